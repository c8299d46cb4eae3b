/*
 * Shows a dialog for picking a date and, when the unit is minute or hour, a time. A ViewPager
 * holds a date page and, in those two cases, a time page, with tabs to switch between them.
 * Builder collects the listener, the initial, min and max dates and the unit. show() hands that
 * same Builder to a new PickerDialogFragment, which reads it while building its view. OK dismisses
 * the dialog, builds a Date with getDate and passes it to the listener; Cancel only dismisses. The
 * unit constants rise from minute to month, so every check uses < or >= against them.
 */
package com.solrino.view.slidedatetimepicker;

import android.app.Dialog;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.DatePicker;
import android.widget.TimePicker;

import com.lidroid.xutils.R;
import com.solrino.view.SlidingTabLayout;

import java.util.Calendar;
import java.util.Date;

/**
* @describe 日期时间选择框：日期、时间两页左右滑动切换，确定后回调 SlideDateTimeListener。
* 用法：new SlideDateTimePicker.Builder(fragmentManager).setListener(...).build().show()
**/
public class SlideDateTimePicker {

	/** 选到分钟（默认）：日期和时间 */
	public static final int UNIT_MINUTE = 0;
	/** 选到小时：分钟为 0 */
	public static final int UNIT_HOUR = 1;
	/** 选到日：只有日期页 */
	public static final int UNIT_DAY = 2;
	/** 选到月：只有年、月，日为 1 */
	public static final int UNIT_MONTH = 3;

	/**
	 * Passed as the fragment tag when the dialog is shown.
	 */
	private static final String TAG = "SlideDateTimePicker";

	private final FragmentManager mFragmentManager;
	private final Builder mBuilder;

	private SlideDateTimePicker(FragmentManager fragmentManager, Builder builder) {
		mFragmentManager = fragmentManager;
		mBuilder = builder;
	}

	public void show() {
		PickerDialogFragment fragment = new PickerDialogFragment();
		// The builder goes in through a field, not the fragment's arguments, so a fragment the
		// FragmentManager re-creates on its own starts with a null mBuilder.
		fragment.mBuilder = mBuilder;
		fragment.show(mFragmentManager, TAG);
	}

	public static class Builder {
		private final FragmentManager mFragmentManager;
		private SlideDateTimeListener mListener;
		private Date mInitialDate;
		private Date mMinDate;
		private Date mMaxDate;
		/**
		 * The value is never range-checked. Anything below UNIT_DAY gets the time page and
		 * anything at or above UNIT_MONTH acts as month, so 5 behaves like UNIT_MONTH and -1 like
		 * UNIT_MINUTE.
		 */
		private int mUnitDegree = UNIT_MINUTE;

		public Builder(FragmentManager fragmentManager) {
			mFragmentManager = fragmentManager;
		}

		public Builder setListener(SlideDateTimeListener listener) {
			mListener = listener;
			return this;
		}

		/** 打开时选中的时间，默认为现在 */
		public Builder setInitialDate(Date initialDate) {
			mInitialDate = initialDate;
			return this;
		}

		public Builder setMinDate(Date minDate) {
			mMinDate = minDate;
			return this;
		}

		public Builder setMaxDate(Date maxDate) {
			mMaxDate = maxDate;
			return this;
		}

		/**
		 * 选到哪一级：UNIT_MINUTE、UNIT_HOUR、UNIT_DAY 或 UNIT_MONTH
		 */
		public Builder setUnitDegree(int unitDegree) {
			mUnitDegree = unitDegree;
			return this;
		}

		/**
		 * The picker keeps this builder itself, so setters called after build() still change what
		 * show() uses.
		 */
		public SlideDateTimePicker build() {
			return new SlideDateTimePicker(mFragmentManager, this);
		}
	}

