/*
 * Robolectric tests drive the start password and the daily reminder through the same clicks a user
 * makes, then check what was stored in SqliteHelper and in the default SharedPreferences. The
 * password test first offers a mismatched pair and then a matching pair, reopens the page to find
 * the toggle still on, and turns the password off. The first reminder test picks a time in the
 * dialog, runs RemindService until it posts a notification, turns the reminder off, and checks
 * that a boot broadcast starts the service again. The second writes the preferences itself and
 * moves the main looper on a minute at a time.
 */
package net.pririvo.easycount;

import static net.pririvo.easycount.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

import java.time.Duration;
import java.util.Calendar;

import net.pririvo.ecr.database.SqliteHelper;
import net.pririvo.services.AlarmBootRecevier;
import net.pririvo.services.RemindService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class PasswordAndReminderTest {

	/**
	 * JUnit makes a new instance for each test, so each test gets its own helper; it reads the
	 * same database the activities write.
	 */
	private final Application app = RuntimeEnvironment.getApplication();
	private final SqliteHelper db = new SqliteHelper(app);

	/**
	 * Fills both password fields and presses save; the page compares the two texts before storing
	 * anything.
	 */
	private void setPasswords(PasswordSetting page, String first, String second) {
		((EditText) page.findViewById(R.id.et_passwd)).setText(first);
		((EditText) page.findViewById(R.id.et_passwd_2)).setText(second);
		page.findViewById(R.id.bt_setPasswd).performClick();
	}

	@Test
	public void startPasswordOnAndOff() {
		ManageAccount account = start(ManageAccount.class);
		account.findViewById(R.id.bt_setting_passwd).performClick();
		PasswordSetting page = next(account, PasswordSetting.class);
		// Switches the start password on before the fields are filled.
		page.findViewById(R.id.togglebt).performClick();
		// "ab" against "abc" must be refused: a failure toast appears, the page stays open and
		// isAuth stays 0.
		setPasswords(page, "ab", "abc");
		assertEquals(string(R.string.check_passwd_fail), toast());
		assertFalse(page.isFinishing());
		assertEquals(0, db.getIsAuth());
		// A matching pair is saved: the page finishes, isAuth becomes 1 and checkPassword accepts
		// "abc".
		setPasswords(page, "abc", "abc");
		assertEquals(string(R.string.success), toast());
		assertTrue(page.isFinishing());
		assertEquals(1, db.getIsAuth());
		assertTrue(db.checkPassword("abc"));

		// next() takes the newest activity started from account, so reopening gives a fresh
		// PasswordSetting that reads the saved state.
		account.findViewById(R.id.bt_setting_passwd).performClick();
		page = next(account, PasswordSetting.class);
		ToggleButton toggle = page.findViewById(R.id.togglebt);
		assertTrue(toggle.isChecked());
		// Turning the toggle off hides the password field, and saving in that state sets isAuth
		// back to 0 without asking for any password.
		toggle.performClick();
		assertEquals(View.INVISIBLE, page.findViewById(R.id.et_passwd).getVisibility());
		page.findViewById(R.id.bt_setPasswd).performClick();
		assertEquals(string(R.string.success), toast());
		assertEquals(0, db.getIsAuth());
	}

	/** The reminder time: now plus the given minutes, away from a minute's end so the tick falls in it. */
	private Calendar soon(int minutes) throws InterruptedException {
		while (Calendar.getInstance().get(Calendar.SECOND) >= 50) Thread.sleep(500);
		// At least ten seconds of the current minute remain by here; for example, at 12:04:55 the
		// loop sleeps until about 12:05:00, and soon(1) then returns 12:06.
		Calendar cal = Calendar.getInstance();
		cal.add(Calendar.MINUTE, minutes);
		return cal;
	}

	/**
	 * The shadow records every notification posted, so tests can count and inspect them.
	 */
	private ShadowNotificationManager notes() {
		return shadowOf(app.getSystemService(NotificationManager.class));
	}

	@Test
	public void reminderSetPostedAndStartedOnBoot() throws Exception {
		MainActivity main = main();
		// The fourth bar button opens FunctionList, where the reminder page is reached.
		main.findViewById(R.id.radio_button3).performClick();
		FunctionList list = next(main, FunctionList.class);
		list.findViewById(R.id.btn_remind).performClick();
		RemindSetting page = next(list, RemindSetting.class);
		TextView time = page.findViewById(R.id.remind_tv_time);
		// With no saved time, the page shows 20:00.
		assertEquals("20:00", time.getText().toString());
		page.findViewById(R.id.togglebt_isRemind).performClick();
		page.findViewById(R.id.remind_setting_time).performClick();
		TimePickerDialog dialog = (TimePickerDialog) ShadowDialog.getLatestDialog();
		// soon(0) picks the current minute, so the service's first check already matches the time.
		Calendar now = soon(0);
		int h = now.get(Calendar.HOUR_OF_DAY), m = now.get(Calendar.MINUTE);
		dialog.updateTime(h, m);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Hours and minutes are shown padded to two digits; for example, 9 and 5 show as "09:05".
		assertEquals(String.format("%02d:%02d", h, m), time.getText().toString());
		page.findViewById(R.id.btn_remind_ok).performClick();
		assertTrue(page.isFinishing());
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
		// The -1 and false defaults make a missing key fail the test instead of passing by chance.
		assertTrue(prefs.getBoolean("is_notify", false));
		assertEquals(h, prefs.getInt("notice_time_hours", -1));
		assertEquals(m, prefs.getInt("notice_time_minuts", -1));
		// Saving with the reminder on starts RemindService; Robolectric only records the intent,
		// so the test builds the service from it below.
		Intent service = shadowOf(app).getNextStartedService();
		assertEquals(RemindService.class.getName(), service.getComponent().getClassName());

		// startCommand(0, 1) passes no flags and start id 1.
		Robolectric.buildService(RemindService.class, service).create().startCommand(0, 1);
		waitUntil(() -> notes().size() == 1);
		Notification n = notes().getAllNotifications().get(0);
		assertEquals(string(R.string.remind_count), n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		// Tapping the notification opens MainActivity.
		assertEquals(MainActivity.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());

		list.findViewById(R.id.btn_remind).performClick();
		page = next(list, RemindSetting.class);
		// The reopened page shows the saved time instead of the 20:00 default.
		assertEquals(String.format("%02d:%02d", h, m), ((TextView) page.findViewById(R.id.remind_tv_time)).getText().toString());
		page.findViewById(R.id.togglebt_isRemind).performClick();
		page.findViewById(R.id.btn_remind_ok).performClick();
		// The default of true means only a stored false passes.
		assertFalse(prefs.getBoolean("is_notify", true));
		assertEquals(RemindService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());

		// Checks that the manifest registers AlarmBootRecevier for boot-completed; |= keeps the
		// flag true once any receiver matches.
		boolean registered = false;
		for (ResolveInfo r : app.getPackageManager().queryBroadcastReceivers(new Intent(Intent.ACTION_BOOT_COMPLETED), 0))
			registered |= r.activityInfo.name.equals(AlarmBootRecevier.class.getName());
		assertTrue(registered);
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		// Broadcasts are delivered on the main looper, so it is idled before the started service
		// is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(RemindService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
	}

	@Test
	public void reminderWaitsForItsMinuteAndOnState() throws Exception {
		// A time one minute ahead means the service's first check finds no match and posts
		// nothing.
		Calendar later = soon(1);
		SharedPreferences.Editor prefs = PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("is_notify", true)
				.putInt("notice_time_hours", later.get(Calendar.HOUR_OF_DAY)).putInt("notice_time_minuts", later.get(Calendar.MINUTE));
		// commit() writes at once, so the service sees the values when it starts.
		prefs.commit();
		Robolectric.buildService(RemindService.class).create().startCommand(0, 1);
		// the first tick has run when it has scheduled the next one
		waitUntil(() -> shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis() > SystemClock.uptimeMillis());
		assertEquals(0, notes().size());
		Calendar now = soon(0);
		// The same editor is reused, so the earlier puts go in again along with these; the time
		// now matches the current minute but the reminder is off.
		prefs.putBoolean("is_notify", false).putInt("notice_time_hours", now.get(Calendar.HOUR_OF_DAY))
				.putInt("notice_time_minuts", now.get(Calendar.MINUTE)).commit();
		// Idling moves the paused main looper a minute forward and runs the ticks scheduled in
		// that time; with the flag off, none of them posts.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
		assertEquals(0, notes().size());
		prefs.putBoolean("is_notify", true).commit();
		// With the flag on again, the next looper minute produces exactly one notification.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
		assertEquals(1, notes().size());
	}
}
