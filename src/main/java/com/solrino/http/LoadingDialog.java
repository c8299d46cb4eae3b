/*
 * Shows a loading dialog with a custom layout: an optional tip line and a progress bar spun
 * continuously while shown, over a lightly dimmed background. Touches outside do not dismiss it,
 * and cancelling it, as with the back key, also calls the owning activity's onBackPressed.
 */
package com.solrino.http;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lidroid.xutils.R;

/**
 * 网络请求对话框
 * 
 */
public class LoadingDialog extends ProgressDialog {

    private TextView tipTx;

    private String tips;

    public LoadingDialog(Context context) {
        super(context);
        // Only an Activity context gets an owner; with any other context the cancel listener finds
        // none and only the dialog closes.
        if (context instanceof Activity) {
            this.setOwnerActivity((Activity)context);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View v = View.inflate(getContext(), R.layout.dialog_loading, null);
        setContentView(v);
        tipTx = (TextView)v.findViewById(R.id.tv_tip);
        // On first creation tips is still null, which shows as empty text.
        tipTx.setText(tips);
        setCanceledOnTouchOutside(false);
        setScreenBrightness();

        setOnShowListener(new OnShowListener() {

            @Override
            public void onShow(DialogInterface dialog) {
                ProgressBar mBar = (ProgressBar)findViewById(R.id.uxin_dialog);
                // One full turn per 1000 ms about the bar's centre, repeated forever (-1) with a
                // linear interpolator for constant speed, restarted on every show.
                RotateAnimation animation = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                animation.setRepeatCount(-1);
                animation.setDuration(1000);
                animation.setInterpolator(new LinearInterpolator());
                mBar.startAnimation(animation);
            }
        });

        setOnCancelListener(new OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                Activity activity = LoadingDialog.this.getOwnerActivity();
                if (activity != null) {
                    activity.onBackPressed();
                }
            }
        });
    }

    private void setScreenBrightness() {
        Window mWindow = this.getWindow();
        WindowManager.LayoutParams lp = mWindow.getAttributes();
        // Dims the content behind the dialog to a factor of 0.2.
        lp.dimAmount = 0.2f;
        mWindow.setAttributes(lp);
    }

    /**
     * Needs onCreate to have run, since it posts through tipTx; the update then runs on that
     * view's UI thread.
     */
    public void setTipTx(final String tips) {
        tipTx.post(new Runnable() {
            public void run() {
                // A null or empty tip hides the text and leaves the stored tips unchanged.
                if (!TextUtils.isEmpty(tips)) {
                    LoadingDialog.this.tips = tips;
                    tipTx.setText(tips);
                    tipTx.setVisibility(View.VISIBLE);
                } else {
                    tipTx.setVisibility(View.GONE);
                }
            }
        });

    }
}
