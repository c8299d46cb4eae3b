/*
 * TextView that counts a numeric string up or down from a start value to a target, keeping the
 * target's number of decimals, and draws its text shifted vertically by an amount taken from the
 * font metrics. Each call cancels the previous counting animation and shows the start text. It
 * then rewrites the text on every frame and sets the exact target when the animation ends.
 */
package com.solrino.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ValueAnimator;
import com.solrino.utils.FormatUtils;

import java.math.BigDecimal;

public class ScrollTextView extends TextView {

    public ScrollTextView(Context context, Handler handler) {
        super(context);
    }

    public ScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setText(final String strnum, String startNum, int time) {
        setText(strnum, startNum, time, 0, null);
    }

    public void setText(final String strnum, String startNum, int time, int startDelay, Animator.AnimatorListener l) {
        // A null target leaves both the text and any running animation untouched.
        if (strnum == null) return;
        if (currentAnimator != null) currentAnimator.cancel();
        setText(startNum);
        ValueAnimator animator = ValueAnimator.ofFloat(FormatUtils.parseFloat(startNum), FormatUtils.parseFloat(strnum));
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                if (strnum.contains(".")) {
                    // Scale is the number of characters after the first '.' in the target, and 4
                    // is BigDecimal's ROUND_HALF_UP; e.g. target "12.50" gives scale 2, so 3.14159
                    // shows as 3.14.
                    setText(new BigDecimal(valueAnimator.getAnimatedValue().toString()).setScale(strnum.length() - strnum.indexOf(".") - 1, 4).toString());
                } else {
                    // Targets without '.' show whole numbers, truncated toward zero by
                    // toBigInteger.
                    setText(new BigDecimal(valueAnimator.getAnimatedValue().toString()).toBigInteger().toString());
                }
            }
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Ends on the exact target string, so rounding or float error never remains. A
                // running animation cancelled by a newer setText ends here too and notifies l,
                // before the newer start value is shown.
                setText(strnum);
                if (l != null) l.onAnimationEnd(animator);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        animator.setInterpolator(new DecelerateInterpolator());
        animator.setDuration(time);
        // During the start delay the start text stays on screen.
        animator.setStartDelay(startDelay);
        currentAnimator = animator;
        animator.start();
    }

    double oldnum;
    double newnum;
    double startnum = 0;
    SpannableString msp = null;

    private final boolean adjustBottomForDescent = true;
    Runnable r = null;
    Paint.FontMetricsInt fontMetricsInt;
    private ValueAnimator currentAnimator;

    @Override
    protected void onDraw(Canvas canvas) {
        // Font metrics are read once, on the first draw, and then cached.
        if (fontMetricsInt == null)
            getPaint().getFontMetricsInt(fontMetricsInt = new Paint.FontMetricsInt());
        // The shift is the descent minus the space below the descent; e.g. descent 8 and bottom 10
        // move the text down 6 px.
        canvas.translate(0, fontMetricsInt.descent - ((fontMetricsInt.bottom - fontMetricsInt.descent)));
        //先偏移canvas的画布  再调用super.onDraw(canvas);去绘制 . 且不可以搞反.因为绘制方法执行了, 再偏移 是没用的
        super.onDraw(canvas);
    }

    /**
     * No-op implementation of every Animator callback, so anonymous subclasses such as the
     * listeners in ScrollListView override only the ones they need.
     */
    public static class OnChangeListener implements Animator.AnimatorListener {

        public void onAnimationStart(Animator a) {
        }

        public void onAnimationEnd(Animator a) {
        }

        public void onAnimationCancel(Animator a) {
        }

        public void onAnimationRepeat(Animator a) {
        }

    }

}
