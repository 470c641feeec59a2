/*
 * Builds a statistics screen for this year's income and expense records. onCreate reads the rows
 * of ecr_info dated from the 1st of January on and passes the same cursor to getMonthData and then
 * getWeekData. Each one sums amounts into separate expense and income maps, keyed by month or by
 * day of the current week, and also flattens them into list rows. getLineChartParamter turns one
 * pair of maps into two series for a LineChart, whose view replaces the content of mContentView. A
 * spinner picks week or month, and the button switches between that chart and a ListView of the
 * rows; mIsGraphShow and mIsWeekSelect carry this state between the two listeners.
 */
package net.pririvo.easycount;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import net.pririvo.chart.CommGraphicalData;
import net.pririvo.chart.LineChart;
import net.pririvo.ecr.database.SqliteHelper;
import net.pririvo.setting.GlobleFields;
import net.pririvo.utility.CommFunction;
import net.pririvo.utility.ExtendAdapter;
import net.pririvo.utility.ItemData;

public class StatisticAccount extends Activity{
	
	private LinearLayout mContentView;
	/**
	 * Expense totals by month. The key is the month number without a leading zero ("1" to "12")
	 * and the value is a two-item list of display label and summed amount as text. Filled by
	 * getMonthData.
	 */
	private HashMap<String, List<String>> lstMonthData;
	/**
	 * Expense totals for the current week, keyed by Calendar.DAY_OF_WEEK as text ("1" is Sunday
	 * through "7"), with the value [day name, summed amount].
	 */
	private HashMap<String, List<String>> lstWeekData;
	
	/**
	 * Same shape as lstMonthData, but for type-0 (income) rows.
	 */
	private HashMap<String, List<String>> lstMonthIncome;
	private HashMap<String, List<String>> lstWeekIncome;
	
	/**
	 * Period captions that the spinner shows in mTvDefine, set while the data is read.
	 */
	private String mCurrentYear;
	private String mCurrentWeek;
	
	private Boolean mIsGraphShow = true;//显示图表
	
	private ListView mListView;
	private Button mBtnShowType;
	/**
	 * Rows for the list view, each a map with "time", "money" and "type" keys. They are filled
	 * once by setShowhData during onCreate, and mIsWeekSelect picks which list is shown.
	 */
	private List<HashMap<String, Object>> mListViewMonthData;
	private List<HashMap<String, Object>> mListViewWeekData;
	private Boolean mIsWeekSelect = true;//是否为以星期呈现，否的话为月份
	
