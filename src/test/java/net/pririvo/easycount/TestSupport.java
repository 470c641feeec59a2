package net.pririvo.easycount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import java.util.function.BooleanSupplier;

import net.pririvo.ecr.database.SqliteHelper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Shared steps of the tests: starting screens as the app does, waiting for its worker threads. */
public final class TestSupport {

	private TestSupport() {
	}

	/** Runs the main looper until the condition holds, so the app's threads and AsyncTasks can post back. */
	public static void waitUntil(BooleanSupplier done) {
		// Gives up after 10 seconds, checking about every 20 ms.
		for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end;) {
			// Idles before each check, so work posted by the app's threads is seen at once.
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean()) return;
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		fail("timed out waiting");
	}

	public static <T extends Activity> T start(Class<T> cls, Intent intent) {
		// setup() takes the screen through create, start and resume, as the system does when it is
		// shown.
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	public static <T extends Activity> T start(Class<T> cls) {
		return start(cls, new Intent(RuntimeEnvironment.getApplication(), cls));
	}

	/** Starts MainActivity, which opens home at once, and takes that home intent off its queue. */
	public static MainActivity main() {
		MainActivity main = start(MainActivity.class);
		// Takes the home intent off the queue, so the next sent() or next() sees the tab's intent.
		sent(main, EasyCountRecordActivity.class);
		return main;
	}

	/** Asserts that the activity started cls next, and returns the intent it sent. */
	public static Intent sent(Activity from, Class<?> cls) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		return intent;
	}

	/** Asserts that the activity started cls next, and starts it with the intent it sent. */
	public static <T extends Activity> T next(Activity from, Class<T> cls) {
		return start(cls, sent(from, cls));
	}

	/** Stores an entry as EditCountInfo does: type "1" pay, "0" income. */
	public static void addEntry(String date, String tag, String type, String money, String comment) {
		SqliteHelper helper = new SqliteHelper(RuntimeEnvironment.getApplication());
		// Writes straight to the database, with money kept as text, so no screen is needed to add
		// data.
		helper.insert(SqliteHelper.MAININFO, new String[] { "createtime", "tag", "type", "money", "comment" },
				new String[] { date, tag, type, money, comment });
		helper.close();
	}

	/** Stores a tag as FirstActivity's first start does. */
	public static void addTag(String name, String type) {
		SqliteHelper helper = new SqliteHelper(RuntimeEnvironment.getApplication());
		helper.insert(SqliteHelper.TAG, new String[] { "tag_name", "type" }, new String[] { name, type });
		helper.close();
	}

	public static String toast() {
		CharSequence text = ShadowToast.getTextOfLatestToast();
		// null when no toast has been shown since the last reset.
		return text == null ? null : text.toString();
	}

	public static String string(int id, Object... args) {
		return RuntimeEnvironment.getApplication().getString(id, args);
	}
}
