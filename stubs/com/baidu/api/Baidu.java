// Stand-in for the Baidu sign-in SDK: signs in at once with a token made here, no network.
package com.baidu.api;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import java.util.UUID;

public class Baidu {
	private final AccessTokenManager mTokenManager;

	public Baidu(String clientId, Context context) {
		mTokenManager = new AccessTokenManager(context);
	}

	/** Nothing to prepare: there is no sign-in page. */
	public void init(Context context) {
	}

	public void authorize(Activity activity, String[] permissions, BaiduDialog.BaiduDialogListener listener) {
		String token = "local-" + UUID.randomUUID();
		mTokenManager.storeToken(token);
		Bundle values = new Bundle();
		values.putString("access_token", token);
		listener.onComplete(values);
	}

	public String getAccessToken() {
		return mTokenManager.getAccessToken();
	}
}
