/*
 * Tests the day picker opened from the search condition screen: the month buttons, taps on
 * calendar cells, and handing the chosen day back as a result. Taps are raw ACTION_DOWN events at
 * cell centres, computed from the same dimension resources the grid uses.
 */
package net.pririvo.easycount;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ChooseDaysTest {

	/** Opens ChooseDays from the condition screen's start row, as the app does. */
	private static ChooseDays open(SearchConditionActivity cond) {
		cond.findViewById(R.id.rlay_start).performClick();
		return TestSupport.next(cond, ChooseDays.class);
	}

	private static SearchConditionActivity condition(int y, int m, int d) {
		// Started first so app-wide data is loaded before the condition screen; m is one-based and
		// is turned into Calendar's zero-based month.
		TestSupport.start(MainActivity.class);
		Calendar from = Calendar.getInstance();
		from.set(y, m - 1, d);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchConditionActivity.class)
				.putExtra("from", from).putExtra("type", 2);
		return TestSupport.start(SearchConditionActivity.class, intent);
	}

	/** Taps the cell at row, col (Sunday first) where the dimens place it. */
	private static void tap(ChooseDays days, int row, int col) {
		Resources r = days.getResources();
		// Cell size is truncated to int as CalendarView does, so the point lands at the centre of
		// the intended cell.
		float x = r.getDimension(R.dimen.cell_margin_left) + (col + 0.5f) * (int) r.getDimension(R.dimen.cell_width);
		float y = r.getDimension(R.dimen.cell_margin_top) + (row + 0.5f) * (int) r.getDimension(R.dimen.cell_heigh);
		long t = SystemClock.uptimeMillis();
		days.findViewById(R.id.calendar).dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
	}

	/** Taps day d of the month shown (y, m 1-based). */
	private static void tapDay(ChooseDays days, int y, int m, int d) {
		Calendar c = Calendar.getInstance();
		c.set(y, m - 1, 1);
		// DAY_OF_WEEK is 1 for Sunday, so the first day sits in column DAY_OF_WEEK - 1 and day d
		// lies d - 1 cells later. Example: a month whose 1st is a Monday gives 1 + 6 = 7 for day
		// 7, which is row 1, column 0.
		int i = c.get(Calendar.DAY_OF_WEEK) - 1 + d - 1;
		tap(days, i / 7, i % 7);
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void movesMonthsAndReturnsTappedDay() {
		SearchConditionActivity cond = condition(2024, 3, 15);
		ChooseDays days = open(cond);
		// tvDate shows the start date zero-padded, while btCenter shows the month unpadded.
		assertEquals("2024-03-15", text(days, R.id.tvDate));
		assertEquals("2024-3", text(days, R.id.btCenter));
		days.findViewById(R.id.btnLeft).performClick();
		assertEquals("2024-2", text(days, R.id.btCenter));
		days.findViewById(R.id.btRight).performClick();
		days.findViewById(R.id.btRight).performClick();
		assertEquals("2024-4", text(days, R.id.btCenter));
		tapDay(days, 2024, 4, 7);
		assertEquals("2024-4-7", text(days, R.id.tvDate));
		days.findViewById(R.id.btnSearch).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(days).getResultCode());
		Intent result = shadowOf(days).getResultIntent();
		assertEquals("2024-4-7", result.getStringExtra("sTime"));
		// Feeding the result back shows the picked day on the condition screen.
		shadowOf(cond).receiveResult(days.getIntent(), Activity.RESULT_OK, result);
		assertEquals("2024-4-7", text(cond, R.id.tv_from));
	}

	@Test
	public void greyCellsMoveToTheirMonthAcrossYears() {
		// January 2024 starts on a Monday: the first cell is 31 December, the last row is February.
		ChooseDays days = open(condition(2024, 1, 10));
		tap(days, 5, 6);
		assertEquals("2024-2", text(days, R.id.btCenter));
		// A grey cell only switches the shown month; tvDate keeps the earlier selection.
		assertEquals("2024-01-10", text(days, R.id.tvDate));
		days.findViewById(R.id.btnLeft).performClick();
		tap(days, 0, 0);
		// The first cell of the grid belongs to the previous year's December, so the year changes
		// along with the month.
		assertEquals("2023-12", text(days, R.id.btCenter));
		tapDay(days, 2023, 12, 31);
		days.findViewById(R.id.btnSearch).performClick();
		assertEquals("2023-12-31", shadowOf(days).getResultIntent().getStringExtra("sTime"));
	}
}
