/*
 * Shows a chooser screen with two tappable layouts. The type layout starts TypeStatisChartView and
 * the calendar layout starts StatisticAccount, each through an explicit intent that carries no
 * extras, so the opened screen loads its own data. Each tap starts a new activity on top of this
 * one.
 */
package net.pririvo.easycount;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 统计页面，包含日历与类型两种选择
 */
public class StatisticalPage extends Activity{
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.chart_choose);
		
		LinearLayout typeChart = (LinearLayout)findViewById(R.id.typeLayout);
		LinearLayout calendarChart = (LinearLayout)findViewById(R.id.calendarLayout);
		
		typeChart.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(StatisticalPage.this,TypeStatisChartView.class);
				StatisticalPage.this.startActivity(intent);
			}
		});
		
		calendarChart.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(StatisticalPage.this,StatisticAccount.class);
				StatisticalPage.this.startActivity(intent);
			} 
		});
	}
}
