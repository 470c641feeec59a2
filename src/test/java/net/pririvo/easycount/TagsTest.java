/*
 * Exercises tag management through ManageType: adding tags on AddType and deleting unused ones on
 * DeleteType. Each outcome is checked both on screen and directly in the TAG table. Entries and
 * tags are seeded through TestSupport. As the count checks show, the add spinner's position 0
 * stores type "1" and position 1 stores type "0".
 */
package net.pririvo.easycount;

import static net.pririvo.easycount.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.pririvo.ecr.database.SqliteHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class TagsTest {

	private static <T extends Activity> T open(int button, Class<T> cls) {
		ManageType manage = start(ManageType.class);
		manage.findViewById(button).performClick();
		return next(manage, cls);
	}

	/**
	 * Returns whether the screen finished, which the tests take as the sign that the tag was
	 * accepted. A refused name leaves the screen open and shows a toast.
	 */
	private static boolean add(String name, int position) {
		AddType add = open(R.id.re_addtype, AddType.class);
		((EditText) add.findViewById(R.id.et_Type)).setText(name);
		((Spinner) add.findViewById(R.id.spn_type)).setSelection(position);
		add.findViewById(R.id.btn_ok).performClick();
		return add.isFinishing();
	}

	/**
	 * Counts TAG rows with exactly this name and type, closing the cursor and the helper before
	 * returning.
	 */
	private static int count(String name, String type) {
		SqliteHelper helper = new SqliteHelper(RuntimeEnvironment.getApplication());
		Cursor cur = helper.query(SqliteHelper.TAG, new String[] { "id" }, "tag_name=? and type=?",
				new String[] { name, type });
		int n = cur.getCount();
		cur.close();
		helper.close();
		return n;
	}

	/** Each row's texts, type then name. */
	private static List<String> rows(ListView list) {
		// populateItems lays out the adapter's rows so getChildCount and getChildAt reflect them.
		// Each row's texts are joined with no separator, type text first, then the name.
		shadowOf(list).populateItems();
		List<String> rows = new ArrayList<>();
		for (int i = 0; i < list.getChildCount(); i++) rows.add(texts(list.getChildAt(i)));
		return rows;
	}

	private static String texts(View v) {
		if (v instanceof TextView) return ((TextView) v).getText().toString();
		String s = "";
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) s += texts(((ViewGroup) v).getChildAt(i));
		return s;
	}

	/**
	 * The delete button only asks; the dialog's positive button deletes. Idling the looper lets
	 * that deletion and the list refresh finish.
	 */
	private static void confirmDelete(DeleteType delete) {
		delete.findViewById(R.id.btn_delete).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void addsTagAndDeletesUnusedOnes() {
		assertTrue(add("书籍", 1));
		assertEquals(1, count("书籍", "0"));
		assertEquals(0, count("书籍", "1"));

		addTag("餐饮", "1");
		addTag("交通", "1");
		addEntry("2024-03-05", "餐饮", "1", "12.5", "");
		// 餐饮 has an entry, so the delete list holds only the unused tags 书籍 and 交通.
		DeleteType delete = open(R.id.re_removetype, DeleteType.class);
		ListView list = delete.findViewById(R.id.listview_type);
		assertEquals(List.of("收入书籍", "支出交通"), rows(list));

		// tapping the row ticks its box
		shadowOf(list).performItemClick(1);
		shadowOf(list).populateItems();
		assertTrue(((CheckBox) list.getChildAt(1).findViewById(R.id.checkBox)).isChecked());
		confirmDelete(delete);
		assertEquals(0, count("交通", "1"));
		assertEquals(List.of("收入书籍"), rows(list));

		// Select-all covers only the listed rows, so 餐饮, which is used and never listed, survives.
		delete.findViewById(R.id.btn_selectall).performClick();
		confirmDelete(delete);
		assertEquals(List.of(), rows(delete.findViewById(R.id.listview_type)));
		assertEquals(0, count("书籍", "0"));
		assertEquals(1, count("餐饮", "1"));
	}

	@Test
	public void refusesDuplicateForSameTypeAndBlankName() {
		addTag("工资", "0");
		// The same name with type "0" (position 1) is refused, while with type "1" it is accepted,
		// so duplicates are checked per type.
		assertFalse(add("工资", 1));
		assertEquals(string(R.string.type_exsiting), toast());
		assertEquals(1, count("工资", "0"));

		assertTrue(add("工资", 0));
		assertEquals(1, count("工资", "1"));

		// A name of only spaces counts as blank and stores no tag.
		assertFalse(add("  ", 0));
		assertEquals(string(R.string.please_sure_name), toast());
		assertEquals(0, count("  ", "1"));
	}
}
