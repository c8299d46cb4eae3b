/*
 * Layout that guards a commit button, found by id in the root view, against empty input fields. On
 * its first global layout it collects the leaf fields beneath it. Depending on the type attribute,
 * it either checks them when the button is released and shows a toast for the first empty one, or
 * keeps the button enabled only while every field is filled by listening to text, radio and
 * spinner changes. A text view counts as filled when it has text, a spinner when it has a selected
 * item, and a radio group when one of its buttons is checked.
 */
package com.solrino.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.lidroid.xutils.R;
import com.solrino.utils.Prompt;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class LinearLayout extends android.widget.LinearLayout {
	private int type;
	private int commitId;
	private RadioGroup.OnCheckedChangeListener checkListener;
	private AdapterView.OnItemSelectedListener selectListener;

	@SuppressLint("ClickableViewAccessibility")
	private final ViewTreeObserver.OnGlobalLayoutListener listener = new ViewTreeObserver.OnGlobalLayoutListener() {

		@Override
		public void onGlobalLayout() {
			// Removed first so the setup runs once per registration; setType calls this method
			// directly to rebuild it.
			LinearLayout.this.getViewTreeObserver()
					.removeOnGlobalLayoutListener(this);
			final View commitView = LinearLayout.this.getRootView()
					.findViewById(commitId);
			if (commitView != null) {
				if (type == 1) {
					// Type 1, the default: returning true on ACTION_UP consumes the release when a
					// field is empty, so the button's click does not go through; fields are
					// collected again on every release.
					commitView.setOnTouchListener(new OnTouchListener() {

						@Override
						public boolean onTouch(View v, MotionEvent event) {
							if (event.getAction() == MotionEvent.ACTION_UP) {
								final ArrayList<View> children = new ArrayList<>();
								LinearLayout.getAllChild(children,
										LinearLayout.this);
								return !checkFillToast(children);
							}
							return false;
						}
					});
				} else {
					// Any other type: fields are collected once here, so views added later are not
					// watched; every listener re-runs checkFill on this same list.
					final ArrayList<View> children = new ArrayList<>();
					LinearLayout.getAllChild(children, LinearLayout.this);
					TextWatcher listen = new TextWatcher() {

						@Override
						public void onTextChanged(CharSequence s,
								int start, int before, int count) {

						}

						@Override
						public void beforeTextChanged(CharSequence s,
								int start, int count, int after) {
						}

						@Override
						public void afterTextChanged(Editable s) {
							if (checkFill(children)) {
								commitView.setEnabled(true);
							} else {
								commitView.setEnabled(false);
							}
						}
					};
					checkListener = new RadioGroup.OnCheckedChangeListener() {

						@Override
						public void onCheckedChanged(RadioGroup group,
								int checkedId) {
							if (checkFill(children)) {
								commitView.setEnabled(true);
							} else {
								commitView.setEnabled(false);
							}
						}
					};
					selectListener = new AdapterView.OnItemSelectedListener() {

						@Override
						public void onItemSelected(AdapterView<?> parent,
								View view, int position, long id) {
							if (checkFill(children)) {
								commitView.setEnabled(true);
							} else {
								commitView.setEnabled(false);
							}
						}

						@Override
						public void onNothingSelected(AdapterView<?> parent) {
							if (checkFill(children)) {
								commitView.setEnabled(true);
							} else {
								commitView.setEnabled(false);
							}
						}
					};
					for (View i : children) {
						if (i instanceof TextView) {
							((TextView) i).addTextChangedListener(listen);
						} else if (i instanceof RadioGroup) {
							((RadioGroup) i)
									.setOnCheckedChangeListener(checkListener);
						} else if (i instanceof Spinner) {
							((Spinner) i)
									.setOnItemSelectedListener(selectListener);
						}
					}
					// Sets the initial enabled state before any change event arrives.
					if (checkFill(children)) {
						commitView.setEnabled(true);
					} else {
						commitView.setEnabled(false);
					}
				}
			}
		}
	};

	public LinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.LayoutCheck);
		commitId = a.getResourceId(R.styleable.LayoutCheck_button_commit, 0);
		// Type defaults to 1 and the commit id to 0 when the attributes are absent.
		type = a.getInteger(R.styleable.LayoutCheck_empty_type, 1);
		a.recycle();
		this.getViewTreeObserver().addOnGlobalLayoutListener(listener);
	}

	public LinearLayout(Context context) {
		super(context);
		this.getViewTreeObserver().addOnGlobalLayoutListener(listener);
	}

	public int getCommitId() {
		return commitId;
	}

	public void setCommitId(int commitId) {
		this.commitId = commitId;
	}

	public int getType() {
		return this.type;
	}

	public void setType(int type) {
		this.type = type;
		this.listener.onGlobalLayout();
	}

	public RadioGroup.OnCheckedChangeListener getCheckListener() {
		return checkListener;
	}

	public AdapterView.OnItemSelectedListener getSelectListener() {
		return selectListener;
	}

	/**
	 * Stops at the first empty field; views of none of the three kinds are ignored, and any
	 * TextView subclass, such as a Button, must have text.
	 */
	public static boolean checkFill(ArrayList<View> l) {
		for (View i : l) {
			if (i instanceof TextView) {
				if (TextUtils.isEmpty(((TextView) i).getText())) {
					return false;
				}
			} else if (i instanceof Spinner) {
				if (((Spinner) i).getSelectedItem() == null) {
					return false;
				}
			} else if (i instanceof RadioGroup) {
				// -1 is what RadioGroup returns when no button is checked.
				if (((RadioGroup) i).getCheckedRadioButtonId() == -1) {
					return false;
				}
			}
		}
		return true;
	}

	public static boolean checkFillToast(ArrayList<View> children) {
		for (View i : children) {
			Object tag = i.getTag();
			if (i instanceof TextView) {
				if (TextUtils.isEmpty(((TextView) i).getText())) {
					// The field's tag supplies the toast text, or null when it has no tag.
					Prompt.showToast(tag == null ? null : tag.toString());
					return false;
				}
			} else if (i instanceof Spinner) {
				if (((Spinner) i).getSelectedItem() == null) {
					Prompt.showToast(tag == null ? null : tag.toString());
					return false;
				}
			} else if (i instanceof RadioGroup) {
				if (((RadioGroup) i).getCheckedRadioButtonId() == -1) {
					Prompt.showToast(tag == null ? null : tag.toString());
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * Depth-first walk in child order. Spinner and RadioGroup are kept as whole fields rather than
	 * entered; other groups are descended into and every other view is added as is.
	 */
	private static void getAllChild(List<View> l, View root) {
		if (root instanceof Spinner || root instanceof RadioGroup) {
			l.add(root);
		} else if (root instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) root;
			int count = g.getChildCount();
			for (int i = 0; i < count; ++i) {
				LinearLayout.getAllChild(l, g.getChildAt(i));
			}
		} else {
			l.add(root);
		}
	}
}
