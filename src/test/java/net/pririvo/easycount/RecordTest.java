/*
 * Robolectric tests enter, edit and delete account entries through EditCountInfo and check the
 * rows left in the ecr_info table. Before each test four tags are stored, two of type "1" and two
 * of type "0"; the tag spinner offers the "1" tags while pay is chosen and the "0" tags after the
 * income button is pressed. Entries reach the editor either from the home screen's record button
 * or by tapping a row in SearchData's list. The helpers fill in and post the form, read spinner
 * items and texts, and dump table rows as "date tag type money comment" strings in id order.
 */
package net.pririvo.easycount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import net.pririvo.ecr.database.SqliteHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class RecordTest {

	/**
	 * Runs before each test; the insertion order sets the spinner order, so pay shows [餐饮, 交通] and
	 * income shows [工资, 奖金].
	 */
	@Before
	public void tags() {
		TestSupport.addTag("餐饮", "1");
		TestSupport.addTag("工资", "0");
		TestSupport.addTag("交通", "1");
		TestSupport.addTag("奖金", "0");
	}

	@Test
	public void recordSavesIncomeWithTagDateAndComment() {
		EasyCountRecordActivity home = TestSupport.start(EasyCountRecordActivity.class);
		home.findViewById(R.id.record_count).performClick();
		EditCountInfo rec = TestSupport.next(home, EditCountInfo.class);
		Spinner tags = rec.findViewById(R.id.type);
		// Pay is selected when the editor opens, so only the type "1" tags are listed.
		assertEquals("[餐饮, 交通]", items(tags));
		rec.findViewById(R.id.incomecount).performClick();
		assertEquals("[工资, 奖金]", items(tags));
		// Position 1 of the income list is 奖金.
		tags.setSelection(1);

		rec.findViewById(R.id.show_date).performClick();
		// The date row starts ChooseDays for a result and passes today's date in yyyy-MM-dd form
		// as "sCalendar".
		Intent pick = shadowOf(rec).getNextStartedActivityForResult().intent;
		assertEquals(ChooseDays.class.getName(), pick.getComponent().getClassName());
		assertEquals(String.format("%tF", Calendar.getInstance()), pick.getStringExtra("sCalendar"));
		// ChooseDays answers with an unpadded date; the screen shows it as given.
		shadowOf(rec).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("sTime", "2024-3-5"));
		assertEquals("2024-3-5", text(rec, R.id.show_date));
		post(rec, "88.5", "年终");

		assertEquals(TestSupport.string(R.string.submit_success), TestSupport.toast());
		assertTrue(rec.isFinishing());
		// The stored row has the date padded to 2024-03-05, tag 奖金, type 0 for income, money 88.5
		// and the comment.
		assertEquals("[2024-03-05 奖金 0 88.5 年终]", rows());
	}

	@Test
	public void badAmountSavesNothingAndCalculatorMissingIsSaid() {
		EditCountInfo rec = TestSupport.start(EditCountInfo.class);
		// "12元" is not a number, so the entry is refused and the table stays empty.
		post(rec, "12元", "");
		assertEquals(TestSupport.string(R.string.error_input_num), TestSupport.toast());
		assertFalse(rec.isFinishing());
		assertEquals("[]", rows());

		// On a device an intent to an absent app throws ActivityNotFoundException; checkActivities makes Robolectric do so.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		// With no calculator app present, the start throws and the page shows a toast instead of
		// closing.
		rec.findViewById(R.id.btn_open_calcutor).performClick();
		assertEquals(TestSupport.string(R.string.cant_find_calculator), TestSupport.toast());

		// with only pay tags stored, income offers no tag and the entry is refused
		SqliteHelper helper = new SqliteHelper(RuntimeEnvironment.getApplication());
		helper.delete(SqliteHelper.TAG, "type", "0");
		helper.close();
		// A new editor reloads the tags, and only the pay tags 餐饮 and 交通 are left.
		rec = TestSupport.start(EditCountInfo.class);
		rec.findViewById(R.id.incomecount).performClick();
		assertEquals(0, ((Spinner) rec.findViewById(R.id.type)).getCount());
		// A valid amount of 5 is still refused, with the same message, because there is no tag to
		// save it under.
		post(rec, "5", "");
		assertEquals(TestSupport.string(R.string.error_input_num), TestSupport.toast());
		assertEquals("[]", rows());
	}

	@Test
	public void entryTappedInSearchIsEditedAndDeleted() {
		// Both entries are dated today so the home screen's "this day" search lists them.
		String today = String.format("%tF", Calendar.getInstance());
		TestSupport.addEntry(today, "交通", "1", "7", "bus");
		TestSupport.addEntry(today, "奖金", "0", "50", "bonus");
		EasyCountRecordActivity home = TestSupport.start(EasyCountRecordActivity.class);
		home.findViewById(R.id.this_day).performClick();
		SearchData search = TestSupport.next(home, SearchData.class);
		ListView list = search.findViewById(R.id.info_listView);
		// The list's adapter is set after the data loads, so the test waits for it before tapping
		// rows.
		TestSupport.waitUntil(() -> list.getAdapter() != null);

		// Each edit() taps the row holding the tag and takes the newest editor started from the
		// search.
		EditCountInfo pay = edit(search, list, "交通"), income = edit(search, list, "奖金");
		assertTrue(((RadioButton) pay.findViewById(R.id.paycount)).isChecked());
		assertEquals("交通", ((Spinner) pay.findViewById(R.id.type)).getSelectedItem());
		// The amount stored as "7" shows as "7.0" in the editor.
		assertEquals(today + " 7.0 bus", text(pay, R.id.show_date) + " " + text(pay, R.id.input_count) + " " + text(pay, R.id.edit_comment));
		assertTrue(((RadioButton) income.findViewById(R.id.incomecount)).isChecked());
		assertEquals("奖金", ((Spinner) income.findViewById(R.id.type)).getSelectedItem());

		// Switching the bus entry to income selects the first income tag, so it is saved under 工资
		// with type 0.
		pay.findViewById(R.id.incomecount).performClick();
		post(pay, "9.5", "refund");
		assertEquals(TestSupport.string(R.string.modify_success), TestSupport.toast());

		income.findViewById(R.id.btn_del).performClick();
		// Deleting asks first; the dialog's title is the alert message.
		AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(TestSupport.string(R.string.alertMsg), shadowOf(confirm).getTitle());
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling lets the deletion finish on the main looper before the page and the table are
		// checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(income.isFinishing());
		// Only the edited entry is left, and the 奖金 row has gone.
		assertEquals("[" + today + " 工资 0 9.5 refund]", rows());
	}

	private static EditCountInfo edit(SearchData search, ListView list, String tag) {
		// The row index comes from the item whose text holds the tag, so the tap does not depend
		// on list order.
		shadowOf(list).performItemClick(shadowOf(list).findIndexOfItemContainingText(tag));
		return TestSupport.next(search, EditCountInfo.class);
	}

	private static void post(EditCountInfo rec, String amount, String comment) {
		((TextView) rec.findViewById(R.id.input_count)).setText(amount);
		((TextView) rec.findViewById(R.id.edit_comment)).setText(comment);
		rec.findViewById(R.id.post_btn).performClick();
	}

	private static String items(Spinner spinner) {
		List<Object> items = new ArrayList<>();
		for (int i = 0; i < spinner.getCount(); i++) items.add(spinner.getItemAtPosition(i));
		return items.toString();
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static String rows() {
		SqliteHelper helper = new SqliteHelper(RuntimeEnvironment.getApplication());
		// Ordering by id returns rows in insertion order, so the expected strings are stable.
		Cursor cur = helper.query("select createtime, tag, type, money, comment from ecr_info order by id");
		List<String> rows = new ArrayList<>();
		// On an empty table, moveToFirst leaves the cursor after the last row and the result is
		// "[]".
		for (cur.moveToFirst(); !cur.isAfterLast(); cur.moveToNext())
			rows.add(String.join(" ", cur.getString(0), cur.getString(1), cur.getString(2), cur.getString(3), cur.getString(4)));
		cur.close();
		helper.close();
		return rows.toString();
	}
}
