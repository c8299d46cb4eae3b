/*
 * Builds a dialog on a shared layout and shows it at once in the constructor. Every setter then
 * changes views inside mView and returns this, so calls chain after construction. Body lines are
 * kept in mLines, so changing one line rebuilds the whole text. The button setters recompute the
 * divider and the bottom bar after each change. The constructor installs default cancel and
 * confirm texts whose clicks only dismiss; callers replace them by calling setCancel or setConfirm
 * again.
 */
package com.solrino.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.lidroid.xutils.R;

/**
* @describe 通用对话框：标题、正文（文字、列表、输入框、副文字）、取消和确定按钮。
* 创建即显示；按钮文字为空时隐藏该按钮，监听为空时点击只关闭对话框。
**/
public class AlertDialogHelper {

	/**
	 * 正文下方的附加区域
	 */
	public enum Type {
		/** 输入框，右侧为单位 */
		EDITTEXT,
		/** 副文字 */
		SUBCONTENT
	}

	/**
	 * 自定义列表行的填充
	 */
	public interface CallbackInflateData {
		/**
		 * Called once for each item, after that item's row is inflated and before the row is added
		 * to the list.
		 */
		void InflateData(View inflateView, CharSequence item);
	}

	private final Context mContext;
	private final AlertDialog mDialog;
	private final View mView;
	/**
	 * Current body lines, joined by showLines. It starts empty so that setBody(line, index) can
	 * grow it from nothing.
	 */
	private CharSequence[] mLines = new CharSequence[0];

	public AlertDialogHelper(Context context) {
		mContext = context;
		mDialog = new AlertDialog.Builder(context).create();
		mView = LayoutInflater.from(context).inflate(R.layout.dialog_common, null);
		// setContentView comes after show(), so the layout AlertDialog installs when it is first
		// shown does not replace mView.
		mDialog.show();
		mDialog.setContentView(mView);
		// 对话框显示时正文里还没有输入框，系统因此禁止了软键盘；正文可以有输入框（EDITTEXT）
		mDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		// A null listener here gives each button the default click, which only dismisses the
		// dialog.
		setCancel(context.getString(R.string.cancel), null);
		setConfirm(context.getString(R.string.confirm), null);
	}

	public AlertDialog getDialog() {
		return mDialog;
	}

	public AlertDialogHelper setTitle(CharSequence title) {
		TextView tvTitle = (TextView) mView.findViewById(R.id.alertdialog_title);
		tvTitle.setText(title);
		// An empty or null title hides both the title and its divider line.
		int visibility = TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE;
		tvTitle.setVisibility(visibility);
		mView.findViewById(R.id.alertdialog_title_line).setVisibility(visibility);
		return this;
	}

	/**
	 * @param bodyGravity 正文的对齐
	 * @param titleGravity 标题的对齐
	 */
	public AlertDialogHelper setGravity(int bodyGravity, int titleGravity) {
		((TextView) mView.findViewById(R.id.alertdialog_body_content)).setGravity(bodyGravity);
		((TextView) mView.findViewById(R.id.alertdialog_title)).setGravity(titleGravity);
		return this;
	}

	public AlertDialogHelper setBody(CharSequence body) {
		// Wraps the text as a one-element array, which replaces any earlier lines.
		return setBody(new CharSequence[] { body });
	}

	/**
	 * 多行正文，每个元素一行
	 */
	public AlertDialogHelper setBody(CharSequence[] lines) {
		// The array is cloned, so later writes by setBody(line, index) never touch the caller's
		// array, and changes the caller makes are not seen here.
		mLines = lines.clone();
		return showLines();
	}

	/**
	 * 设置正文的第 index 行（0 起），其余行不变
	 */
	public AlertDialogHelper setBody(CharSequence line, int index) {
		// Grows the array to index + 1 and leaves the new slots null, which show as empty lines.
		// Example: with one line "a", setBody("x", 2) makes length 3 and the body "a\n\nx". A
		// negative index throws.
		if (index >= mLines.length) {
			CharSequence[] lines = new CharSequence[index + 1];
			System.arraycopy(mLines, 0, lines, 0, mLines.length);
			mLines = lines;
		}
		mLines[index] = line;
		return showLines();
	}

	private AlertDialogHelper showLines() {
		SpannableStringBuilder body = new SpannableStringBuilder();
		for (int i = 0; i < mLines.length; i++) {
			// A newline goes before every line but the first, so a null entry still keeps its
			// place as a blank line.
			if (i > 0) {
				body.append('\n');
			}
			if (mLines[i] != null) {
				body.append(mLines[i]);
			}
		}
		TextView tvContent = (TextView) mView.findViewById(R.id.alertdialog_body_content);
		tvContent.setText(body);
		// The body is made visible even when every line is empty.
		tvContent.setVisibility(View.VISIBLE);
		return this;
	}

