/*
 * Shows a full-width popup of share targets for one ShareBean. The two WeChat entries, and the
 * entry wired to QQ, hand the bean to ShareAllUtils together with the listener field, while the
 * clipboard entry copies the text directly. The listener reports the share result with a toast and
 * dismisses the popup; the cancel button and any other click just dismiss it. Views are found and
 * wired once in the constructor, so the layout must contain every id looked up there.
 */
package com.solrino.goodcar.share;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.ClipboardManager;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.solrino.goodcar.R;
import com.solrino.goodcar.bean.ShareBean;
import com.solrino.utils.LogUtils;
import com.solrino.utils.Prompt;

public class CustomShareBoard extends PopupWindow implements View.OnClickListener{

    private LinearLayout wechat;
    private LinearLayout wechat_circle;
    private LinearLayout share_sina;
    private LinearLayout share_sms;
    private Button share_cancel;
    private final Activity mActivity;
    /**
     * The same bean is used for every target and every click.
     */
    private final ShareBean mbean;
    /**
     * Shared by all three SDK share calls; ShareAllUtils invokes it once the SDK reports a result
     * code.
     */
    UxinShareListener listener = new UxinShareListener() {

        @Override
        public void onSuccess(String platform) {
            if (platform != SHARE_MEDIA.WEIXIN.toString() && platform != SHARE_MEDIA.WEIXIN_CIRCLE.toString()) {
              Prompt.showToast(R.string.umeng_socialize_share_success);
            }
            // dismiss is wrapped so that a failure there is ignored rather than thrown back into
            // the share callback.
            try {
                CustomShareBoard.this.dismiss();
            } catch (Exception e) {
            }
        }

        @Override
        public void onFail(String platform) {
            if (platform != SHARE_MEDIA.QQ.toString()) {
              Prompt.showToast(R.string.umeng_socialize_share_fail);
            }
            
            try {
                CustomShareBoard.this.dismiss();
            } catch (Exception e) {
            }
        }
    };

    public CustomShareBoard(Activity mActivity, ShareBean mbean) {
        super(mActivity);
        this.mActivity = mActivity;
        this.mbean = mbean;
        initView(mActivity);
    }

    private void initView(Context mContext) {
        View view = View.inflate(mContext, R.layout.uxin_share_custom_board, null);

        wechat = (LinearLayout) view.findViewById(R.id.wechat);
        wechat.setOnClickListener(this);
        wechat_circle = (LinearLayout) view.findViewById(R.id.wechat_circle);
        wechat_circle.setOnClickListener(this);
        share_sina = (LinearLayout) view.findViewById(R.id.sina);
        share_sina.setOnClickListener(this);
        share_sms = (LinearLayout) view.findViewById(R.id.sms);
        share_sms.setOnClickListener(this);
        share_cancel = (Button) view.findViewById(R.id.share_cancel);
        share_cancel.setOnClickListener(this);
        setContentView(view);
        setWidth(LayoutParams.MATCH_PARENT);
        setHeight(LayoutParams.WRAP_CONTENT);
        // ColorDrawable takes ARGB, so 0xb0000000 is black with alpha 0xb0 (176 of 255), a
        // translucent dark background.
        setFocusable(true);
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        setBackgroundDrawable(dw);
        setTouchable(true);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Any exception from the share helpers or the clipboard is logged and swallowed, and the
        // popup stays open unless dismiss already ran.
        try {
            // 微信好友
            if (id == R.id.wechat) {
                ShareAllUtils.shareWX(mActivity, mbean, listener);
            }
            // 微信朋友圈
            else if (id == R.id.wechat_circle) {
                ShareAllUtils.shareWXCircle(mActivity, mbean, listener);
            }
            // QQ
            else if (id == R.id.sina) {
                ShareAllUtils.shareQQ(mActivity, mbean, listener);
            }
            // 复制到剪切板
            else if (id == R.id.sms) {
                // This is the android.text ClipboardManager, which takes plain text through
                // setText.
                ClipboardManager   cmb  = (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
                // With a URL, the copied text is the content, a newline, then the URL; without
                // one, only the content is copied.
                if (mbean.getTargetUrl() != null) {
                  cmb.setText(mbean.getShareContent() + ("\n") + mbean.getTargetUrl());
                }else{
                  cmb.setText(mbean.getShareContent() );
                }
                
                Prompt.showToast("成功复制到剪切板");
                dismiss();
            }
            // 取消
            else if (id == R.id.share_cancel) {
                dismiss();
            } else {
                dismiss();
            }
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }
}