	public static class PickerDialogFragment extends DialogFragment {
		private Builder mBuilder;
		private DatePicker mDatePicker;
		private TimePicker mTimePicker;

		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {
			Dialog dialog = super.onCreateDialog(savedInstanceState);
			// Drops the title bar so only the inflated layout shows; the feature must be requested
			// before content is added, which DialogFragment does after this method returns.
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			return dialog;
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			if (mBuilder == null) {
				// 重建后没有设置，直接关掉
				dismissAllowingStateLoss();
				return null;
			}
			View view = inflater.inflate(R.layout.slide_date_time_picker, container, false);
			// Starts at the current time unless an initial date was given; this one calendar seeds
			// both pickers.
			Calendar calendar = Calendar.getInstance();
			if (mBuilder.mInitialDate != null) {
				calendar.setTime(mBuilder.mInitialDate);
			}
			// True only for UNIT_MINUTE and UNIT_HOUR; it decides both the page count and whether
			// the tabs show.
			final boolean withTime = mBuilder.mUnitDegree < UNIT_DAY;

			final View datePage = inflater.inflate(R.layout.fragment_date, container, false);
			mDatePicker = (DatePicker) datePage.findViewById(R.id.datePicker);
			if (mBuilder.mMinDate != null) {
				mDatePicker.setMinDate(mBuilder.mMinDate.getTime());
			}
			if (mBuilder.mMaxDate != null) {
				mDatePicker.setMaxDate(mBuilder.mMaxDate.getTime());
			}
			mDatePicker.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
					calendar.get(Calendar.DAY_OF_MONTH));
			// Looks up the platform DatePicker's internal day spinner by its system id; if that
			// layout has no such view, the day stays visible, but getDate still uses day 1.
			if (mBuilder.mUnitDegree >= UNIT_MONTH) {
				View day = mDatePicker.findViewById(Resources.getSystem().getIdentifier("day", "id", "android"));
				if (day != null) {
					day.setVisibility(View.GONE);
				}
			}

			// The time page is built even without time, but with one page it is never attached and
			// getDate does not read it.
			final View timePage = inflater.inflate(R.layout.fragment_time, container, false);
			mTimePicker = (TimePicker) timePage.findViewById(R.id.timePicker);
			mTimePicker.setIs24HourView(true);
			mTimePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
			// At hour precision the minute starts at 0, so an initial 14:37 shows as 14:00.
			mTimePicker.setCurrentMinute(mBuilder.mUnitDegree >= UNIT_HOUR ? 0 : calendar.get(Calendar.MINUTE));

			ViewPager viewPager = (ViewPager) view.findViewById(R.id.viewPager);
			viewPager.setAdapter(new PagerAdapter() {
				@Override
				public int getCount() {
					return withTime ? 2 : 1;
				}

				@Override
				public CharSequence getPageTitle(int position) {
					return position == 0 ? "日期" : "时间";
				}

				@Override
				public boolean isViewFromObject(View view, Object object) {
					return view == object;
				}

				@Override
				public Object instantiateItem(ViewGroup container, int position) {
					// The same two page views are reused, and destroyItem removes them, so adding
					// one again does not hit a view that still has a parent.
					View page = position == 0 ? datePage : timePage;
					container.addView(page);
					return page;
				}

				@Override
				public void destroyItem(ViewGroup container, int position, Object object) {
					container.removeView((View) object);
				}
			});
			SlidingTabLayout tabs = (SlidingTabLayout) view.findViewById(R.id.slidingTabLayout);
			tabs.setViewPager(viewPager);
			tabs.setVisibility(withTime ? View.VISIBLE : View.GONE);

			view.findViewById(R.id.cancelButton).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dismiss();
				}
			});
			view.findViewById(R.id.okButton).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The dialog is dismissed before the callback, but getDate still reads the
					// pickers held in the fields.
					dismiss();
					if (mBuilder.mListener != null) {
						mBuilder.mListener.onDateTimeSet(getDate());
					}
				}
			});
			return view;
		}

		/**
		 * 所选的时间，比所选单位细的部分为 0（按月选时日为 1）
		 */
		private Date getDate() {
			Calendar calendar = Calendar.getInstance();
			// clear() zeroes every field, so seconds and milliseconds are always 0, and for day or
			// month units so are the hour and minute.
			calendar.clear();
			// For example, UNIT_MONTH with 2016-03-05 picked gives 2016-03-01 00:00:00.000.
			int day = mBuilder.mUnitDegree >= UNIT_MONTH ? 1 : mDatePicker.getDayOfMonth();
			calendar.set(mDatePicker.getYear(), mDatePicker.getMonth(), day);
			if (mBuilder.mUnitDegree < UNIT_DAY) {
				calendar.set(Calendar.HOUR_OF_DAY, mTimePicker.getCurrentHour());
				// For example, UNIT_HOUR with 2016-03-05 14:37 picked gives 2016-03-05 14:00.
				calendar.set(Calendar.MINUTE, mBuilder.mUnitDegree >= UNIT_HOUR ? 0 : mTimePicker.getCurrentMinute());
			}
			return calendar.getTime();
		}
	}
}