	/**
	 * 列表正文：每一项一行，点击第 i 行调用第 i 个监听
	 */
	public AlertDialogHelper setBody(CharSequence[] items, final View.OnClickListener... listeners) {
		// Earlier rows are removed, so a repeated call replaces the list rather than adding to it.
		ViewGroup list = clearList();
		for (int i = 0; i < items.length; i++) {
			View row = LayoutInflater.from(mContext).inflate(R.layout.dialog_common_item, list, false);
			((TextView) row.findViewById(R.id.alertdialog_body_item_text)).setText(items[i]);
			// Items past the end of listeners get no listener. Example: three items and two
			// listeners leave the third row without a click handler. A row click does not dismiss
			// the dialog unless its listener does so.
			row.setOnClickListener(i < listeners.length ? listeners[i] : null);
			list.addView(row);
		}
		return this;
	}

	/**
	 * 列表正文，每行用 layoutId 的布局，由 callback 填充
	 */
	public AlertDialogHelper setCustomItemBody(CharSequence[] items, int layoutId, CallbackInflateData callback) {
		// The old rows are cleared here too. The callback is called for each item, so it must not
		// be null when items is non-empty.
		ViewGroup list = clearList();
		for (CharSequence item : items) {
			View row = LayoutInflater.from(mContext).inflate(layoutId, list, false);
			callback.InflateData(row, item);
			list.addView(row);
		}
		return this;
	}

	/**
	 * 显示附加区域
	 * @param text EDITTEXT 时为输入框右侧的单位，SUBCONTENT 时为副文字
	 * @return EDITTEXT 时为输入框，SUBCONTENT 时为副文字的 TextView
	 */
	@SuppressWarnings("unchecked")
	public <T extends View> T setOtherBody(Type type, CharSequence text) {
		// Any type other than EDITTEXT takes the SUBCONTENT branch below.
		if (type == Type.EDITTEXT) {
			mView.findViewById(R.id.alertdialog_body_edit_rl).setVisibility(View.VISIBLE);
			((TextView) mView.findViewById(R.id.alertdialog_body_unit)).setText(text);
			View edit = mView.findViewById(R.id.alertdialog_body_edit);
			edit.requestFocus();
			// Focusing the field and asking for a visible soft-input state opens the keyboard
			// along with the dialog. This relies on the flag cleared in the constructor.
			mDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
			// Unchecked cast: the caller's T must match the view in the layout, or the caller's
			// assignment throws ClassCastException.
			return (T) edit;
		}
		mView.findViewById(R.id.alertdialog_body_subcontent_fl).setVisibility(View.VISIBLE);
		TextView tvSub = (TextView) mView.findViewById(R.id.alertdialog_body_subcontent);
		tvSub.setText(text);
		return (T) tvSub;
	}

	/**
	 * 正文下方的提示行：0 灰色，1 红色；默认隐藏
	 */
	public TextView getTip(int index) {
		// Any index other than 0 returns the red tip.
		return (TextView) mView.findViewById(index == 0 ? R.id.tip_gray : R.id.tip_red);
	}

	public AlertDialogHelper setCancel(CharSequence text, View.OnClickListener listener) {
		return setButton(R.id.alertdialog_cancel, text, listener);
	}

	public AlertDialogHelper setConfirm(CharSequence text, View.OnClickListener listener) {
		return setButton(R.id.alertdialog_confirm, text, listener);
	}

	private AlertDialogHelper setButton(int id, CharSequence text, final View.OnClickListener listener) {
		TextView button = (TextView) mView.findViewById(id);
		button.setText(text);
		// Empty text hides the button, but its listener is still replaced.
		button.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
		// A given listener replaces the dismissing default entirely, so it must dismiss the dialog
		// itself if that is wanted, as CrashHandler's listeners do.
		button.setOnClickListener(listener != null ? listener : new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mDialog.dismiss();
			}
		});
		// The divider between the buttons shows only when both are visible. The bottom bar and its
		// line hide only when neither is. Example: setCancel("", null) with confirm visible gives
		// both = false and none = false, so the divider hides and the bar stays.
		boolean both = mView.findViewById(R.id.alertdialog_cancel).getVisibility() == View.VISIBLE
				&& mView.findViewById(R.id.alertdialog_confirm).getVisibility() == View.VISIBLE;
		boolean none = mView.findViewById(R.id.alertdialog_cancel).getVisibility() != View.VISIBLE
				&& mView.findViewById(R.id.alertdialog_confirm).getVisibility() != View.VISIBLE;
		mView.findViewById(R.id.alertdialog_body_line).setVisibility(both ? View.VISIBLE : View.GONE);
		mView.findViewById(R.id.alertdialog_bottom).setVisibility(none ? View.GONE : View.VISIBLE);
		mView.findViewById(R.id.alertdialog_bottom_line).setVisibility(none ? View.GONE : View.VISIBLE);
		return this;
	}

	private ViewGroup clearList() {
		ViewGroup list = (ViewGroup) mView.findViewById(R.id.alertdialog_body_list);
		// Clears rows from earlier setBody or setCustomItemBody calls before the list is filled
		// again.
		list.removeAllViews();
		list.setVisibility(View.VISIBLE);
		return list;
	}
}
