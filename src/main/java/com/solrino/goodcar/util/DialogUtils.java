package com.solrino.goodcar.util;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.solrino.goodcar.R;

/**
 * Builds and shows a two-button alert dialog from a custom layout through chained calls. getDialog
 * makes a fresh instance. setContent, the two button setters and setMessage only store values, and
 * create reads them once to inflate the layout, fill in the labels and message, and show the
 * dialog. Both buttons share one click listener that calls the matching callback, and dismiss
 * closes the dialog. setContent must come before create, and values set after create have no
 * effect.
 */
public class DialogUtils {
    private Context context;
    private AlertDialog dlg;
    /**
     * The layout must contain the pos_title, neg_title and dialog_content views, because create
     * looks each of them up by id.
     */
    private int layout_id = R.layout.laertdialog_layout;

    /******
     * 底部内容
     ****/
    private String negContent;
    private String posContent;
    /******
     * 中间内容
     ****/
    private int message;
    /**********
     * 底部监听器
     ******/
    private NegButtonListner negButtonListner;
    private PosButtonListner posButtonListner;

    /***************************************
     * 描述：设置上下文
     * 返回值：当前对象
     * ****************************************/
    public DialogUtils setContent(Context context) {

        this.context = context;
        return this;

    }

    /**
     * The constructor is private, so instances come only from getDialog.
     */
    private DialogUtils() {

    }

    /***************************************
     * 描述：静态方法接口
     * 返回值：新的对象
     * ****************************************/
    public static DialogUtils getDialog() {

        return new DialogUtils();

    }

    /***************************************
     * 描述：设置对话框
     * 返回值：当前对象
     * ****************************************/
    public DialogUtils create() {

        // Prevents a second dialog from being built when create is called again on the same
        // instance.
        if (dlg == null) {
            dlg = new AlertDialog.Builder(context).create();
            dlg.setCancelable(true);
            // The dialog is shown before its window content is replaced, so the inflated layout
            // takes the place of the default alert content.
            dlg.show();
            View view = LayoutInflater.from(context).inflate(layout_id, null);
            dlg.getWindow().setContentView(view);
            /*************************************上面显示内容************************************************/
            view.findViewById(R.id.pos_title).setOnClickListener(listener);
            TextView tx_view = (TextView) view.findViewById(R.id.pos_title);
            // An empty or null label falls back to the default text.
            if (!TextUtils.isEmpty(posContent)) {
                tx_view.setText(posContent);

            } else {
                tx_view.setText("确定");
            }
            /**************************************底下按钮******************************************************/
            view.findViewById(R.id.neg_title).setOnClickListener(listener);
            TextView neg_tx = (TextView) view.findViewById(R.id.neg_title);
            if (!TextUtils.isEmpty(negContent)) {
                neg_tx.setText(negContent);
            } else {
                neg_tx.setText("取消");
            }
            /**************************************中间显示内容******************************************************/
            TextView con_tx = (TextView) view.findViewById(R.id.dialog_content);

            con_tx.setText(message);
        }
        return this;
    }

    /***************************************
     * 描述：设置取消按钮信息
     * 返回值：当前对象
     * ****************************************/
    public DialogUtils setNegButtonListner(String negContent, NegButtonListner buttonListner) {
        this.negContent = negContent;
        this.negButtonListner = buttonListner;
        return this;

    }

    /***************************************
     * 描述：设置确认按钮信息
     * 返回值：当前对象
     * ****************************************/
    public DialogUtils setPosButtonListner(String posContent, PosButtonListner buttonListner) {

        this.posContent = posContent;
        this.posButtonListner = buttonListner;
        return this;

    }

    /**
     * The value is a string resource id, not the text itself, because create passes it to
     * TextView.setText(int).
     */
    public DialogUtils setMessage(int message) {

        this.message = message;
        return this;

    }

    /***************************************
     * 描述：关闭对话框
     * 返回值：当前对象
     * ****************************************/
    public DialogUtils dismiss() {
        if (dlg != null) {
            dlg.setCancelable(true);
            dlg.dismiss();
        }
        return this;

    }

    /***************************************
     * 描述：定义接口
     * ****************************************/
    public interface NegButtonListner {

        void setNegBtn();

    }

    public interface PosButtonListner {
        void setPosBtn();
    }

    /**
     * Tapping a button runs its callback but leaves the dialog open, so callers close it with
     * dismiss(). The tapped button's callback must have been set beforehand, because it is called
     * without a null check.
     */
    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.neg_title:
                    negButtonListner.setNegBtn();
                    dlg.setCancelable(true);
                    break;
                case R.id.pos_title:
                    posButtonListner.setPosBtn();
                    dlg.setCancelable(true);
                    break;

            }
        }
    };


}
