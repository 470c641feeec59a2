/*
 * Static helpers that format Calendar values as dash-separated or Chinese-labelled strings, format
 * numbers through DecimalFormat, measure text width and work out period starts such as the week's
 * Monday and the configured start of the accounting month. initData must run with an Activity
 * first, because getWidthOfType, getFirstDay, getFirstDayOfMonth and the screen-size getters read
 * the context and sizes it stores. Until then the context is null and both sizes are 0. Every
 * formatter adds 1 to Calendar's zero-based MONTH before printing.
 */
package net.pririvo.utility;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextPaint;
import android.util.Log;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.List;

public class CommFunction {	
	/**
	 * Indexed directly by Calendar.DAY_OF_WEEK, which runs from 1 (Sunday) to 7 (Saturday), so
	 * slot 0 is only a filler.
	 */
	private static final String[] _dayOfWeek = { " ", "日", "一", "二", "三", "四", "五", "六" };
	
	private static Context context;
	/**
	 * Preference key for the day of the month on which an accounting month starts; getFirstDay
	 * falls back to 1 when it is unset.
	 */
	public static final String FIRST_DAY_OF_MONTH = "firsDayOfMonth";
	/**
	 * Parses "yyyy-M-d", the shape calToString writes, and makes the month zero-based, e.g.
	 * "2020-03-05" gives MONTH 2, day 5. Hour, minute and second keep the current clock values.
	 * Fewer than three parts throws ArrayIndexOutOfBoundsException, and non-numeric parts throw
	 * NumberFormatException.
	 */
	public static Calendar strToCalendar(String sCal) {
		Calendar cal = Calendar.getInstance();
		
		String[] calAry = sCal.split("\\-");
		cal.set(Integer.parseInt(calAry[0]),
				Integer.parseInt(calAry[1]) - 1, 
				Integer.parseInt(calAry[2]));
		
		return cal;
	}
	
	public static String millinSecondsToShow(long millionSeconds) {
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(millionSeconds);
		return calFormatDetail(cal);
	}

	/**
	 * The "/ 10 > 0" test adds a leading zero to values 0 to 9, e.g. 9 March 2021 at 14:05 gives
	 * "2021年03月09日14时05分"; the year is printed unpadded.
	 */
	public static String calFormatDetail(Calendar cal) {
		String sMonth = "";
		String sDay = "";
		String sHour = "";
		String sMinute = "";
		int iMonth = cal.get(Calendar.MONTH) + 1;
		int iDay = cal.get(Calendar.DAY_OF_MONTH);
		int iHour = cal.get(Calendar.HOUR_OF_DAY);
		int iMinute = cal.get(Calendar.MINUTE);
		if (iMonth / 10 > 0) {
			sMonth = "" + iMonth;
		} else {
			sMonth = "0" + iMonth;
		}
		if (iDay / 10 > 0) {
			sDay = "" + iDay;
		} else {
			sDay = "0" + iDay;
		}
		if (iHour / 10 > 0) {
			sHour = "" + iHour;
		} else {
			sHour = "0" + iHour;
		}

		if (iMinute / 10 > 0) {
			sMinute = "" + iMinute;
		} else {
			sMinute = "0" + iMinute;
		}

		String ret = "" + cal.get(Calendar.YEAR) + "年" + sMonth + "月" + sDay
				+ "日" + sHour + "时" + sMinute + "分";
		return ret;
	}

	/**
	 * Produces "yyyy-MM-dd", the form that strToCalendar and getFirstDayOfMonth split apart again.
	 */
	public static String calToString(Calendar cal) {
		String sMonth = "";
		String sDay = "";
		int iMonth = cal.get(Calendar.MONTH) + 1;
		int iDay = cal.get(Calendar.DAY_OF_MONTH);
		if (iMonth / 10 > 0) {
			sMonth = "" + iMonth;
		} else {
			sMonth = "0" + iMonth;
		}
		if (iDay / 10 > 0) {
			sDay = "" + iDay;
		} else {
			sDay = "0" + iDay;
		}

		String ret = "" + cal.get(Calendar.YEAR) + "-" + sMonth + "-" + sDay;
		return ret;
	}

