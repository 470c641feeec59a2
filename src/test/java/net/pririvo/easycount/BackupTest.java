/*
 * Exercises backup, clear and restore on the account-management screen, reached through the more
 * tab. Each action is a button that opens a confirmation dialog. The tests press a dialog button
 * and let the main looper run. They then judge the result by comparing the database and backup
 * files byte for byte and by reading entry comments straight from SQLite.
 */
package net.pririvo.easycount;

import static net.pririvo.easycount.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import net.pririvo.ecr.database.SqliteHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class BackupTest {

	private static ManageAccount manageAccount() {
		MainActivity main = main();
		main.findViewById(R.id.radio_button3).performClick();
		FunctionList more = next(main, FunctionList.class);
		more.findViewById(R.id.btn_manageAccount).performClick();
		return next(more, ManageAccount.class);
	}

	private static void press(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		// Idling the main looper runs what the button click posted before the test checks results.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static AlertDialog tap(ManageAccount screen, int button) {
		// Resetting first means a null result shows that this tap opened no alert dialog.
		ShadowAlertDialog.reset();
		screen.findViewById(button).performClick();
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/** True once BackupManage's copy is complete. */
	private static boolean same(File a, File b) {
		try {
			return Files.mismatch(a.toPath(), b.toPath()) == -1;
		} catch (IOException e) {
			// A missing or unreadable file counts as not yet the same, so waitUntil keeps polling.
			return false;
		}
	}

	private static String comments() {
		// A separate helper reads the data as stored, independent of what any screen shows.
		SqliteHelper helper = new SqliteHelper(RuntimeEnvironment.getApplication());
		Cursor cur = helper.query("select comment from ecr_info order by comment");
		String s = "";
		while (cur.moveToNext()) s += cur.getString(0) + ";";
		cur.close();
		helper.close();
		return s;
	}

	@Test
	public void backsUpClearsAndRestores() {
		addEntry("2024-03-05", "餐饮", "1", "12.5", "lunch");
		addEntry("2024-03-06", "工资", "0", "3000", "pay day");
		ManageAccount screen = manageAccount();
		File db = screen.getDatabasePath("ecr.db");
		File backup = screen.getDatabasePath("ecr.backup");

		press(tap(screen, R.id.btn_backup), DialogInterface.BUTTON_POSITIVE);
		waitUntil(() -> same(db, backup));

		press(tap(screen, R.id.btn_clear), DialogInterface.BUTTON_POSITIVE);
		assertEquals(string(R.string.delete_success), toast());
		assertEquals("", comments());

		press(tap(screen, R.id.btn_restore), DialogInterface.BUTTON_POSITIVE);
		// Restore copies the backup over ecr.db, which brings back both comments in sorted order.
		waitUntil(() -> same(db, backup));
		assertEquals("lunch;pay day;", comments());
	}

	@Test
	public void restoreWithoutBackupAndCancelledClearChangeNothing() {
		addEntry("2024-03-05", "餐饮", "1", "12.5", "lunch");
		ManageAccount screen = manageAccount();

		// With no backup file, restore shows only a toast and no dialog.
		assertNull(tap(screen, R.id.btn_restore));
		assertEquals(string(R.string.file_not_found), toast());

		press(tap(screen, R.id.btn_clear), DialogInterface.BUTTON_NEGATIVE);
		assertEquals("lunch;", comments());
	}
}
