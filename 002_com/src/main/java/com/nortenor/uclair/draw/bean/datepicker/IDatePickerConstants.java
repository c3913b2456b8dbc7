package com.nortenor.uclair.draw.bean.datepicker;

/**
 * Interface fields are implicitly final, so these codes 0 to 3 are constants.
 */
public interface IDatePickerConstants {
	// non inherite
	public static int TYPE_HOUR = 0;
	public static int TYPE_MONTH = 1;
	public static int TYPE_DAY = 2;
	
	// inherite time only
	public static int TYPE_HOUR_ONLY = 3;
}