	/**
	 * Date, then "-_", then hour, minute and second with no separators, e.g. 2021-03-09 14:05:07
	 * gives "2021-03-09-_140507".
	 */
	public static String calToDetailString(Calendar cal) {
		String sMonth = "";
		String sDay = "";
		String sHour = "";
		String sMinute = "";
		String sSenconds = "";
		int iMonth = cal.get(Calendar.MONTH) + 1;
		int iDay = cal.get(Calendar.DAY_OF_MONTH);
		int iHour = cal.get(Calendar.HOUR_OF_DAY);
		int iMinute = cal.get(Calendar.MINUTE);
		int iSenconds = cal.get(Calendar.SECOND);
		if (iMonth / 10 > 0) {
			sMonth = "" + iMonth;
		} else {
			sMonth = "0" + iMonth;
		}
		if (iDay / 10 > 0) {
			sDay = "" + iDay;
		} else {
			sDay = "0" + iDay;
		}
		if (iHour / 10 > 0) {
			sHour = "" + iHour;
		} else {
			sHour = "0" + iHour;
		}

		if (iSenconds / 10 > 0) {
			sSenconds = "" + iSenconds;
		} else {
			sSenconds = "0" + iSenconds;
		}

		if (iMinute / 10 > 0) {
			sMinute = "" + iMinute;
		} else {
			sMinute = "0" + iMinute;
		}

		String ret = "" + cal.get(Calendar.YEAR) + "-" + sMonth + "-" + sDay
				+ "-_" + sHour + sMinute + sSenconds;
		return ret;
	}
	
	public static String calFormat(Calendar cal) {
		String sMonth = "";
		String sDay = "";
		int iMonth = cal.get(Calendar.MONTH) + 1;
		int iDay = cal.get(Calendar.DAY_OF_MONTH);
		if (iMonth / 10 > 0) {
			sMonth = "" + iMonth;
		} else {
			sMonth = "0" + iMonth;
		}
		if (iDay / 10 > 0) {
			sDay = "" + iDay;
		} else {
			sDay = "0" + iDay;
		}

		String ret = "" + cal.get(Calendar.YEAR) + "年" + sMonth + "月" + sDay
				+ "日";
		return ret;
	}

	/**
	 * Same padding as calFormat but without the year, e.g. "03月09日".
	 */
	public static String calFormatNoYear(Calendar cal) {
		String sMonth = "";
		String sDay = "";
		int iMonth = cal.get(Calendar.MONTH) + 1;
		int iDay = cal.get(Calendar.DAY_OF_MONTH);
		if (iMonth / 10 > 0) {
			sMonth = "" + iMonth;
		} else {
			sMonth = "0" + iMonth;
		}
		if (iDay / 10 > 0) {
			sDay = "" + iDay;
		} else {
			sDay = "0" + iDay;
		}

		String ret = sMonth + "月" + sDay
				+ "日";
		return ret;
	}

	/**
	 * A throwaway TextView built on the stored context supplies a paint at the given text size,
	 * which is then used to measure the string; the pixel width is truncated to int.
	 */
	public static int getWidthOfType(String sContent, int iWidth) {
		TextView tmp = new TextView(context);
		tmp.setTextSize(iWidth);
		TextPaint paint = tmp.getPaint();
		float fPixel = paint.measureText(sContent);
		return (int) fPixel;
	}
	
	private static int SCREENWIDTH;
	private static int SCREENHEIGHT;
	/**
	 * Sizes are cached in pixels at call time, so a later rotation is not seen until this is
	 * called again; GenLayout.setRowWidth reads the cached width.
	 */
	public static void initData(Activity activity) {
		SCREENWIDTH = activity.getWindowManager().getDefaultDisplay().getWidth();
		SCREENHEIGHT = activity.getWindowManager().getDefaultDisplay().getHeight();
		context =activity;
	}
	
	public static Context getApplicationContext() {
		return context;
	}
	public static int getWidthOfScreen() {
		return SCREENWIDTH;
	}
	
