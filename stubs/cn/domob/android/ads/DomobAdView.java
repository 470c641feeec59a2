// Stand-in for the Domob banner SDK: a plain "广告" placeholder, no network, so no ad is ever served.
package cn.domob.android.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class DomobAdView extends TextView {

	public DomobAdView(Context context, String publisherId, String adSize) {
		super(context);
		setText("广告");
		setGravity(Gravity.CENTER);
		setMinHeight(50);
		setBackgroundColor(Color.LTGRAY);
	}

	public void setAdEventListener(DomobAdEventListener listener) {
		listener.onDomobAdFailed(this, DomobAdManager.ErrorCode.NO_FILL);
	}
}
