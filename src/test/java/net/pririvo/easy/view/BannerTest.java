/*
 * Drives the app from MainActivity to the home screen and checks the ad banner at the bottom of
 * its layout. Closing the banner hides it whole. Once the day total has loaded, the main button
 * starts no activity, opens no dialog and shows no toast.
 */
package net.pririvo.easy.view;

import static net.pririvo.easycount.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.domob.android.ads.DomobAdView;

import net.pririvo.easycount.EasyCountRecordActivity;
import net.pririvo.easycount.MainActivity;
import net.pririvo.easycount.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class BannerTest {
	@Test
	public void bannerClosesAndOffersShowNothing() {
		EasyCountRecordActivity home = next(start(MainActivity.class), EasyCountRecordActivity.class);
		ViewGroup screen = (ViewGroup) ((ViewGroup) home.findViewById(android.R.id.content)).getChildAt(0);
		// The banner is the last child of the content root's layout; its child 0 is the ad view
		// and child 1 is its close control.
		PririvoADView banner = (PririvoADView) screen.getChildAt(screen.getChildCount() - 1);
		DomobAdView ad = (DomobAdView) banner.getChildAt(0);
		assertEquals("广告", ad.getText().toString());
		assertTrue(ad.isShown());
		banner.getChildAt(1).performClick();
		assertEquals(View.GONE, banner.getVisibility());
		assertFalse(ad.isShown());

		TextView day = home.findViewById(R.id.day_account);
		waitUntil(() -> day.getText().length() > 0);
		home.findViewById(R.id.main_btn_click).performClick();
		assertNull(shadowOf(home).getNextStartedActivity());
		assertNull(ShadowDialog.getLatestDialog());
		assertNull(toast());
	}
}
