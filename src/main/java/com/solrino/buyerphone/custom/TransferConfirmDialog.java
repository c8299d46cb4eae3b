/*
 * Modal two-button dialog that shows a message passed in at construction and forwards left and
 * right button presses to an OnDialogBtnClickListener, closing itself after either.
 */
package com.solrino.buyerphone.custom;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.solrino.buyerphone.R;

/**
 * 显示消息并带左右两个按钮的确认对话框
 * 
 */
public class TransferConfirmDialog extends Dialog implements View.OnClickListener {
	
	private TextView mTvMessage;
	private Button mBtnLeft, mBtnRight;
	private String mMessage;
	private OnDialogBtnClickListener mListener;

	public TransferConfirmDialog(Context context, String message,
			OnDialogBtnClickListener listener) {
		super(context, R.style.CustomDialog);
		mMessage = message;
		mListener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_transfer_confirm_dialog);
		// Not cancelable, so the back key and outside taps leave it open; only the buttons close
		// it.
		setCancelable(false);
		initView();
		initListener();
	}
	
	private void initView() {
		mTvMessage = (TextView)findViewById(R.id.ui_custom_dialog_two_btn_tv_message);
		// The message is set here because the views exist only after setContentView in onCreate.
		mTvMessage.setText(mMessage);
		mBtnLeft = (Button)findViewById(R.id.ui_custom_dialog_two_btn_left);
		mBtnRight = (Button)findViewById(R.id.ui_custom_dialog_two_btn_right);
	}
	
	private void initListener() {
		mBtnLeft.setOnClickListener(this);
		mBtnRight.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		if (id == R.id.ui_custom_dialog_two_btn_left) {
			if(mListener!=null){
				mListener.onLeftBtnClick();
			}
		} else if (id == R.id.ui_custom_dialog_two_btn_right) {
			if(mListener!=null){
				mListener.onRightBtnClick();
			}
		}
		// Dismisses after the callback; with a null listener, either button still closes the
		// dialog.
		dismiss();
	}
	

}