	public static int getHeightOfScreen() {
		return SCREENHEIGHT;
	}
	
	/**
	 * 获取当前记账月的起始日期
	 */
	public static Calendar getFirstDayOfMonth() {
		// Today's day of month is read back from calToString. On or after the start day, the
		// period began this month; before it, last month. E.g. start day 10, today 5 April gives
		// 10 March. A January month of -1 rolls back to December of the previous year under
		// Calendar's default lenient mode. The time of day stays the current one.
		Calendar caltmp = Calendar.getInstance();
		int iday = Integer.parseInt(calToString(caltmp).split("\\-")[2]);
		if (iday >= getFirstDay()) {
			caltmp.set(caltmp.get(Calendar.YEAR), caltmp.get(Calendar.MONTH), getFirstDay());
		} else {
			int month = caltmp.get(Calendar.MONTH) - 1;
			caltmp.set(caltmp.get(Calendar.YEAR), month, getFirstDay());
		}
		return caltmp;
	}
	
	public static int getFirstDay() {
		// Goes through the context saved by initData, so it needs that call first.
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(CommFunction.getApplicationContext());
		int iDefault = sp.getInt(FIRST_DAY_OF_MONTH, 1);
		return iDefault;
	}
	
	/**
	 * 获取当前周的第一天
	 * 
	 * @param cal
	 *            当前的日期
	 */
	public static Calendar getFirstDayofWeek(Calendar cal) {
		Calendar ret = Calendar.getInstance();
		// Turns DAY_OF_WEEK into days since Monday: Sunday (1) becomes 6, Monday (2) becomes 0,
		// Saturday (7) becomes 5. Subtracting that many whole days from cal gives the Monday of
		// the same week at the same time of day.
		int weekDay = cal.get(Calendar.DAY_OF_WEEK);
		if (weekDay == 1) {
			weekDay = 6;
		} else {
			weekDay = weekDay - 2;
		}
		ret.setTimeInMillis(cal.getTimeInMillis() - (MILLIIONSECONDS_ONEDAY * weekDay));
		return ret;
	}
	
