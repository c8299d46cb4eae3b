/*
 * Radio button that, on each check change, shows or hides one view and enables or disables
 * another, both found by id from the root view. It registers itself as its own checked listener
 * and keeps any listener set from outside to call afterwards. The attribute constructors also
 * apply the current state once before the first draw.
 */
package com.solrino.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;

import com.solrino.utils.ViewUtils;

/**
 * 根据RadioButton的选择对其它控件显示和可用进行控制
 */
public class RadioButton extends android.widget.RadioButton implements
		CompoundButton.OnCheckedChangeListener {

	private int mControlEnable;
	private int mControlVisity;
	private OnCheckedChangeListener checkedListener;

	public RadioButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Ids come from the unprefixed "enable" and "visit" attributes; 0, the default, turns each
		// control off.
		mControlEnable = attrs.getAttributeResourceValue(null, "enable", 0);
		mControlVisity = attrs.getAttributeResourceValue(null, "visit", 0);
		super.setOnCheckedChangeListener(RadioButton.this);
		// Before the first draw the current state is applied once, so controlled views match the
		// initial checked state without a change event.
		this.getViewTreeObserver().addOnPreDrawListener(RadioButton.this);
	}

	public RadioButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		mControlEnable = attrs.getAttributeResourceValue(null, "enable", 0);
		mControlVisity = attrs.getAttributeResourceValue(null, "visit", 0);
		super.setOnCheckedChangeListener(RadioButton.this);
		this.getViewTreeObserver().addOnPreDrawListener(RadioButton.this);
	}

	/**
	 * No attributes here: both ids stay 0 and no pre-draw pass is registered, so control starts
	 * only once the setters give ids and the checked state changes.
	 */
	public RadioButton(Context context) {
		super(context);
		super.setOnCheckedChangeListener(RadioButton.this);
	}

	/**
	 * 获取控制其它输入控件是否可以输入控件的id
	 * 
	 * @return 输入控件的id
	 */
	public int getControlEnable() {
		return mControlEnable;
	}

	/**
	 * 设置控制其它输入控件是否可以输入控件的id
	 */
	public void setControlEnable(int control) {
		mControlEnable = control;
	}

	public int getControlVisity() {
		return mControlVisity;
	}

	public void setControlVisity(int control) {
		mControlVisity = control;
	}

	@Override
	public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
		// Stores the caller's listener instead of replacing this button's own, which super still
		// holds.
		checkedListener = listener;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (mControlEnable > 0) {
			setEnable();
		}
		if (mControlVisity > 0) {
			setVisit();
		}
		// The controlled views are updated before the outside listener is called.
		if (checkedListener != null) {
			checkedListener.onCheckedChanged(buttonView, isChecked);
		}
	}

	/**
	 * 根据控制其它控件id找到控件，在按钮选中时显示该控件，否则隐藏
	 */
	private void setVisit() {
		View controlView = RadioButton.this.getRootView().findViewById(
				mControlVisity);
		if (controlView != null) {
			// Hidden views use GONE, so they take no layout space.
			controlView.setVisibility(RadioButton.this.isChecked() ? View.VISIBLE
					: View.GONE);
		}
	}

	/**
	 * 根据控制其它控件id找到控件，在按钮为true时让其它控件可以输入
	 */
	private void setEnable() {
		View controlView = RadioButton.this.getRootView().findViewById(
				mControlEnable);
		if (controlView != null) {
			ViewUtils.setEnable(controlView, RadioButton.this.isChecked());
		}
	}

	@Override
	public boolean onPreDraw() {
		// Runs once, applies the current state without calling the forwarded listener.
		this.getViewTreeObserver().removeOnPreDrawListener(RadioButton.this);
		if (mControlEnable > 0) {
			setEnable();
		}
		if (mControlVisity > 0) {
			setVisit();
		}
		return super.onPreDraw();
	}
}
