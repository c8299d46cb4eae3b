/*
 * A progress dialog that inflates its own loading layout, turns off the dimming behind it, and on
 * every show starts an endless spin of its progress bar and applies the tip text given at
 * construction. The tip view is looked up in onCreate, so setTipTx can only be called once the
 * dialog has been created.
 */
package com.solrino.goodcar.helper;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solrino.goodcar.R;

public class CollectDialog extends ProgressDialog {

    /**
     * Tip text applied on show; only the String constructor sets it, so it is null otherwise.
     */
    private String tips;
    private TextView tipTx;

    public CollectDialog(Context context, int theme) {
        super(context);
    }

    public CollectDialog(Context context, String tip) {
        super(context);
        tips = tip;
    }


    public CollectDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.collect_dialog_loading);
        // Kept in a field because setTipTx needs it; before onCreate runs it is still null.
        this.tipTx = (TextView) this.findViewById(R.id.tv_tip);
        setScreenBrightness();
        // The listener fires on each show, so the animation and tip are applied again every time
        // the dialog is reopened.
        setOnShowListener(new OnShowListener() {


            @Override
            public void onShow(DialogInterface dia) {
                ProgressBar collectBar = (ProgressBar) findViewById(R.id.uxin_dialog);
                // Pivots at 0.5 of the bar's own width and height turn it about its centre; 0 to
                // 360 degrees in 1000 ms with a linear interpolator gives a steady full turn per
                // second, repeated without end.
                RotateAnimation mRotateAaimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                mRotateAaimation.setRepeatCount(Animation.INFINITE);
                mRotateAaimation.setDuration(1000);
                mRotateAaimation.setInterpolator(new LinearInterpolator());
                collectBar.startAnimation(mRotateAaimation);
                setTipTx(tips);

            }
        });

    }

    private void setScreenBrightness() {
        Window mWindow = getWindow();
        WindowManager.LayoutParams mParams = mWindow.getAttributes();
        // A dimAmount of 0 leaves the screen behind the dialog undarkened.
        mParams.dimAmount = 0.f;
        mWindow.setAttributes(mParams);
    }

    public void setTipTx(String text) {
        // Only the exact empty string hides the tip view; any other value is set as the text and
        // shown.
        if (!"".equals(text)) {
            this.tipTx.setText(text);
            this.tipTx.setVisibility(View.VISIBLE);
        } else {
            tipTx.setVisibility(View.GONE);
        }
    }

}
