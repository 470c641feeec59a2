/*
 * Checks CommFunction's date helpers: the Monday-based week start, parsing of unpadded dates, the
 * date string formats, and two-decimal money text. It also checks where the accounting month
 * begins given the FIRST_DAY_OF_MONTH preference.
 */
package net.pririvo.utility;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.preference.PreferenceManager;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CommFunctionTest {

	@Test
	public void weekStartsOnMondayEvenOnSunday() {
		// 2024-03-04 is a Monday and 2024-03-10 a Sunday; 2023-01-01 is a Sunday.
		for (int day = 4; day <= 11; day++)
			assertEquals(day == 11 ? "2024-03-11" : "2024-03-04", monday("2024-3-" + day));
		// The week start crosses the year boundary backwards, from a Sunday 1 January to the
		// previous December's Monday.
		assertEquals("2022-12-26", monday("2023-1-1"));
	}

	@Test
	public void datesParseAndFormat() {
		Calendar jan = CommFunction.strToCalendar("2024-1-5"), dec = CommFunction.strToCalendar("2023-12-31");
		assertEquals("2024-01-05 2024年01月05日 01月05日 2024年1月5日， 星期五",
				CommFunction.calToString(jan) + " " + CommFunction.calFormat(jan) + " " + CommFunction.calFormatNoYear(jan) + " " + CommFunction.cal2SpecialStr(jan));
		assertEquals("2023-12-31 2023年12月31日 12月31日 2023年12月31日， 星期日",
				CommFunction.calToString(dec) + " " + CommFunction.calFormat(dec) + " " + CommFunction.calFormatNoYear(dec) + " " + CommFunction.cal2SpecialStr(dec));
		// Money text rounds to two places: 1234.567 gives 1234.57, and 0 gives 0.00.
		assertEquals("0.00 1234.57", CommFunction.transDemical(0) + " " + CommFunction.transDemical(1234.567));
	}

	/** Start day equal to today's day begins this month; one after it (where 1..28 allows) began last month. */
	@Test
	public void accountingMonthBeginsOnTheSetDay() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// initData with a context comes before any call to getFirstDayOfMonth.
		CommFunction.initData(activity);
		Calendar now = Calendar.getInstance();
		int today = now.get(Calendar.DAY_OF_MONTH);
		// On the 10th, start 10 gives the 10th of this month and start 11 gives the 11th of last
		// month. From the 28th on, both starts are 28 and give this month.
		for (int start : new int[] { Math.min(today, 28), Math.min(today + 1, 28) }) {
			PreferenceManager.getDefaultSharedPreferences(activity).edit().putInt(CommFunction.FIRST_DAY_OF_MONTH, start).commit();
			Calendar expected = (Calendar) now.clone();
			if (start > today) expected.add(Calendar.MONTH, -1);
			expected.set(Calendar.DAY_OF_MONTH, start);
			// %tF compares the dates as yyyy-MM-dd, ignoring the time of day.
			assertEquals(String.format("%tF", expected), String.format("%tF", CommFunction.getFirstDayOfMonth()));
		}
	}

	private static String monday(String day) {
		return CommFunction.calToString(CommFunction.getFirstDayofWeek(CommFunction.strToCalendar(day)));
	}
}
