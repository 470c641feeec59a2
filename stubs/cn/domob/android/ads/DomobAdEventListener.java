// Stand-in for the Domob banner SDK: the callbacks this app implements.
package cn.domob.android.ads;

import android.content.Context;

public interface DomobAdEventListener {
	void onDomobAdReturned(DomobAdView adView);

	void onDomobAdOverlayPresented(DomobAdView adView);

	void onDomobAdOverlayDismissed(DomobAdView adView);

	Context onDomobAdRequiresCurrentContext();

	void onDomobAdFailed(DomobAdView adView, DomobAdManager.ErrorCode errorCode);

	void onDomobAdClicked(DomobAdView adView);

	void onDomobLeaveApplication(DomobAdView adView);
}
