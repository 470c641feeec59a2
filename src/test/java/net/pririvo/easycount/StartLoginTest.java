/*
 * Robolectric tests check what the launcher activity opens: MainActivity on a first start, with
 * the tags and the accounting day seeded once, or LoginActivity once a start password is set. They
 * also check that each button of MainActivity's bar opens its own page. launch() starts
 * FirstActivity with the package's launch intent, waits until it finishes and returns the intent
 * it started next. tags() dumps ecr_tag as each name followed by its type, in id order.
 */
package net.pririvo.easycount;

import static net.pririvo.easycount.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.EditText;

import net.pririvo.ecr.database.SqliteHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartLoginTest {

	private final Context app = RuntimeEnvironment.getApplication();

	/** Starts the launcher activity as the launcher does and waits for the screen it opens. */
	private Intent launch() {
		Activity first = start(FirstActivity.class, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
		waitUntil(first::isFinishing);
		return shadowOf(first).getNextStartedActivity();
	}

	private String tags() {
		SqliteHelper helper = new SqliteHelper(app);
		Cursor c = helper.query("select tag_name, type from ecr_tag order by id");
		StringBuilder tags = new StringBuilder();
		while (c.moveToNext()) tags.append(c.getString(0)).append(c.getString(1)).append(' ');
		c.close();
		helper.close();
		return tags.toString();
	}

	@Test
	public void firstStartSeedsAndOpensMain() {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
		// With the reminder flag on, the start is expected to start a service; the password test
		// never sets it and expects none.
		prefs.edit().putBoolean("is_notify", true).commit();
		Intent main = launch();
		assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
		// the start shows home, as a tap on its bar button does
		assertFalse(next(start(MainActivity.class, main), EasyCountRecordActivity.class).isFinishing());
		// FirstActivity re-targets the same Intent at the next screen after startService; a device has
		// parcelled it by then, but Robolectric keeps the object, so only the call itself is checked.
		assertNotNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
		// A first start stores 1 as the accounting day.
		assertEquals(1, prefs.getInt("firsDayOfMonth", 0));
		// Ten pay tags of type 1 and three income tags of type 0, in insertion order.
		String seeded = "居家1 餐饮1 通讯1 交通1 学习1 旅游1 健身1 医药1 保险1 其它1 工资0 投资0 其它0 ";
		assertEquals(seeded, tags());

		// a later start seeds nothing again and keeps the user's accounting day
		prefs.edit().putInt("firsDayOfMonth", 5).commit();
		launch();
		// The second launch neither resets the stored day of 5 nor adds tags again.
		assertEquals(5, prefs.getInt("firsDayOfMonth", 0));
		assertEquals(seeded, tags());
	}

	@Test
	public void loginWithStartPassword() {
		PasswordSetting setting = start(PasswordSetting.class);
		// Turns the start password on and saves "42ab" in both fields.
		setting.findViewById(R.id.togglebt).performClick();
		((EditText) setting.findViewById(R.id.et_passwd)).setText("42ab");
		((EditText) setting.findViewById(R.id.et_passwd_2)).setText("42ab");
		setting.findViewById(R.id.bt_setPasswd).performClick();

		Intent intent = launch();
		// The reminder flag is unset in this test, so no service starts.
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
		LoginActivity login = start(LoginActivity.class, intent);
		EditText input = login.findViewById(R.id.input_passwd);
		// A prefix of the password is refused with an error, and no screen opens.
		input.setText("42");
		login.findViewById(R.id.bt_login).performClick();
		assertEquals(string(R.string.error_passwd), toast());
		assertFalse(login.isFinishing());
		assertNull(shadowOf(login).getNextStartedActivity());
		input.setText("42ab");
		login.findViewById(R.id.bt_login).performClick();
		// The right password opens MainActivity, which in turn opens the home screen.
		next(next(login, MainActivity.class), EasyCountRecordActivity.class);
		assertTrue(login.isFinishing());

		// A new login screen from the same intent; exit only finishes it and starts nothing.
		login = start(LoginActivity.class, intent);
		login.findViewById(R.id.bt_exit).performClick();
		assertTrue(login.isFinishing());
		assertNull(shadowOf(login).getNextStartedActivity());
	}

	@Test
	public void mainBarOpensEachPage() {
		MainActivity main = main();
		int[] buttons = { R.id.radio_button0, R.id.radio_button1, R.id.radio_button2, R.id.radio_button3 };
		Class<?>[] pages = { EasyCountRecordActivity.class, SearchData.class, StatisticalPage.class, FunctionList.class };
		// Each bar button must start its own page; next() returns the newest activity main
		// started.
		for (int i = 0; i < 4; i++) {
			main.findViewById(buttons[i]).performClick();
			Activity page = next(main, pages[i].asSubclass(Activity.class));
			assertFalse(page.isFinishing());
		}
	}
}
