/*
 * Input limits to attach to an EditText. Two TextWatchers correct the text after each change, an
 * InputFilter rejects an edit before it lands, and a transformation changes only what is shown.
 * The watchers edit the Editable inside afterTextChanged, which runs the watcher callbacks again.
 * On that second pass the text is within the limit, so nothing more changes.
 */
package com.solrino.utils;

import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.method.ReplacementTransformationMethod;

/**
* @describe 输入框的限制：最大数值、最大长度、小数位数、小写显示为大写
**/
public class EditTextHelper {

	/**
	 * 输入的数值超过 max 时，恢复为输入前的内容并提示 msg
	 */
	public static class MaxNumberWatcher implements TextWatcher {
		private final double max;
		private final String msg;
		/**
		 * Text before the latest edit, refreshed by beforeTextChanged, which also fires for the
		 * replace made in afterTextChanged.
		 */
		private String before = "";

		public MaxNumberWatcher(double max, String msg) {
			this.max = max;
			this.msg = msg;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			before = s.toString();
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			// Text that is not a number parses as 0, so it never exceeds a positive max. Example:
			// max 100, "99" plus a typed "9" gives 999 > 100, so the text goes back to "99".
			if (FormatUtils.parseDouble(s.toString()) > max) {
				Prompt.showToast(msg);
				// If the earlier text was already over max, for example after a paste, the field
				// is cleared instead.
				s.replace(0, s.length(), FormatUtils.parseDouble(before) > max ? "" : before);
			}
		}
	}

	/**
	 * 输入超过 max 个字时，截去多出的部分并提示 msg
	 */
	public static class MaxLengthWatcher implements TextWatcher {
		public enum Type {
			/** 按字符数计 */
			STRING
		}

		private final int max;
		private final String msg;

		public MaxLengthWatcher(int max, Type type, String msg) {
			this.max = max;
			this.msg = msg;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			if (s.length() > max) {
				Prompt.showToast(msg);
				// Cuts everything past max. Example: max 5 and a pasted "abcdefg" leaves "abcde".
				s.delete(max, s.length());
			}
		}
	}

	/**
	 * 小数点后最多 count 位，多出的输入被拒绝并提示 msg
	 */
	public static class InputFilterDecimalCount implements InputFilter {
		private final int count;
		private final String msg;

		public InputFilterDecimalCount(int count, String msg) {
			this.count = count;
			this.msg = msg;
		}

		@Override
		public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
			// Builds the text as it would read after this edit.
			String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end)
					+ dest.subSequence(dend, dest.length());
			int point = result.indexOf('.');
			// Counts the characters after the first point. Example: count 2 with "12.34" and a
			// typed "5" gives 3 > 2, so the edit is rejected. Returning the replaced part of dest
			// keeps the old text, while null accepts the edit.
			if (point >= 0 && result.length() - point - 1 > count) {
				Prompt.showToast(msg);
				return dest.subSequence(dstart, dend);
			}
			return null;
		}
	}

	/**
	 * 小写字母显示为大写（输入的内容不变）
	 */
	public static class TransformationMethodUpCase extends ReplacementTransformationMethod {
		/**
		 * The two arrays pair up by index, so LOWER[i] shows as UPPER[i]. Only ASCII letters are
		 * affected.
		 */
		private static final char[] LOWER = "abcdefghijklmnopqrstuvwxyz".toCharArray();
		private static final char[] UPPER = "ABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();

		@Override
		protected char[] getOriginal() {
			return LOWER;
		}

		@Override
		protected char[] getReplacement() {
			return UPPER;
		}
	}
}
