/*
 * Covers the more screen's Excel export, with and without external storage, and the version text
 * on the about screen.
 */
package net.pririvo.easycount;

import static net.pririvo.easycount.TestSupport.*;
import static org.junit.Assert.*;

import android.os.Environment;
import android.widget.TextView;

import java.io.File;

import jxl.Sheet;
import jxl.Workbook;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ExportAboutTest {

	private static FunctionList more() {
		MainActivity main = main();
		main.findViewById(R.id.radio_button3).performClick();
		return next(main, FunctionList.class);
	}

	@Test
	public void exportsEveryEntryToExcel() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		addEntry("2024-03-05", "餐饮", "1", "12.5", "lunch");
		addEntry("2024-03-01", "工资", "0", "3000", "salary");
		more().findViewById(R.id.btn_export_excel).performClick();
		// The export finishes asynchronously; its completion toast is the signal to read the file.
		waitUntil(() -> toast() != null);

		File file = new File(Environment.getExternalStorageDirectory(), "EasyCount/export.xls");
		assertEquals(string(R.string.save_complete) + string(R.string.save_to_path) + file.getPath(), toast());
		Sheet sheet = Workbook.getWorkbook(file).getSheet(0);
		// One header row plus one row per entry. Type 1 is written as 支 and type 0 as 收, and the
		// salary entry, added second, is expected first.
		assertEquals(3, sheet.getRows());
		String rows = "";
		for (int r = 0; r < 3; r++)
			for (int c = 0; c < 5; c++) rows += sheet.getCell(c, r).getContents() + (c < 4 ? "," : ";");
		assertEquals("收支,日期,分类,金额,备注;收,2024-03-01,工资,3000,salary;支,2024-03-05,餐饮,12.5,lunch;", rows);
	}

	@Test
	public void exportWithoutStorageSaysSo() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		more().findViewById(R.id.btn_export_excel).performClick();
		// The no_sdcard toast is one of the two shown, and cannot_find_sdcard is the one toast()
		// reports.
		assertEquals(2, ShadowToast.shownToastCount());
		assertTrue(ShadowToast.showedToast(string(R.string.no_sdcard)));
		assertEquals(string(R.string.cannot_find_sdcard), toast());
		assertFalse(new File(Environment.getExternalStorageDirectory(), "EasyCount/export.xls").exists());
	}

	@Test
	public void aboutShowsVersion() {
		FunctionList more = more();
		more.findViewById(R.id.btn_about).performClick();
		AboutActivity about = next(more, AboutActivity.class);
		// The about screen shows the package's versionName, expected here to be 1.0.
		assertEquals("1.0", ((TextView) about.findViewById(R.id.about_version)).getText().toString());
	}
}
