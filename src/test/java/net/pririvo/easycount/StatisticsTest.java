/*
 * Drives the statistics screens through Robolectric as a user would. Entries go straight into the
 * database through TestSupport, and a screen is reached from the main bar. The tests then read the
 * chart's dataset by reflection, the list rows, and the header and total texts. Every expected
 * range and bucket is computed from the current date (now, today, year), so the assertions hold on
 * any run day. pie, line and list sort their output so that only content is compared. list taps
 * the chart/list button, so each call flips the screen's mode.
 */
package net.pririvo.easycount;

import static net.pririvo.chart.ChartsTest.get;
import static net.pririvo.easycount.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import net.pririvo.setting.GlobleFields;
import net.pririvo.utility.CommFunction;

import org.achartengine.GraphicalView;
import org.achartengine.model.CategorySeries;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StatisticsTest {
	/**
	 * Separator the header text puts between the date range and the pay or income kind, so a
	 * header reads range, four spaces, kind.
	 */
	static final String B = "    ";
	/**
	 * All expected ranges and buckets below are derived from this one reading of the clock.
	 */
	final Calendar now = Calendar.getInstance();
	final String today = CommFunction.calToString(now);
	final int year = now.get(Calendar.YEAR);

	/** Opens a statistics screen as the user does: main bar's statistics, then the chosen row. */
	<T extends Activity> T open(int row, Class<T> cls) {
		MainActivity main = main();
		main.findViewById(R.id.radio_button2).performClick();
		StatisticalPage page = next(main, StatisticalPage.class);
		page.findViewById(row).performClick();
		T a = next(page, cls);
		// next asserts that each screen was actually requested before starting it. Idling the main
		// looper lets the opened screen's posted work finish before any assertion.
		shadowOf(Looper.getMainLooper()).idle();
		return a;
	}

	/**
	 * Returns the drawn chart's dataset. It asserts that the chart's scroll area is visible and
	 * that content's first child is a GraphicalView, then reads that view's private mChart and the
	 * chart's mDataset by reflection.
	 */
	static Object chart(Activity a) throws Exception {
		ViewGroup content = a.findViewById(R.id.content);
		assertEquals(View.VISIBLE, a.findViewById(R.id.statis_scroll).getVisibility());
		View v = content.getChildAt(0);
		assertTrue(v instanceof GraphicalView);
		Object c = get(v, "mChart");
		return get(c, "mDataset");
	}

	/**
	 * Each slice becomes category=value, and the category text carries the percentage: a slice of
	 * 70 out of 100 gives "交通70.00% =70.0". The list is sorted because slice order is not
	 * asserted.
	 */
	static List<String> pie(Activity a) throws Exception {
		CategorySeries s = (CategorySeries) chart(a);
		List<String> r = new ArrayList<String>();
		for (int i = 0; i < s.getItemCount(); i++)
			r.add(s.getCategory(i) + "=" + s.getValue(i));
		Collections.sort(r);
		return r;
	}

	/**
	 * Series title followed by every Y value at two decimals, in point order. It matches what
	 * series() builds from an expected array.
	 */
	static String line(Activity a, int series) throws Exception {
		XYMultipleSeriesDataset d = (XYMultipleSeriesDataset) chart(a);
		StringBuilder b = new StringBuilder(d.getSeriesAt(series).getTitle());
		for (int k = 0; k < d.getSeriesAt(series).getItemCount(); k++)
			b.append(' ').append(CommFunction.transDemical(d.getSeriesAt(series).getY(k)));
		return b.toString();
	}

	/** Taps the chart/list button and returns the list's rows, each row's texts joined by spaces. */
	static List<String> list(Activity a) {
		// The button toggles the view, so this leaves the screen in list mode; another tap returns
		// to the chart.
		a.findViewById(R.id.statis_btn_type).performClick();
		ListView lv = a.findViewById(R.id.statis_listview);
		assertEquals(View.VISIBLE, lv.getVisibility());
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < lv.getAdapter().getCount(); i++) {
			StringBuilder b = new StringBuilder();
			// Each row view is built from the adapter directly and its texts are gathered depth
			// first, so a row reads, e.g., "交通 70.00 70.00%".
			texts(lv.getAdapter().getView(i, null, lv), b);
			rows.add(b.toString().trim());
		}
		Collections.sort(rows);
		return rows;
	}

	/**
	 * Pre-order walk: a view's own text comes before its children's, each followed by a space that
	 * the caller trims at the end.
	 */
	static void texts(View v, StringBuilder b) {
		if (v instanceof TextView)
			b.append(((TextView) v).getText()).append(' ');
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				texts(((ViewGroup) v).getChildAt(i), b);
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static void choose(Activity a, int position) {
		((Spinner) a.findViewById(R.id.spinner1)).setSelection(position);
		// Idling lets the new selection take effect before the caller reads the screen.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void tagPieListAndCustomRange() throws Exception {
		// This month's pay is 30 (餐饮) + 20 + 50 (交通) = 100, giving 70% and 30%. Last year's 50
		// falls outside the month. This year's income is 300 + 100 = 400, giving 75% and 25%.
		addEntry(today, "餐饮", "1", "30", "");
		addEntry(today, "交通", "1", "20", "");
		addEntry(today, "交通", "1", "50", "");
		addEntry((year - 1) + "-12-31", "餐饮", "1", "50", "");
		addEntry(year + "-01-01", "工资", "0", "300", "");
		addEntry(today, "奖金", "0", "100", "");
		TypeStatisChartView a = open(R.id.typeLayout, TypeStatisChartView.class);

		// The default range runs from the accounting month's first day to today, with spaces
		// around the separator. The custom range below has none.
		String month = CommFunction.calToString(CommFunction.getFirstDayOfMonth()) + " 至 " + today;
		assertEquals(month + B + "支出", text(a, R.id.statis_tv_define));
		assertEquals(List.of("交通70.00% =70.0", "餐饮30.00% =30.0"), pie(a));
		assertEquals(List.of("交通 70.00 70.00%", "餐饮 30.00 30.00%"), list(a));
		assertEquals("总额：100.00", text(a, R.id.statis_tv_totall));
		// Second tap returns to chart mode, and the pie must be unchanged by the round trip.
		a.findViewById(R.id.statis_btn_type).performClick();
		assertEquals(List.of("交通70.00% =70.0", "餐饮30.00% =30.0"), pie(a));

		// Position 3 shows this year's income from 1 January. Position 4 hands off to the
		// search-condition screen for a custom range.
		choose(a, 3);
		assertEquals(year + "-01-01 至 " + today + B + "收入", text(a, R.id.statis_tv_define));
		assertEquals(List.of("奖金25.00% =100.0", "工资75.00% =300.0"), pie(a));

		choose(a, 4);
		// The custom range is set on SearchConditionActivity. Its start-date row launches a picker
		// whose result is faked with sTime. OK then returns the range, which is fed back to the
		// chart screen as its activity result.
		Intent toSearch = shadowOf(a).getNextStartedActivity();
		SearchConditionActivity s = start(SearchConditionActivity.class, toSearch);
		s.findViewById(R.id.rlay_start).performClick();
		shadowOf(s).receiveResult(shadowOf(s).getNextStartedActivity(), Activity.RESULT_OK,
				new Intent().putExtra("sTime", (year - 1) + "-12-31"));
		s.findViewById(R.id.btn_ok).performClick();
		shadowOf(a).receiveResult(toSearch, shadowOf(s).getResultCode(), shadowOf(s).getResultIntent());
		assertEquals((year - 1) + "-12-31至" + today + B + "支出", text(a, R.id.statis_tv_define));
		// Last year's 31 December now counts: 餐饮 30 + 50 = 80 and 交通 70, out of 150, so 53.33% and
		// 46.67%.
		assertEquals(List.of("交通46.67% =70.0", "餐饮53.33% =80.0"), pie(a));
		assertEquals(List.of("交通 70.00 46.67%", "餐饮 80.00 53.33%"), list(a));
		assertEquals("总额：150.00", text(a, R.id.statis_tv_totall));
	}

	@Test
	public void timeLinesAndLists() throws Exception {
		// The week starts on Monday, so the week range runs from Monday to today.
		Calendar mon = CommFunction.getFirstDayofWeek(Calendar.getInstance());
		String sMon = CommFunction.calToString(mon);
		addEntry(today, "餐饮", "1", "40", "");
		addEntry(sMon, "交通", "1", "10", "");
		addEntry(sMon, "工资", "0", "25", "");
		addEntry((year - 1) + "-12-30", "餐饮", "1", "99", "");
		StatisticAccount a = open(R.id.calendarLayout, StatisticAccount.class);

		// rows of this year only; week days keyed by DAY_OF_WEEK, months by calendar month
		int m = now.get(Calendar.MONTH) + 1;
		// Week buckets are indexed by DAY_OF_WEEK - 1 (Sunday 0 to Saturday 6). Month buckets are
		// indexed by calendar month - 1, from January up to this month. If today is a Wednesday,
		// 40 goes to pay[3], while Monday's 10 and 25 go to pay[1] and income[1].
		double[] pay = new double[7], income = new double[7], mPay = new double[m], mIncome = new double[m];
		List<String> week = new ArrayList<String>(), months = new ArrayList<String>();
		pay[now.get(Calendar.DAY_OF_WEEK) - 1] += 40;
		mPay[m - 1] += 40;
		// When the week began last year, the Monday entries are expected nowhere, because only
		// this year's rows count even in the week view. For example, a Wednesday 1 January has its
		// Monday on 30 December.
		if (mon.get(Calendar.YEAR) == year) {
			pay[mon.get(Calendar.DAY_OF_WEEK) - 1] += 10;
			income[mon.get(Calendar.DAY_OF_WEEK) - 1] += 25;
			mPay[mon.get(Calendar.MONTH)] += 10;
			mIncome[mon.get(Calendar.MONTH)] += 25;
		}
		for (int i = 0; i < m; i++) {
			// Week rows are labelled with the day name looked up by DAY_OF_WEEK (i + 1). Month
			// rows read year-month without zero padding, e.g. "2024-3 40.00 支出". Zero buckets give
			// no row.
			String d = i < 7 ? GlobleFields.DayOfWeek[i + 1] + " " : "";
			if (i < 7 && pay[i] > 0) week.add(d + CommFunction.transDemical(pay[i]) + " 支出");
			if (i < 7 && income[i] > 0) week.add(d + CommFunction.transDemical(income[i]) + " 收入");
			if (mPay[i] > 0) months.add(year + "-" + (i + 1) + " " + CommFunction.transDemical(mPay[i]) + " 支出");
			if (mIncome[i] > 0) months.add(year + "-" + (i + 1) + " " + CommFunction.transDemical(mIncome[i]) + " 收入");
		}
		Collections.sort(week);
		Collections.sort(months);

		// The week header carries no kind suffix, unlike the tag pie's.
		assertEquals(sMon + " 至 " + today, text(a, R.id.statis_tv_define));
		// Series 0 is pay and series 1 is income, each with seven points, one per weekday
		// including zeros.
		assertEquals(series("支出", pay), line(a, 0));
		assertEquals(series("收入", income), line(a, 1));
		assertEquals(week, list(a));

		// Position 1 switches to this year by month, with one point per month so far.
		choose(a, 1);
		assertEquals(year + "-01-01 至 " + today, text(a, R.id.statis_tv_define));
		assertEquals(series("支出", mPay), line(a, 0));
		assertEquals(series("收入", mIncome), line(a, 1));
		assertEquals(months, list(a));
		// After list() the button offers the graph. Tapping it redraws the lines and relabels the
		// button for the list.
		assertEquals(string(R.string.graph_show), text(a, R.id.statis_btn_type));
		a.findViewById(R.id.statis_btn_type).performClick();
		assertEquals(series("支出", mPay), line(a, 0));
		assertEquals(string(R.string.list_show), text(a, R.id.statis_btn_type));
	}

	@Test
	public void accountingMonthStartMovesEarlierDaysToTheMonthBefore() throws Exception {
		// With accounting months starting on the 10th, a day before the 10th belongs to the
		// previous month's bucket. For example, in May, 15 May counts for May and 5 May for April.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putInt(CommFunction.FIRST_DAY_OF_MONTH, 10).commit();
		int m = now.get(Calendar.MONTH) + 1;
		String mm = String.format("%d-%02d-", year, m);
		addEntry(mm + "15", "餐饮", "1", "20", "");
		addEntry(mm + "05", "餐饮", "1", "10", "");
		addEntry(year + "-01-05", "交通", "1", "7", ""); // month 0: counted nowhere
		StatisticAccount a = open(R.id.calendarLayout, StatisticAccount.class);
		choose(a, 1);

		double[] pay = new double[m];
		pay[m - 1] = 20;
		List<String> rows = new ArrayList<String>(List.of(year + "-" + m + " 20.00 支出"));
		// In January the 5th falls in last year's December, outside the year view, so only the 20
		// row is expected.
		if (m > 1) {
			pay[m - 2] = 10;
			rows.add(year + "-" + (m - 1) + " 10.00 支出");
		}
		Collections.sort(rows);
		assertEquals(series("支出", pay), line(a, 0));
		assertEquals(rows, list(a));
	}

	@Test
	public void noEntriesSayNoDataButIncomeAloneDraws() throws Exception {
		// With an empty database both screens show the no-data toast. The tag screen still draws
		// an empty pie, since chart() finds a GraphicalView, and shows a total of 0.00.
		TypeStatisChartView t = open(R.id.typeLayout, TypeStatisChartView.class);
		assertEquals("无数据", toast());
		assertEquals(List.of(), pie(t));
		assertEquals(List.of(), list(t));
		assertEquals("总额：0.00", text(t, R.id.statis_tv_totall));

		// Clearing toasts makes toast() report only what the next screen shows; after the later
		// reset, null means no toast at all.
		ShadowToast.reset();
		StatisticAccount a = open(R.id.calendarLayout, StatisticAccount.class);
		assertEquals("无数据", toast());
		assertEquals(List.of(), list(a));
		a.findViewById(R.id.statis_btn_type).performClick();
		// Back in chart mode, the time screen adds no chart to content at all.
		assertEquals(0, ((ViewGroup) a.findViewById(R.id.content)).getChildCount());

		// income alone is data for the time lines
		ShadowToast.reset();
		addEntry(CommFunction.calToString(Calendar.getInstance()), "工资", "0", "100", "");
		a = open(R.id.calendarLayout, StatisticAccount.class);
		assertNull(toast());
		// One child in content means the line chart was drawn.
		assertEquals(1, ((ViewGroup) a.findViewById(R.id.content)).getChildCount());
	}

	/**
	 * Builds the expected text the same way line() reads it: ("支出", {0, 40}) gives "支出 0.00
	 * 40.00".
	 */
	static String series(String title, double[] v) {
		StringBuilder b = new StringBuilder(title);
		for (double d : v)
			b.append(' ').append(CommFunction.transDemical(d));
		return b.toString();
	}
}
