/*
 * Activity that only sets itself up and shows no content.
 */
package net.pririvo.easycount;

import android.app.Activity;
import android.os.Bundle;

public class SettingInfo extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}
}
