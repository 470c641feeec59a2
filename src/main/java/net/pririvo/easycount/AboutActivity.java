/*
 * Shows the installed package's versionName on the about screen, or a fixed unknown-version string
 * when the package manager cannot find this package.
 */
package net.pririvo.easycount;

import android.app.Activity;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Bundle;
import android.widget.TextView;

/**
 * 关于
 */
public class AboutActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about);

		TextView tvVersion = (TextView) findViewById(R.id.about_version);
		try {
			tvVersion.setText(getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
		} catch (NameNotFoundException e) {
			tvVersion.setText(R.string.unknown_version);
		}
	}
}
