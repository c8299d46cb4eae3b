package com.solrino.view.slidedatetimepicker;

import java.util.Date;

/**
* @describe SlideDateTimePicker 选好时间后的回调
**/
public interface SlideDateTimeListener {

	/**
	 * 点了确定
	 */
	void onDateTimeSet(Date date);
}
