/*
 * Loads global data, wires four bottom tabs to the home, search, statistics and more screens, then
 * clicks the first tab so the app opens on home.
 */
package net.pririvo.easycount;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import net.pririvo.utility.CommFunction;

/**
 * 主界面底部导航栏：首页、查询、统计、更多
 */
public class MainActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.location);

		/*Application Global Data*/
		CommFunction.initData(this);

		setTab(R.id.radio_button0, EasyCountRecordActivity.class);
		setTab(R.id.radio_button1, SearchData.class);
		setTab(R.id.radio_button2, StatisticalPage.class);
		setTab(R.id.radio_button3, FunctionList.class);

		/*The first tab, home, is what a start shows*/
		findViewById(R.id.radio_button0).performClick();
	}

	private void setTab(int id, final Class<?> cls) {
		findViewById(id).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Each click starts a new activity from a plain intent, with no flags to reuse a
				// running one.
				startActivity(new Intent(MainActivity.this, cls));
			}
		});
	}
}
