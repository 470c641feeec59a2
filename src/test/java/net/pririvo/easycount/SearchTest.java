/*
 * Robolectric tests cover SearchData, which lists the entries between two dates under one header
 * per day and shows totals in a popup, and SearchConditionActivity, which sends a new range and
 * account type back to it. seed() stores five entries, three in March 2024 and one on each side of
 * it, so March queries must leave out 2024-02-29 and 2024-04-01. rows() renders each item through
 * the adapter's getView: a Button is a day header and is read as its text, and any other view is
 * an entry whose TextViews are joined with "|". The last test drives ExtendAdapter directly to
 * check how headers and missing fields are drawn.
 */
package net.pririvo.easycount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.pririvo.utility.CommFunction;
import net.pririvo.utility.ExtendAdapter;
import net.pririvo.utility.GenLayout;
import net.pririvo.utility.ItemData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

	private static void seed() {
		TestSupport.addEntry("2024-02-29", "food", "1", "99", "");
		TestSupport.addEntry("2024-03-05", "food", "1", "10.5", "");
		TestSupport.addEntry("2024-03-07", "pay", "0", "100", "");
		TestSupport.addEntry("2024-03-07", "food", "1", "20", "lunch");
		TestSupport.addEntry("2024-04-01", "food", "1", "7", "");
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/** The list as shown: a day's header text, or the entry's texts joined by "|". */
	private static List<String> rows(SearchData s) {
		return rows((ListView) s.findViewById(R.id.info_listView));
	}

	private static List<String> rows(ListView list) {
		ListAdapter adapter = list.getAdapter();
		List<String> rows = new ArrayList<>();
		for (int i = 0; i < adapter.getCount(); i++) {
			View v = adapter.getView(i, null, list);
			// Header items render as a Button, so their text is taken whole instead of being split
			// by "|".
			rows.add(v instanceof Button ? ((Button) v).getText().toString() : texts(v, new StringBuilder()).toString());
		}
		return rows;
	}

	private static StringBuilder texts(View v, StringBuilder sb) {
		// The view's own text comes before its children's, depth first; for example, a row with
		// tag "bus" and comment "late" gives "bus|late|".
		if (v instanceof TextView) sb.append(((TextView) v).getText()).append('|');
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				texts(((ViewGroup) v).getChildAt(i), sb);
		return sb;
	}

	private static void waitFor(View popup, String condition) {
		// The condition text is set once the query finishes, so waiting for it ensures the totals
		// and the list belong to that query.
		TestSupport.waitUntil(() -> text(popup, R.id.tv_condition).equals(condition));
	}

	/** Opens the popup from its button, as the user does, and returns its content. */
	private static View popup(SearchData s) {
		s.findViewById(R.id.search_left_view).performClick();
		PopupWindow win = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(win.isShowing());
		return win.getContentView();
	}

	/** Picks a date in the condition screen through the row that opens ChooseDays. */
	private static void pick(SearchConditionActivity cond, int row, String day) {
		cond.findViewById(row).performClick();
		// sent() returns the intent the row started for ChooseDays, and the answer is delivered as
		// if that screen had returned it.
		Intent request = TestSupport.sent(cond, ChooseDays.class);
		shadowOf(cond).receiveResult(request, Activity.RESULT_OK, new Intent().putExtra("sTime", day));
	}

	@Test
	public void listsRangeByDayAndRequeriesWithCondition() {
		seed();
		Calendar now = Calendar.getInstance();
		String today = CommFunction.calToString(now);
		TestSupport.addEntry(today, "food", "1", "30", "");
		TestSupport.addEntry(today, "pay", "0", "50", "note");
		MainActivity main = TestSupport.main();
		main.findViewById(R.id.radio_button1).performClick();
		Intent open = TestSupport.sent(main, SearchData.class);
		ActivityController<SearchData> c = Robolectric.buildActivity(SearchData.class, open).setup();
		SearchData search = c.get();
		View pop = popup(search);
		// With no range passed in, the search covers the first day of the month up to today.
		waitFor(pop, CommFunction.calToString(CommFunction.getFirstDayOfMonth()) + " 至 " + today);
		assertEquals(" 类型：所有账户", text(pop, R.id.tv_type));
		// Only the two entries added today fall in the range: pay 30 and income 50, giving a total
		// of 50 - 30 = 20.00.
		assertEquals("总支出：30.00元", text(pop, R.id.tv_statics_pay));
		assertEquals("总收入：50.00元", text(pop, R.id.tv_statics_income));
		assertEquals("合计：20.00元", text(pop, R.id.tv_statics_all));
		List<String> rows = rows(search);
		// One header for today and its two entries.
		assertEquals(3, rows.size());
		assertEquals(today + "  统计：20.0", rows.get(0));

		pop.findViewById(R.id.btnSearchCondition).performClick();
		// The condition screen is built by hand while the search is paused and stopped, as on a
		// device moving to another screen.
		Intent condIntent = shadowOf(search).getNextStartedActivity();
		c.pause().stop();
		SearchConditionActivity cond = TestSupport.start(SearchConditionActivity.class, condIntent);
		assertTrue(((RadioButton) cond.findViewById(R.id.rbt_all)).isChecked());
		pick(cond, R.id.rlay_start, "2024-3-1");
		pick(cond, R.id.rlay_end, "2024-3-31");
		cond.findViewById(R.id.rbtn_pay).performClick();
		cond.findViewById(R.id.btn_ok).performClick();
		assertTrue(cond.isFinishing());
		// The result reaches the search before it restarts, so resuming runs the query with the
		// new range and type.
		shadowOf(search).receiveResult(condIntent, shadowOf(cond).getResultCode(), shadowOf(cond).getResultIntent());
		c.restart().start().resume();
		waitFor(pop, "2024-03-01 至 2024-03-31");
		assertEquals("  类型：支出账户", text(pop, R.id.tv_type));
		// Pay in March is 10.5 + 20 = 30.50; the 100 income is filtered out and the February and
		// April entries are outside the range.
		assertEquals("总支出：30.50元", text(pop, R.id.tv_statics_pay));
		assertEquals("总收入：0.00元", text(pop, R.id.tv_statics_income));
		assertEquals("合计：-30.50元", text(pop, R.id.tv_statics_all));
		rows = rows(search);
		// Two days with one entry each, newest first: the 03-07 header, its entry, then the 03-05
		// header and its entry.
		assertEquals(4, rows.size());
		assertEquals("2024-03-07  统计：-20.0", rows.get(0));
		// An entry row begins with its date, tag, amount and 支 for pay, followed by its other
		// fields.
		assertTrue(rows.get(1), rows.get(1).startsWith("2024-03-07|food|20.0|支|"));
		assertEquals("2024-03-05  统计：-10.5", rows.get(2));
	}

	@Test
	public void typeFilterDayNetsAndConditionRoundTrip() {
		seed();
		TestSupport.start(MainActivity.class);
		// Type 0 goes with the income radio and type 2 with the all radio, matching radios below.
		int[] types = { 0, 2 };
		// Income in March is only the 100, so that list holds one header and one entry. All types
		// give pay 30.50, income 100, total 69.50; 03-07 nets 100 - 20 = 80.0 and 03-05 nets
		// -10.5.
		String[][] want = { { "  类型：收入账户", "0.00", "100.00", "100.00", "2024-03-07  统计：100.0" },
				{ " 类型：所有账户", "30.50", "100.00", "69.50", "2024-03-07  统计：80.0", "2024-03-05  统计：-10.5" } };
		int[] radios = { R.id.rbtn_income, R.id.rbt_all };
		for (int t = 0; t < 2; t++) {
			Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchData.class)
					.putExtra("from", CommFunction.strToCalendar("2024-3-1"))
					.putExtra("to", CommFunction.strToCalendar("2024-3-31")).putExtra("type", types[t]);
			SearchData search = TestSupport.start(SearchData.class, intent);
			View pop = popup(search);
			waitFor(pop, "2024-03-01 至 2024-03-31");
			String[] w = want[t];
			assertEquals(w[0], text(pop, R.id.tv_type));
			assertEquals("总支出：" + w[1] + "元", text(pop, R.id.tv_statics_pay));
			assertEquals("总收入：" + w[2] + "元", text(pop, R.id.tv_statics_income));
			assertEquals("合计：" + w[3] + "元", text(pop, R.id.tv_statics_all));
			List<String> rows = rows(search);
			List<String> heads = new ArrayList<>();
			for (String r : rows)
				if (r.contains("统计：")) heads.add(r);
			assertEquals(List.of(w).subList(4, w.length), heads);
			assertEquals(t == 0 ? 2 : 5, rows.size());

			pop.findViewById(R.id.btnSearchCondition).performClick();
			SearchConditionActivity cond = TestSupport.next(search, SearchConditionActivity.class);
			// The date fields are looked up from the window's root view and show the range padded
			// as yyyy-MM-dd.
			assertEquals("2024-03-01", text(cond.findViewById(R.id.rlay_start).getRootView(), R.id.tv_from));
			assertEquals("2024-03-31", text(cond.findViewById(R.id.rlay_start).getRootView(), R.id.tv_end));
			assertTrue(((RadioButton) cond.findViewById(radios[t])).isChecked());
			cond.findViewById(R.id.btn_ok).performClick();
			// Pressing OK without changes sends the same type and range back, with the dates as
			// serialized Calendars.
			Intent back = shadowOf(cond).getResultIntent();
			assertEquals(types[t], back.getIntExtra("type", -1));
			assertEquals("2024-03-01", CommFunction.calToString((Calendar) back.getSerializableExtra("from")));
			assertEquals("2024-03-31", CommFunction.calToString((Calendar) back.getSerializableExtra("to")));
		}
	}

	@Test
	public void rowsShowOnlyTheirOwnFieldsAndHeadersFollowTheData() {
		MainActivity main = TestSupport.start(MainActivity.class); // sets the screen width that rows share out
		List<ItemData> items = new ArrayList<>(List.of(new ItemData(Gravity.LEFT, 0, 0, "tag"), new ItemData(Gravity.LEFT, 1, 0, "comment")));
		List<HashMap<String, Object>> data = new ArrayList<>();
		data.add(new HashMap<>(Map.of("tag", "food"))); // no row has had a comment yet
		// A map under the GenLayout.FEILDSENABLE key makes a header row whose text is its value.
		data.add(new HashMap<>(Map.of(GenLayout.FEILDSENABLE, "2024-03-07")));
		data.add(new HashMap<>(Map.of("tag", "bus", "comment", "late")));
		data.add(new HashMap<>(Map.of("tag", "taxi")));
		ExtendAdapter adapter = new ExtendAdapter(items, data, main);
		ListView list = new ListView(main);
		list.setAdapter(adapter);
		// A missing field still renders as an empty text, so "food||" has the comment view even
		// though no earlier row had a comment.
		assertEquals(List.of("food||", "2024-03-07", "bus|late|", "taxi||"), rows(list));
		// Header rows are disabled, so they cannot be tapped as entries.
		assertFalse(adapter.isEnabled(1));

		data.remove(1); // the header's place now holds an entry
		adapter.notifyDataSetChanged();
		// After the data changes, position 1 renders as an entry with both texts rather than as
		// the old header.
		assertEquals("bus|late|", rows(list).get(1));
		assertTrue(adapter.isEnabled(1));
	}
}
