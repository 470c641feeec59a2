/*
 * Checks the home screen's day, week and month totals, their date-range labels, and the search
 * each range opens. Entries are added before the screen starts. The screen fills its fields
 * asynchronously, so open waits for the month label before any assertion.
 */
package net.pririvo.easycount;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.TextView;

import java.util.Calendar;

import net.pririvo.utility.CommFunction;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class HomeTotalsTest {

	@Test
	public void homeShowsTotalsWithRangesAndOpensSearchFromThem() throws InterruptedException {
		// (DAY_OF_WEEK + 5) % 7 counts the days since Monday: Monday (2) gives 0, Sunday (1) gives
		// 6 and Saturday (7) gives 5.
		Calendar now = Calendar.getInstance(), monday = daysBack(now, (now.get(Calendar.DAY_OF_WEEK) + 5) % 7);
		TestSupport.addEntry(ymd(now), "餐饮", "1", "12.5", "");
		TestSupport.addEntry(ymd(now), "工资", "0", "100", "");
		// Lies outside every range, so it must not reach any total.
		TestSupport.addEntry("2000-01-01", "餐饮", "1", "999", "");
		ActivityController<EasyCountRecordActivity> controller = open();
		EasyCountRecordActivity home = controller.get();

		assertEquals(String.format("%tY年%<tm月%<td日", now), text(home, R.id.tv_dayDate));
		assertEquals(String.format("%tm月%<td日 - %tm月%<td日", monday, now), text(home, R.id.tv_weekDate));
		assertEquals(String.format("%tm月01日 - %<tm月%<td日", now), text(home, R.id.tv_monthDate));
		for (int id : new int[] { R.id.day_account, R.id.week_account, R.id.month_account })
			assertEquals("-12.50", text(home, id));
		for (int id : new int[] { R.id.day_account_income, R.id.week_account_income, R.id.month_account_income })
			assertEquals("+100.00", text(home, id));

		Calendar first = (Calendar) now.clone();
		first.set(Calendar.DAY_OF_MONTH, 1);
		assertSearchFrom(home, R.id.this_day, now);
		assertSearchFrom(home, R.id.this_week, monday);
		assertSearchFrom(home, R.id.this_month, first);

		// an entry made meanwhile shows once home is back (after the reloads that leaving home ran)
		Thread.sleep(1000);
		TestSupport.waitUntil(() -> true);
		TestSupport.addEntry(ymd(now), "餐饮", "1", "7.5", "");
		controller.pause().resume();
		// Pausing and resuming reloads the totals, and the day expense becomes 12.5 + 7.5 = 20.
		TestSupport.waitUntil(() -> text(home, R.id.day_account).equals("-20.00"));
	}

	/** Sums run from the week's Monday and from the accounting start day, here one after today's day where 1..28 allows. */
	@Test
	public void sumsStartOnMondayAndOnTheAccountingStartDay() {
		Calendar now = Calendar.getInstance();
		// One past today's day, capped at 28; for example, the 10th gives 11 and the 30th gives
		// 28.
		int start = Math.min(now.get(Calendar.DAY_OF_MONTH) + 1, 28);
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putInt(CommFunction.FIRST_DAY_OF_MONTH, start).commit();
		Calendar from = (Calendar) now.clone();
		// A start later than today means the accounting month began in the previous month; with
		// today the 10th, it began on the previous month's 11th.
		if (start > now.get(Calendar.DAY_OF_MONTH)) from.add(Calendar.MONTH, -1);
		from.set(Calendar.DAY_OF_MONTH, start);
		Calendar mondayCal = daysBack(now, (now.get(Calendar.DAY_OF_WEEK) + 5) % 7);
		String monday = ymd(mondayCal);
		String[] dates = { monday, ymd(daysBack(mondayCal, 1)), ymd(from), ymd(daysBack(from, 1)) };
		int week = 0, month = 0;
		// Amounts 1, 2, 4 and 8 are powers of two, so each expected sum shows exactly which
		// entries counted; yyyy-MM-dd strings compare correctly as text.
		for (int i = 0, amount = 1; i < dates.length; i++, amount *= 2) {
			TestSupport.addEntry(dates[i], "餐饮", "1", "" + amount, "");
			if (dates[i].compareTo(monday) >= 0) week += amount;
			if (dates[i].compareTo(ymd(from)) >= 0) month += amount;
		}
		EasyCountRecordActivity home = open().get();

		assertEquals("-" + week + ".00", text(home, R.id.week_account));
		assertEquals("-" + month + ".00", text(home, R.id.month_account));
		assertEquals(String.format("%tm月%<td日 - %tm月%<td日", from, now), text(home, R.id.tv_monthDate));
	}

	private static ActivityController<EasyCountRecordActivity> open() {
		ActivityController<EasyCountRecordActivity> controller = Robolectric.buildActivity(EasyCountRecordActivity.class).setup();
		// Waits until the screen has filled the month label, as a sign that its loading ran.
		TestSupport.waitUntil(() -> text(controller.get(), R.id.tv_monthDate).length() > 0);
		return controller;
	}

	private static void assertSearchFrom(EasyCountRecordActivity home, int id, Calendar from) {
		home.findViewById(id).performClick();
		Intent intent = TestSupport.sent(home, SearchData.class);
		// Compares only year, month and day, so the time of day carried by the Calendar extra does
		// not matter.
		assertEquals(ymd(from), ymd((Calendar) intent.getSerializableExtra("from")));
	}

	private static Calendar daysBack(Calendar cal, int days) {
		Calendar ret = (Calendar) cal.clone();
		ret.add(Calendar.DAY_OF_MONTH, -days);
		return ret;
	}

	private static String ymd(Calendar cal) {
		// %tF formats as yyyy-MM-dd, the form passed to addEntry.
		return String.format("%tF", cal);
	}

	private static String text(EasyCountRecordActivity home, int id) {
		return ((TextView) home.findViewById(id)).getText().toString();
	}
}
