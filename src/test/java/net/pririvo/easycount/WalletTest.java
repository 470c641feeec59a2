/*
 * Checks the More screen's wallet balance and the accounting-month start day set on
 * AccountDateSetting. A saved day must be what CommFunction.getFirstDay then returns. Out-of-range
 * or non-numeric input must save nothing and leave the screen open.
 */
package net.pririvo.easycount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.TextView;

import net.pririvo.utility.CommFunction;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WalletTest {

	private static FunctionList openMore() {
		MainActivity main = TestSupport.main();
		main.findViewById(R.id.radio_button3).performClick();
		return TestSupport.next(main, FunctionList.class);
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * Earlier toasts are cleared first, so toast() gives null when this input shows none, as the
	 * empty-input case expects.
	 */
	private static AccountDateSetting enter(AccountDateSetting setting, String input) {
		ShadowToast.reset();
		((EditText) setting.findViewById(R.id.et_input)).setText(input);
		setting.findViewById(R.id.bt_ok).performClick();
		return setting;
	}

	@Test
	public void showsWalletAndSetsAccountingMonthStart() {
		TestSupport.addEntry("2024-03-05", "pay", "0", "100", "");
		TestSupport.addEntry("2024-03-06", "pay", "0", "20.25", "");
		TestSupport.addEntry("2024-03-07", "food", "1", "30.5", "");
		FunctionList more = openMore();
		// The balance is income minus pay: 100 + 20.25 - 30.5 = 89.75. Polling is needed because
		// the figure is posted back from the app's background work.
		TestSupport.waitUntil(() -> text(more, R.id.tv_show_wallet).equals("89.75元"));
		assertEquals(" [每月1日]", text(more, R.id.tv_setting_day));

		more.findViewById(R.id.relayout_statistic_setting).performClick();
		Intent request = shadowOf(more).getNextStartedActivity();
		AccountDateSetting setting = TestSupport.start(AccountDateSetting.class, request);
		assertEquals("1", ((EditText) setting.findViewById(R.id.et_input)).getText().toString());
		enter(setting, "15");
		assertEquals(TestSupport.string(R.string.success), TestSupport.toast());
		assertTrue(setting.isFinishing());
		// The setting screen's result is handed back by hand so FunctionList refreshes its label.
		shadowOf(more).receiveResult(request, shadowOf(setting).getResultCode(), shadowOf(setting).getResultIntent());
		assertEquals(" [每月15日]", text(more, R.id.tv_setting_day));
		assertEquals(15, CommFunction.getFirstDay());
	}

	@Test
	public void startDayAcceptsOnlyOneTo28() {
		TestSupport.start(MainActivity.class);
		AccountDateSetting setting = TestSupport.start(AccountDateSetting.class);
		// 0 and 29 fall outside 1 to 28, and abc is not a number. Empty input shows no toast.
		String[] bad = { "0", "29", "abc", "" };
		String[] toast = { TestSupport.string(R.string.field_error), TestSupport.string(R.string.field_error),
				TestSupport.string(R.string.type_error), null };
		for (int i = 0; i < bad.length; i++) {
			enter(setting, bad[i]);
			assertEquals(bad[i], toast[i], TestSupport.toast());
			assertFalse(setting.isFinishing());
		}
		// None of the bad inputs wrote the preference.
		assertFalse(PreferenceManager.getDefaultSharedPreferences(setting).contains(CommFunction.FIRST_DAY_OF_MONTH));
		// Both bounds are accepted: 28 here and 1 on a fresh screen.
		assertTrue(enter(setting, "28").isFinishing());
		assertEquals(28, CommFunction.getFirstDay());
		assertTrue(enter(TestSupport.start(AccountDateSetting.class), "1").isFinishing());
		assertEquals(1, CommFunction.getFirstDay());
	}
}