	/**
	 * Changes and returns the Calendar passed in, not a copy; the millisecond field keeps its
	 * value.
	 */
	public static Calendar getStartTimeofDay(Calendar cal) {
		cal.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH),
				cal.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
		return cal;
	}
	/**
	 * 86,400,000 milliseconds; the int product fits before it is widened to long.
	 */
	public static final long MILLIIONSECONDS_ONEDAY = 1000 * 60 * 60 * 24;
	
	/**
	 * Month and day are unpadded here, e.g. "2021年3月9日， 星期二".
	 */
	public static String cal2SpecialStr(Calendar cal) {
		String ss = cal.get(Calendar.YEAR) + "年" + (cal.get(Calendar.MONTH) + 1)
				+ "月" + cal.get(Calendar.DATE) + "日，" + " 星期"
				+ _dayOfWeek[cal.get(Calendar.DAY_OF_WEEK)];
		return ss;
	}

	/**
	 * Time fields are unpadded as well, so 14:05:07 prints as "14:5:7".
	 */
	public static String cal2DetailSpecialStr(Calendar cal) {
		String ss = cal.get(Calendar.YEAR) + "年" + (cal.get(Calendar.MONTH) + 1)
				+ "月" + cal.get(Calendar.DATE) + "日，" + " 星期"
				+ _dayOfWeek[cal.get(Calendar.DAY_OF_WEEK)] + " "
				+ cal.get(Calendar.HOUR_OF_DAY) + ":" + cal.get(Calendar.MINUTE)
				+ ":" + cal.get(Calendar.SECOND);
		return ss;
	}	
	
	/**
	 * Always two decimals, rounded with DecimalFormat's default HALF_EVEN mode, e.g. 3.14159 gives
	 * "3.14" and 5 gives "5.00".
	 */
	public static String transDemical(double d) {
		DecimalFormat format =  new DecimalFormat( "#0.00"); 
		return format.format(d);
	}
	
	/**
	 * Each number is padded to two digits through formatInteger and followed by the separator, and
	 * the trailing separator is then cut at lastIndexOf, e.g. [3, 12] with "," gives "03,12". An
	 * empty list makes lastIndexOf return -1, so substring throws StringIndexOutOfBoundsException.
	 */
	public static String listInt2Str(List<Integer> lsts, String split) {
		String str = "";
		for (Integer num : lsts) {
			str += formatInteger(num) + split;
		}
		return str.substring(0, str.lastIndexOf(split));
	}
	
	/**
	 * Days 1 to 363 give false. Days 364 to 366 are mapped to the year's second-to-last day
	 * (lastTwoDays) or last day (lastDays) by the leap flag, e.g. in a non-leap year day 364 goes
	 * to lastTwoDays and day 365 to lastDays.
	 */
	public static Boolean checkLastPublishInThisYear() {
		Calendar today = Calendar.getInstance();
		int hour = today.get(Calendar.HOUR_OF_DAY);
		int year = today.get(Calendar.YEAR);
		int day = today.get(Calendar.DAY_OF_YEAR);
		int week = today.get(Calendar.DAY_OF_WEEK);
		Boolean b = false;
		Boolean isLeapYear = false;
		if (year % 100 == 0 && year % 400 == 0 || year % 4 == 0) {
			isLeapYear = true;
		}
		if (day <= 363) {
			return false;
		} else {
			switch (day) {
			case 364:
				if (isLeapYear) {
					b = false;
				} else {
					b = lastTwoDays(week, hour);
				}
				break;
			case 365:
				if (isLeapYear) {
					b = lastTwoDays(week, hour);
				} else {
					b = lastDays(week, hour);
				}
				break;
			case 366:
				b = lastDays(week, hour);
				break;
			default:
				b = false;
				break;
			}
		}
		return b;
	}
	
	/**
	 * True only on Sunday, Tuesday or Thursday (DAY_OF_WEEK 1, 3, 5) from 22:00 on; case 6 gives
	 * false, as the default does.
	 */
	private static Boolean lastTwoDays(int week, int hour) {
		Boolean b;
		switch (week) {
		case 1:
		case 3:
		case 5:
			if (hour >= 22) {
				b = true;
			} else {
				b = false;
			}
			break;
		case 6:
			b = false;
			break;
		default:
			b = false;
			break;
		}
		return b;
	}
	
	/**
	 * False on Sunday, Tuesday or Thursday before 22:00 and true at every other hour and weekday.
	 */
	private static Boolean lastDays(int week, int hour) {
		Boolean b;
		switch (week) {
		case 1:
		case 3:
		case 5:
			if (hour < 22) {
				b = false;
			} else {
				b = true;
			}
			break;
		default:
			b = true;
			break;
		}
		return b;
	}
	
	/**
	 * Only integer text is accepted, e.g. "1234567" with "#,###,###,##0" gives "1,234,567". A
	 * parse failure is logged and the empty string is returned.
	 */
	public static String strToDecimalShow(String str, String partten) {
		DecimalFormat df;
		String s = "";
		try {
			df = new DecimalFormat(partten);
			s = df.format(Integer.parseInt(str));
		} catch (NumberFormatException ex) {
			Log.e("pririvo", "translate string to int error");
		}
		return s;
	}
	
	/**
	 * A null or empty pattern falls back to grouped digits with three decimals, e.g. 1234.5f gives
	 * "1,234.500".
	 */
	public static String floatToDecimalShow(float ff, String partten) {
		DecimalFormat df;
		String s = "";
		if(partten == null || partten.equals("")) {
			partten = "#,###,###,##0.001";
		}
		try {
			df = new DecimalFormat(partten);
			s = df.format(ff);
		} catch (NumberFormatException ex) {
			Log.e("pririvo", "translate string to int error");
		}
		return s;
	}
	
	public static String strToNormalDecimalShow(String str) {
		return strToDecimalShow(str, "#,###,###,##0");
	}
	
	/**
	 * The "00" pattern pads to at least two digits: 7 gives "07", and 123 stays "123".
	 */
	public static String formatInteger(int num) {
		return strToDecimalShow(String.valueOf(num), "00");
	}
}