	private TextView mTvDefine;
	private ScrollView mScrollView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.statis_info);
		
		 mContentView = (LinearLayout)findViewById(R.id.content);//图表的父布局
		 mTvDefine = (TextView)findViewById(R.id.statis_tv_define);//显示表内容
		 mBtnShowType = (Button)findViewById(R.id.statis_btn_type);//切换图表呈现格式，图表转列表
		 mListViewMonthData = new ArrayList<HashMap<String,Object>>();
		 mListView = (ListView)findViewById(R.id.statis_listview);//列表呈现
		 mScrollView = (ScrollView)findViewById(R.id.statis_scroll);//图表的滚动容器
		 mListViewWeekData = new ArrayList<HashMap<String,Object>>();
		 
		 mBtnShowType.setVisibility(View.VISIBLE);
		 
		 mBtnShowType.setOnClickListener(new View.OnClickListener() {   
				
				@Override
				public void onClick(View v) {
					// Switching back to the chart re-adds the kept view instead of rebuilding it.
					// If no chart was ever built (no data), the container stays empty.
					mIsGraphShow = !mIsGraphShow;
					
					//1.清空容器
					mContentView.removeAllViews();
					
					if (mIsGraphShow) {
						mBtnShowType.setText(R.string.list_show);
						if (mCurrentGraphView != null) {
							mContentView.addView(mCurrentGraphView);
						}
					}
					else
					{
						mBtnShowType.setText(R.string.graph_show);
						List<HashMap<String,Object>> list=null;
						
						if (mIsWeekSelect) {
							list = mListViewWeekData;
						}
						else
							list = mListViewMonthData;
						
						// A new adapter is built on every switch to list mode, from the row list
						// that matches the spinner choice. initLstItemData supplies column keys
						// that match the row map keys.
						ExtendAdapter adapter = new ExtendAdapter(initLstItemData(), list
								, StatisticAccount.this, new int[]{R.drawable.rmb}
								,new int[]{getPix(R.dimen.arrowsize)});
						adapter.ColorArray = new int[]{0xffaa66cc,0xff33b5e5};
						adapter.ExColor = true;
						mListView.setAdapter(adapter);
						mListView.setCacheColorHint(getResources().getColor(R.color.theme_bg_color));
					}
					setGraphicVisiable(mIsGraphShow);//显示与隐藏
				}
			});
		
		SqliteHelper dbHelper = new SqliteHelper(this);//数据库连接类
		//得到所有当年数据
		Cursor cur = dbHelper.query("ecr_info", new String[]{"createtime","money"
				,"type"}
		, "createtime >='"+Calendar.getInstance().get(Calendar.YEAR) + "-01-01'", null);
		// Both readers call moveToFirst themselves, so the one cursor can be walked twice before
		// it is closed.
		getMonthData(cur);
		getWeekData(cur);
		cur.close();
		dbHelper.close();
		
		setMonthGraphical();//显示月份图表
		initSpinner();//初始化时间呈现选择
	}
	
	/**
	 * 得到dimen资源文件的像素大小
	 */
	private int getPix(int id)
	{
		return getResources().getDimensionPixelOffset(id);
	}
	/**
	 * 时间呈现变化设置
	 */
	private void initSpinner()
	{
		Spinner spr = (Spinner)findViewById(R.id.spinner1);
		
		ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(
                this, R.array.ary_type_spinner, android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        
        spr.setAdapter(adapter);
        spr.setSelection(0);
        spr.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int position,
					long arg3) {
				// Position 0 is the week view and 1 the month view. Both branches force chart
				// mode, resetting the button text and visibility, and set mIsWeekSelect so a later
				// toggle shows the matching list rows.
				switch (position) {
				case 0:
					mIsGraphShow = true;
					mBtnShowType.setText(R.string.list_show);
					setDayGraphical();
					mTvDefine.setText(mCurrentWeek);
					mIsWeekSelect = true;
					setGraphicVisiable(true);
					break;
				case 1:
					mIsGraphShow = true;
					mBtnShowType.setText(R.string.list_show);
					setMonthGraphical();
					mTvDefine.setText(mCurrentYear);
					mIsWeekSelect = false;
					setGraphicVisiable(true);
					break;

				default:
					break;
				}
				
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
				
			}});
       
	}
	//得到线状图数据参数
	private CommGraphicalData getLineChartParamter(CommGraphicalData gData, HashMap<String, List<String>> hashData,
			HashMap<String, List<String>> hashDataIncome, int LastIndex)
	{
		
			// gData is filled in place and the same object is returned.
			CommGraphicalData gd = gData;
			gd.isShowChartVaule = true;
			gd.YCaption = "金额(元)";
			gd.ChartLableName = new ArrayList(); 
    		
    		//1.生成指定格式的表头
			HashMap<String, List<String>> mapData = new HashMap<String, List<String>>();
    		HashMap<String, List<String>> mapIncome = new HashMap<String, List<String>>();
    		
    		// Fills every slot from 1 to LastIndex and puts a zero entry where a key has no data,
    		// so both series have exactly LastIndex points. Keys outside that range are left out.
    		// Example: LastIndex 3 with only key "2" holding "15.00" gives expense points {0, 15,
    		// 0}.
    		for (int i = 0; i < LastIndex; i++) {
    			
    			//2.如果没有的设为0
    			if (!hashData.containsKey(String.valueOf(i+1))) {
    				List lstString = new ArrayList();
    				lstString.add(String.valueOf(i+1));
    				lstString.add("0");
    				mapData.put(String.valueOf(i+1), lstString);
				}
    			else
    				mapData.put(String.valueOf(i+1), hashData.get(String.valueOf(i+1)));
    			
    			//3.设置
    			if (!hashDataIncome.containsKey(String.valueOf(i+1))) {
    				List lstString = new ArrayList();
    				lstString.add(String.valueOf(i+1));
    				lstString.add("0");
    				mapIncome.put(String.valueOf(i+1), lstString);
				}
    			else
    				mapIncome.put(String.valueOf(i+1), hashDataIncome.get(String.valueOf(i+1)));
			}
    		
    		//2.显示支出
    		double[] aryMoney = new double[mapData.size()];
    		double dmoney;
    		// Index 1 of each entry is the summed amount text, and the labels are just the slot
    		// numbers 1..n.
    		for (int i = 0; i < mapData.size(); i++) {
				dmoney = Double.parseDouble(mapData.get(String.valueOf(i+1)).get(1));
				aryMoney[i] = dmoney;
				gd.ChartLableName.add(String.valueOf(i+1));
			}
    		
    		//3.显示收入
    		double[] aryMoneyIncome = new double[mapIncome.size()];
    		for (int i = 0; i < mapIncome.size(); i++) {
				dmoney = Double.parseDouble(mapIncome.get(String.valueOf(i+1)).get(1));
				aryMoneyIncome[i] = dmoney;
			}
    		
			gd.isShowLegend = true;
			// The chart takes the full screen width and two thirds of the screen height.
			gd.ChartRect = new Rect(0, 0, CommFunction.getWidthOfScreen(), CommFunction.getHeightOfScreen()/3*2);
			gd.ChartTitle = "";
			gd.isShowLegend = true;
			gd.ChartData = new ArrayList(); 
			// Series order matches the sTitles the callers set: expense first, then income.
			gd.ChartData.add(aryMoney);
			gd.ChartData.add(aryMoneyIncome);
			
			return gd;
	}
	private View mCurrentGraphView;//当前的graphview
	
	/**
	 * 月份的信息
	 */
	private void setMonthGraphical()
	{
		if (lstMonthData.size() == 0 && lstMonthIncome.size() == 0) {
			Toast.makeText(this, "无数据", Toast.LENGTH_SHORT).show();
		}
		else
		{
    		CommGraphicalData gd = new CommGraphicalData();
    		gd.ChartTitle = "年度消费统计图";
    		gd.XCaption = "月份";
    		gd.sTitles = new String[]{"支出","收入"};
    		// Calendar.MONTH is zero-based, so this is the current month number and the chart runs
    		// from January up to it. For example, March gives three points.
    		int iMaxMonth = Calendar.getInstance().get(Calendar.MONTH) + 1;
    		
    		LineChart lineChart = new LineChart(getLineChartParamter(gd, lstMonthData,lstMonthIncome, iMaxMonth));
    		
    		mContentView.removeAllViews();
    		mContentView.setBackgroundColor(Color.WHITE);
    		mCurrentGraphView =lineChart.getView(this);
    		mContentView.addView(mCurrentGraphView);
		}
	}
	/**
	 * 星期的信息
	 */
	private void setDayGraphical()
	{
		// A year with data but an empty week still builds a chart of seven zero days.
		if (lstMonthData.size() == 0 && lstMonthIncome.size() == 0
				&& lstWeekData.size() == 0 && lstWeekIncome.size() == 0) {
			Toast.makeText(this, "无数据", Toast.LENGTH_SHORT).show();
		}
		else
		{
    		CommGraphicalData gd = new CommGraphicalData();
    		gd.ChartTitle = "当周收支统计图";
    		gd.XCaption = "本周";
    		gd.sTitles = new String[]{"支出","收入"};
    		
    		// The seven slots map to DAY_OF_WEEK keys 1 to 7, so slot 1 is Sunday.
    		LineChart lineChart = new LineChart(getLineChartParamter(gd, lstWeekData, lstWeekIncome, 7));
    		
    		mContentView.removeAllViews();
    		mContentView.setBackgroundColor(Color.WHITE);
    		mCurrentGraphView =lineChart.getView(this);
    		mContentView.addView(mCurrentGraphView);
		}
	}
	
	/**
	 * 得到星期呈现
	 */
	private void getWeekData(Cursor cur)
	{
		lstWeekData = new HashMap<String, List<String>>();
		lstWeekIncome = new HashMap<String, List<String>>();
		
		Calendar tmpCal = Calendar.getInstance();
		// The caption runs from the first day of this week to today.
		mCurrentWeek = CommFunction.calToString(CommFunction.getFirstDayofWeek(tmpCal)) + " 至 " +
				CommFunction.calToString(tmpCal);
		
		cur.moveToFirst();
		while(!cur.isAfterLast())
		{
			List<String> lstString = new ArrayList<String>();
			String sCal = cur.getString(cur.getColumnIndex("createtime"));
			int iType = cur.getInt(cur.getColumnIndex("type"));

			// A row counts only if it was created at or after the start of this week's first day.
			Calendar cal_week = CommFunction.getFirstDayofWeek(Calendar.getInstance());
			
			cal_week = CommFunction.getStartTimeofDay(cal_week);
			
			Calendar cal_Create = CommFunction.strToCalendar(sCal);
			if (cal_Create.after(cal_week) || cal_Create.equals(cal_week)) {//时间在本周起始之后
				
				int iWeekDay = cal_Create.get(Calendar.DAY_OF_WEEK);
				String sWeek = String.valueOf(iWeekDay);
				
				// DayOfWeek is indexed directly by the 1-based DAY_OF_WEEK value.
				String sWeekDay = GlobleFields.DayOfWeek[iWeekDay];//星期几
				double dMoney = cur.getDouble(cur.getColumnIndex("money"));
				
				lstString.add(sWeekDay);
				lstString.add(CommFunction.transDemical(dMoney));
				
				// Type 1 is summed as expense and type 0 as income; other types are skipped. For a
				// day already present, the stored text total is parsed, added to and reformatted
				// in place, and the new lstString is dropped.
				if (iType == 1) {
					if(lstWeekData.containsKey(sWeek) )
					{
						double d = Double.parseDouble(lstWeekData.get(sWeek).get(1));
						d = d + dMoney;
						lstWeekData.get(sWeek).set(1, CommFunction.transDemical(d));
					}
					else
						lstWeekData.put(sWeek, lstString);//没有则添加
				}
				else if(iType == 0)
				{
					if (lstWeekIncome.containsKey(sWeek)) {
						double d = Double.parseDouble(lstWeekIncome.get(sWeek).get(1));
						d = d + dMoney;
						lstWeekIncome.get(sWeek).set(1, CommFunction.transDemical(d));
					}
					else
						lstWeekIncome.put(sWeek, lstString);
				}
			}
			cur.moveToNext();
		}
		
		// Flattens the finished totals into week list rows: 1 means expense, 0 means income, and
		// the last argument 0 selects the week list.
		setShowhData(lstWeekData,1,0);
		setShowhData(lstWeekIncome,0,0);
	}
	
	/**
	 * 得到月度内容
	 */
	private void getMonthData(Cursor cur)
	{
		lstMonthData = new HashMap<String, List<String>>();
		
		lstMonthIncome = new HashMap<String, List<String>>();
		
		//得到当前时间
		Calendar tmpCal = Calendar.getInstance();

		mCurrentYear = tmpCal.get(Calendar.YEAR) + "-01-01" + " 至 " +
				CommFunction.calToString(tmpCal);
		
		cur.moveToFirst();
		while(!cur.isAfterLast())
		{
			List<String> lstString = new ArrayList<String>();
			int iType = cur.getInt(cur.getColumnIndex("type"));
			String sCreateTime = cur.getString(cur.getColumnIndex("createtime"));
			
			// createtime is split on '-' into year, month and day. The day decides which
			// accounting month the row falls in.
			int iday = Integer.parseInt((sCreateTime.split("\\-"))[2]);
			
			String sYear = (sCreateTime.split("\\-"))[0];
			String sMonthTime = (sCreateTime.split("\\-"))[1];
			// Days before the configured first day belong to the previous month. Example: with a
			// first day of 10, a row on day 5 of month "03" goes to key "2" and one on day 12 to
			// key "3". parseInt also drops the leading zero, so the keys match
			// getLineChartParamter's "1".."12".
			if (iday >= CommFunction.getFirstDay()) { //在每月起始日期之后
				sMonthTime = String.valueOf(Integer.parseInt(sMonthTime));
			}
			else				//在每月起始日期之前
				sMonthTime = String.valueOf(Integer.parseInt(sMonthTime) -1);
			
			double dMoney = cur.getDouble(cur.getColumnIndex("money"));
			
			String sTime  = sYear + "-" + sMonthTime;
			
			// A January row dated before the first day maps to month "0" and is skipped.
			if (!sMonthTime.equals("0")) {
			
				lstString.add(sTime);
				lstString.add(CommFunction.transDemical(dMoney));
				
				if (iType == 1) {
					// Summed the same way as in getWeekData.
					if(lstMonthData.containsKey(sMonthTime))
					{
						double d = Double.parseDouble(lstMonthData.get(sMonthTime).get(1));
						d = d + dMoney;
						lstMonthData.get(sMonthTime).set(1, CommFunction.transDemical(d));
					}
					else
						lstMonthData.put(sMonthTime, lstString);//没有则添加
				}
				else if(iType == 0)
				{
					if (lstMonthIncome.containsKey(sMonthTime)) {
						double d = Double.parseDouble(lstMonthIncome.get(sMonthTime).get(1));
						d = d + dMoney;
						lstMonthIncome.get(sMonthTime).set(1, CommFunction.transDemical(d));
					}
					else
						lstMonthIncome.put(sMonthTime, lstString);
				}
			}
			cur.moveToNext();
		}
		
		setShowhData(lstMonthData,1,1);
		setShowhData(lstMonthIncome,0,1);
	}
	
	/**
	 * 设置可以显示的数据
	 */
	private void setShowhData(HashMap<String, List<String>> data,int type,int showType)
	{
		// Rows follow HashMap iteration order, so the list is not sorted by time.
		Iterator<String> lst = data.keySet().iterator();
		while(lst.hasNext()){
			//得到以时间为key的数据
			List<String> tmpList = data.get(lst.next());
			HashMap<String, Object> tmpMap = new HashMap<String, Object>();
			
			tmpMap.put("time",tmpList.get(0) );
			
			tmpMap.put("money", tmpList.get(1));
			
			// type picks the label (1 is expense, anything else income) and showType picks the
			// target list (1 is month, anything else week). Rows are appended to what is already
			// there.
			if (type == 1) {
				tmpMap.put("type", "支出");
			}
			else
				tmpMap.put("type", "收入");
			
			if (showType == 1) {//1为按月份展现
				mListViewMonthData.add(tmpMap);
			}
			else
				mListViewWeekData.add(tmpMap);
		}
	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * 初始化列表项格式
	 */
	private List<ItemData> initLstItemData()
	{
        List<ItemData> lstItemData = new ArrayList<ItemData>();
        // Each ItemData names a row map key written by setShowhData, giving three left-aligned
        // white columns: time, money and type.
        ItemData item = new ItemData(Gravity.LEFT, 0, 0, "time");
        item.setiColor(Color.WHITE);
        lstItemData.add(item);
        item = new ItemData(Gravity.LEFT, 0, 0, "money");
        item.setiColor(Color.WHITE);
        lstItemData.add(item);
        item = new ItemData(Gravity.LEFT, 0, 0, "type");
        item.setiColor(Color.WHITE);
        lstItemData.add(item);
        
        return lstItemData;
	}
	
	/**
	 * 显示表格还是列表
	 */
	private void setGraphicVisiable(boolean isGraphShow)
	{
		// Chart and list are exclusive: one is shown and the other is removed from the layout.
		if (isGraphShow) {
			mScrollView.setVisibility(View.VISIBLE);
			mListView.setVisibility(View.GONE);
		}
		else
		{
			mScrollView.setVisibility(View.GONE);
			mListView.setVisibility(View.VISIBLE);
		}
	}
}
