/*
 * Robolectric tests back up the database to a remote folder, restore it and delete it from
 * RemoteBackupList, which is opened from the home screen or from ManageAccount. Before each test
 * the system property "pcs.root" is set to a fresh temporary folder, and backups() lists the files
 * kept under its apps directory, so the tests check both the list on screen and the stored files.
 * Restore and delete each confirm through an AlertDialog whose message names the chosen backup;
 * confirm() checks that message and presses OK.
 */
package net.pririvo.easycount;

import static net.pririvo.easycount.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.database.Cursor;
import android.widget.ListView;

import java.io.File;

import net.pririvo.ecr.database.SqliteHelper;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class RemoteBackupTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	private File root;

	@Before
	public void pcsRoot() throws Exception {
		// Each test gets a new root, so no backup left by one test is seen by another.
		root = tmp.newFolder();
		System.setProperty("pcs.root", root.getPath());
	}

	private String[] backups() {
		String[] names = new File(root, "apps").list();
		// The first entry under apps is taken as the app's folder, and its files are listed; a
		// missing or empty apps directory gives an empty array.
		return names == null || names.length == 0 ? new String[0] : new File(root, "apps/" + names[0]).list();
	}

	private static String moneys() {
		SqliteHelper helper = new SqliteHelper(RuntimeEnvironment.getApplication());
		// An empty selection returns every row; for example, one entry of money 12 gives "12;".
		Cursor c = helper.query(SqliteHelper.MAININFO, new String[] { "money" }, "", null);
		String s = "";
		while (c.moveToNext()) s += c.getString(0) + ";";
		c.close();
		helper.close();
		return s;
	}

	private static int count(ListView lv) {
		// Returns -1 until an adapter is set, which keeps "not loaded yet" apart from an empty
		// list (0).
		return lv.getAdapter() == null ? -1 : lv.getAdapter().getCount();
	}

	private static void confirm(RemoteBackupList list, int button, String message) {
		list.findViewById(button).performClick();
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(message, shadowOf(d).getMessage().toString());
		d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
	}

	@Test
	public void homeLoginBacksUpRestoresAndDeletes() {
		addEntry("2024-03-05", "餐饮", "1", "12", "a");
		EasyCountRecordActivity home = start(EasyCountRecordActivity.class);
		home.findViewById(R.id.main_login).performClick();
		RemoteBackupList list = next(home, RemoteBackupList.class);
		ListView lv = list.findViewById(R.id.backup_listView);
		// Listing an empty folder shows the empty-folder toast.
		waitUntil(() -> "您的文件夹为空！".equals(toast()));

		list.findViewById(R.id.backup_btnBack).performClick();
		waitUntil(() -> count(lv) == 1);
		assertEquals("上传成功", toast());
		String name = (String) lv.getAdapter().getItem(0);
		// The listed name plus ".db" is the single stored file.
		assertArrayEquals(new String[] { name + ".db" }, backups());

		// This entry is added after the backup, so restoring must remove it and leave only the
		// money 12.
		addEntry("2024-03-06", "工资", "0", "500", "b");
		confirm(list, R.id.backup_btnRestore, string(R.string.sure_to_download) + name);
		waitUntil(() -> string(R.string.success_to_restore).equals(toast()));
		assertEquals("12;", moneys());

		confirm(list, R.id.backup_btnDelete, string(R.string.sure_to_delete) + name);
		// After deletion both the list and the folder are empty.
		waitUntil(() -> count(lv) == 0);
		assertEquals(0, backups().length);
	}

	@Test
	public void manageAccountSignsInThenReusesTheToken() {
		ManageAccount manage = start(ManageAccount.class);
		manage.findViewById(R.id.btn_RemoteBackup).performClick();
		next(manage, RemoteBackupList.class);
		// the saved token opens the list straight away; its listing is held back here
		PausedExecutorService tasks = new PausedExecutorService();
		ShadowPausedAsyncTask.overrideExecutor(tasks);
		manage.findViewById(R.id.btn_RemoteBackup).performClick();
		RemoteBackupList list = next(manage, RemoteBackupList.class);
		ListView lv = list.findViewById(R.id.backup_listView);
		// While the listing is held back, no backup is listed, so neither button may open a
		// dialog.
		nothingToChoose(list);
		tasks.runAll();
		waitUntil(() -> count(lv) == 0);
		assertEquals("您的文件夹为空！", toast());
		nothingToChoose(list);
	}

	/** Restore and delete ask nothing while no backup is listed. */
	private static void nothingToChoose(RemoteBackupList list) {
		// May be null if no dialog has been shown; assertSame then proves the clicks opened none.
		AlertDialog shown = ShadowAlertDialog.getLatestAlertDialog();
		list.findViewById(R.id.backup_btnRestore).performClick();
		list.findViewById(R.id.backup_btnDelete).performClick();
		assertSame(shown, ShadowAlertDialog.getLatestAlertDialog());
	}
}
