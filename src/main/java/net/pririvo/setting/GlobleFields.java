package net.pririvo.setting;

/**
 * Index 0 is an empty string so DAY_OF_WEEK can index the table with no shift by one.
 */
public class GlobleFields {
	/**
	 * 按 Calendar.DAY_OF_WEEK 取值（1 为星期日），0 不用
	 */
	public static final String[] DayOfWeek = { "", "星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六" };
}
