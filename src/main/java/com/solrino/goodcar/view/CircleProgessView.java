/*
 * Draws a square ring sized to the view's shorter side: a light grey full circle, a coloured arc
 * for progress out of max that starts at the top and runs clockwise, and centred text. Each setter
 * stores its value and calls invalidate, so onDraw rebuilds everything from the current size and
 * fields, and the setters may be called in any order.
 */
package com.solrino.goodcar.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆环进度：灰色底环上按 progress / max 画出红色弧，中间为文字（如剩余天数）
 */
public class CircleProgessView extends View {

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int max = 100;
    private int progress;
    private String progessText = "";

    public CircleProgessView(Context context) {
        this(context, null);
    }

    public CircleProgessView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ringPaint.setStyle(Paint.Style.STROKE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(0xFFFF5A37);
    }

    public void setMax(int max) {
        this.max = max;
        invalidate();
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    public void setProgessText(String text) {
        this.progessText = text == null ? "" : text;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight());
        float stroke = size / 12;
        ringPaint.setStrokeWidth(stroke);
        // The stroke is centred on the oval's edge, so insetting the oval by half the stroke keeps
        // the whole ring inside the size-by-size square.
        oval.set(stroke / 2, stroke / 2, size - stroke / 2, size - stroke / 2);
        ringPaint.setColor(Color.LTGRAY);
        canvas.drawArc(oval, 0, 360, false, ringPaint);
        ringPaint.setColor(0xFFFF5A37);
        // Progress is clamped to 0..max, and a max of zero or below draws no arc rather than
        // dividing by zero. Example: progress 30 and max 120 give 360 * 30 / 120 = 90 degrees, a
        // quarter ring.
        float sweep = max <= 0 ? 0 : 360f * Math.max(0, Math.min(progress, max)) / max;
        canvas.drawArc(oval, -90, sweep, false, ringPaint);
        textPaint.setTextSize(size / 3);
        // ascent is negative and descent positive, so subtracting their mean from the centre puts
        // the text's vertical middle on the ring's centre.
        canvas.drawText(progessText, size / 2, size / 2 - (textPaint.ascent() + textPaint.descent()) / 2, textPaint);
    }
}
