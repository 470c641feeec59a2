// Stand-in for the Baidu sign-in SDK: keeps the locally made token in preferences, no network.
package com.baidu.api;

import android.content.Context;
import android.content.SharedPreferences;

public class AccessTokenManager {
	private final SharedPreferences mPrefs;

	public AccessTokenManager(Context context) {
		mPrefs = context.getSharedPreferences("baidu_oauth", Context.MODE_PRIVATE);
	}

	/** The saved token, or null before the first sign-in. */
	public String getAccessToken() {
		return mPrefs.getString("access_token", null);
	}

	void storeToken(String token) {
		mPrefs.edit().putString("access_token", token).commit();
	}
}
