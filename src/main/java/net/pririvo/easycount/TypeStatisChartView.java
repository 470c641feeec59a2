/*
 * Shows spending or income grouped by tag as a pie chart, with a switchable list view, for this
 * month, this year or a custom date range. At startup four queries on ecr_info are each reduced by
 * getData to a map of tag to summed money. Each spinner choice or search result passes one map
 * through getPeiChartView and setGraphicalData, which build the chart and also refill
 * mListViewData and mTotall. The toggle button then shows those values as a list, so the list
 * always mirrors the most recently charted map.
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

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import net.pririvo.chart.CommGraphicalData;
import net.pririvo.chart.PieChart;
import net.pririvo.ecr.database.SqliteHelper;
import net.pririvo.utility.CommFunction;
import net.pririvo.utility.ExtendAdapter;
import net.pririvo.utility.ItemData;

public class TypeStatisChartView extends Activity {

	private TextView mTvTotall;
	private TextView mTvDefine;
	private Button mBtnShowType;
	private ListView mListView;
	private LinearLayout contentLinear;
	private ScrollView mScrollView;
	/**
	 * True while the pie chart is shown and false while the list is shown; the toggle button flips
	 * it, and every new chart resets it to true.
	 */
	private Boolean mIsGraphShow = true;
	private List<HashMap<String, Object>> mListViewData;
	
	/**
	 * Only the spinner handler and onActivityResult assign this, so the chart added directly in
	 * onCreate is not stored here.
	 */
	private View mCurrentGraphView;
	
	/**
	 * Each of these maps goes from a tag to a two-element list of the tag and its summed money as
	 * a string, as built by getData.
	 */
	private HashMap<String , List<String>> mapYearData;
	private HashMap<String , List<String>> mapYearIncomeData;
	private HashMap<String , List<String>> mapMonthData;
	private HashMap<String , List<String>> mapDefineData;
	private HashMap<String , List<String>> mapMonthIncomeData;
	
	private String mCurrentMonth;
	private String mCurrentYear;
	private String mTotall;
	/**
	 * Four spaces, used as the gap between the date range and the pay or income label.
	 */
	private final String BLANK = "    ";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.statis_info);
        
        mTvTotall = (TextView)findViewById(R.id.statis_tv_totall);
        mTvDefine = (TextView)findViewById(R.id.statis_tv_define);
        mBtnShowType = (Button)findViewById(R.id.statis_btn_type);
        mListView = (ListView) findViewById(R.id.statis_listview);
        mScrollView = (ScrollView) findViewById(R.id.statis_scroll);
        
        mBtnShowType.setVisibility(View.VISIBLE);
        
        mBtnShowType.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				
				// Flipping first lets one branch below handle both directions; setGraphicVisiable
				// at the end then swaps the scroll view and the list.
				mIsGraphShow = !mIsGraphShow;
				
				contentLinear.removeAllViews();
				
				if (mIsGraphShow) {
					mBtnShowType.setText(R.string.list_show);
					// Re-adds the stored chart instead of rebuilding it, so no new query or
					// recalculation happens when switching back.
					contentLinear.addView(mCurrentGraphView);
					mTvTotall.setText(" ");
				} else {
					mTvTotall.setText("总额：" + mTotall);
					mBtnShowType.setText(R.string.graph_show);
					// The rows come from mListViewData, filled by the last setGraphicalData call,
					// and the three column keys from initLstItemData match its map keys.
					ExtendAdapter adapter = new ExtendAdapter(initLstItemData(),
							mListViewData, TypeStatisChartView.this,
							new int[] { R.drawable.rmb },
							new int[] { getPix(R.dimen.arrowsize) }); 
					adapter.ColorArray = new int[] {0xffaa66cc, 0xff33b5e5 };
					adapter.ExColor = true;
					mListView.setAdapter(adapter);
					mListView.setCacheColorHint(getResources().getColor(R.color.theme_bg_color));
				}
				
				setGraphicVisiable(mIsGraphShow);
			}
        	
        });
        
        SqliteHelper dbHelper = new SqliteHelper(this);
        
        int iYear = Calendar.getInstance().get(Calendar.YEAR);
        
        // The year range text runs from January 1 of the current year to today; it is only shown
        // when the spinner picks a yearly view.
        mCurrentYear = iYear + "-01-01 至 "+CommFunction.calToString(Calendar.getInstance());
        // Column type 1 is read as pay and 0 as income, matching the labels in the spinner handler
        // and onActivityResult.
        Cursor curYear =  dbHelper.query("ecr_info", 
					 new String[] { "tag", "createtime", "money" }, 
					 "createtime >='"+iYear+"-01-01' and type = 1", null);
        mapYearData = getData(curYear);
        
        Cursor curYearIncome =  dbHelper.query("ecr_info", 
				 new String[] { "tag", "createtime", "money" }, 
				 "createtime >='"+iYear+"-01-01' and type = 0", null);
		mapYearIncomeData = getData(curYearIncome);
        
		// The month queries start from the first day of the current month, formatted the same way
		// as the yearly bound.
		Calendar curMonCal = CommFunction.getFirstDayOfMonth();
		String sCal = CommFunction.calToString(curMonCal);
		
		mCurrentMonth = sCal+" 至 "+CommFunction.calToString(Calendar.getInstance());
        Cursor curMonth =  dbHelper.query("ecr_info", 
					 new String[] { "tag", "createtime", "money" }, 
					 "createtime >='"+sCal+"' and type = 1", null);
        mapMonthData = getData(curMonth);
        
        Cursor curMonthIncome =  dbHelper.query("ecr_info", 
				 new String[] { "tag", "createtime", "money" }, 
				 "createtime >='"+sCal+"' and type = 0", null);
        mapMonthIncomeData = getData(curMonthIncome);
        // Every cursor is already closed by getData, so the helper can be closed once all four
        // maps exist.
        dbHelper.close();
        
        // getPeiChartView also assigns contentLinear, so it must run before contentLinear is used
        // on the next line.
        View view = getPeiChartView(mapMonthData);
        contentLinear.addView(view);
        
        
        Spinner spr = (Spinner) findViewById(R.id.spinner1);
		ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this,  
				R.array.ary_type_spinner_s, android.R.layout.simple_spinner_item);  
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);  
		spr.setAdapter(adapter);  
		spr.setSelection(0);
		spr.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// Positions 0 to 3 chart month pay, year pay, month income and year income from
				// the maps loaded in onCreate; position 4 opens the search screen, and its result
				// arrives in onActivityResult.
				switch (position) {
				case 0:
					mIsGraphShow = true;
					mBtnShowType.setText(R.string.list_show);
					mTvTotall.setText(BLANK);
					contentLinear.removeAllViews();
					mCurrentGraphView = getPeiChartView(mapMonthData);
					contentLinear.addView(mCurrentGraphView);
					mTvDefine.setText(mCurrentMonth +BLANK + getString(R.string.pay));
					setGraphicVisiable(true);
					break;
				case 1:
					mIsGraphShow = true;
					mBtnShowType.setText(R.string.list_show);
					mTvTotall.setText(BLANK);
					contentLinear.removeAllViews();
					mCurrentGraphView = getPeiChartView(mapYearData);
					contentLinear.addView(mCurrentGraphView);
					mTvDefine.setText(mCurrentYear +BLANK+ getString(R.string.pay));
					setGraphicVisiable(true);
					break;
				case 2:
					mIsGraphShow = true;
					mBtnShowType.setText(R.string.list_show);
					mTvTotall.setText(BLANK);
					contentLinear.removeAllViews();
					mCurrentGraphView = getPeiChartView(mapMonthIncomeData);
					contentLinear.addView(mCurrentGraphView);
					mTvDefine.setText(mCurrentMonth +BLANK+ getString(R.string.income));
					setGraphicVisiable(true);
					break;
				case 3:
					mIsGraphShow = true;
					mBtnShowType.setText(R.string.list_show);
					mTvTotall.setText(BLANK);
					contentLinear.removeAllViews();
					mCurrentGraphView = getPeiChartView(mapYearIncomeData);
					contentLinear.addView(mCurrentGraphView);
					mTvDefine.setText(mCurrentYear +BLANK+ getString(R.string.income));
					setGraphicVisiable(true);
					break;
				case 4:
					Bundle bundle=new Bundle(); 

					// The search activity receives type 3 under the key "type" in the extras.
					bundle.putInt("type", 3); 
					
					Intent intent= new Intent(TypeStatisChartView.this,SearchConditionActivity.class);
					intent.putExtras(bundle); 
					
					startActivityForResult(intent, 0);
					break;
				}
			}

			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
        
    }
    
    /**
     * Turns a dimension resource into whole pixels for the adapter's icon size.
     */
    private int getPix(int id) {
		return this.getResources().getDimensionPixelOffset(id);
	}
    
    private View getPeiChartView(HashMap<String, List<String>> datas) {
    	
    	// An empty map still produces a chart with no slices; the toast only tells the user there
    	// is nothing to show.
    	if (datas.size() == 0)
    		Toast.makeText(this, "无数据", Toast.LENGTH_SHORT).show();
    	
    	CommGraphicalData gd = setGraphicalData(datas);
    	
		contentLinear = (LinearLayout)findViewById(R.id.content); 
		PieChart pieChart = new PieChart(gd);
		View view = pieChart.getView(this);
		return view;
    }
    
	private List<ItemData> initLstItemData() {
		List<ItemData> lstItemData = new ArrayList<ItemData>();
		
		ItemData item = new ItemData(Gravity.LEFT, 0, 0, "typeName");
		item.setiColor(Color.WHITE);
		lstItemData.add(item);
		
		item = new ItemData(Gravity.LEFT, 0, 0, "money");
		item.setiColor(Color.WHITE);
		lstItemData.add(item);
		
		item = new ItemData(Gravity.LEFT, 0, 0, "rate");
		item.setiColor(Color.WHITE);
		lstItemData.add(item);
		
		return lstItemData;
	}
    
    /**
     * Walks the map twice: once for the amounts and the total, once for each percentage, title and
     * list row. Both loops read the same unchanged HashMap, so they visit keys in the same order
     * and aryMoney index i matches sTitles index i. Example: food 30 and bus 10 give a total of
     * 40, titles "food75.00% " and "bus25.00% ", and mTotall "40.00".
     */
    private CommGraphicalData setGraphicalData(HashMap<String , List<String>> mapData) {
    	
    	CommGraphicalData gd = new CommGraphicalData();
		gd.isShowChartVaule = true;
		gd.ChartLableName = new ArrayList<String>();
		
		double dmoney = 0;
		double[] aryMoney = new double[mapData.size()];
		double dTatol = 0;
		int count = 0;
		//get total
		gd.sTitles = new String [mapData.size()];
		for (String key : mapData.keySet()) {
			// Index 1 of each value list holds the summed amount as text, so it is parsed back to
			// a double here.
			dmoney = Double.parseDouble(mapData.get(key).get(1));
			aryMoney[count ++] = dmoney;
			dTatol += dmoney;
		}
		
		// Stored in a field so the toggle button can show the total of the current chart in list
		// mode.
		mTotall = new DecimalFormat("#0.00").format(dTatol);
		
		//get percent & set title
		count = 0;
		String sRate;
		// Replaced rather than cleared, so each chart build leaves exactly one row per tag for the
		// list adapter.
		mListViewData = new ArrayList<HashMap<String,Object>>();
		
		for (String key : mapData.keySet()) {
			dmoney = Double.parseDouble(mapData.get(key).get(1));
			sRate = new DecimalFormat("#0.00").format((dmoney/dTatol)*100);
			gd.sTitles[count++] = key + sRate + "% "; 

			HashMap<String,Object> tmpHash = new HashMap<String, Object>();
			
			tmpHash.put("typeName", key);
			tmpHash.put("money", new DecimalFormat("#0.00").format(dmoney));
			tmpHash.put("rate", sRate+"%");
			
			mListViewData.add(tmpHash);
			
		}
		
		gd.ChartData = new ArrayList<double[]>();
		// The pie uses one data series, the amounts in key order.
		gd.ChartData.add(aryMoney);
		
		gd.isShowLegend = true;
		
		// The chart takes the full screen width and two thirds of its height; the height is
		// divided before multiplying, so 1000 gives 333 times 2, which is 666.
		gd.ChartRect = new Rect(0, 0, CommFunction.getWidthOfScreen(), CommFunction.getHeightOfScreen() / 3 * 2);
		
		return gd;
    }
    
    /**
     * Merges rows that share a tag into one entry whose index 1 is the running sum. Example: rows
     * food 12.5 and food 7.5 leave food mapped to [food, "20.0"]. The createtime column is fetched
     * but not read, and the cursor is closed before returning.
     */
    private HashMap<String , List<String>> getData(Cursor cur) {
    	HashMap<String , List<String>> lstData = new HashMap<String, List<String>>();
    	
    	// On an empty cursor isAfterLast is already true after this move, so the loop is skipped
    	// and an empty map is returned.
    	cur.moveToFirst();
        while(!cur.isAfterLast()) {
    		
        	List<String> lstString = new ArrayList<String>();
        	String sTag = cur.getString(cur.getColumnIndex("tag"));
        	double dMoney = cur.getDouble(cur.getColumnIndex("money"));
        	lstString.add(sTag);
        	lstString.add(dMoney+"");
        	
        	if (lstData.containsKey(sTag)) {
        		double dm = Double.parseDouble(lstData.get(sTag).get(1));
        		dm += dMoney;
        		// The sum is kept as text and re-parsed for each further row with the same tag.
        		lstData.get(sTag).set(1,dm + "");
        	} else {
        		lstData.put(sTag, lstString);
        	}
        	
        	cur.moveToNext();
        }
        
        cur.close();
        
        return lstData;
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	
    	// Any non-OK result, such as backing out of the search screen, leaves the current chart
    	// and labels unchanged; the request code is not checked.
    	if (resultCode == RESULT_OK) {
    		mIsGraphShow = true;
    		mBtnShowType.setText(R.string.list_show);
    		mTvTotall.setText(" ");
    		Calendar from = (Calendar)data.getSerializableExtra("from");
    		Calendar to = (Calendar)data.getSerializableExtra("to");
    		
    		// Falls back to 1, which the label and the query both treat as pay.
    		int type = data.getIntExtra("type", 1);
    		
    		String sFrom = CommFunction.calToString(from);
    		String sTo = CommFunction.calToString(to);
    		
    		String show = sFrom + "至" + sTo
    			+ (type == 1 ? BLANK + getString(R.string.pay) : BLANK + getString(R.string.income));
    		mTvDefine.setText(show);
    		
    		SqliteHelper dbHelper = new SqliteHelper(this);
    		Cursor curDef =  dbHelper.query("ecr_info", 
					 new String[] { "tag", "createtime", "money" }, 
					 "createtime between '"+sFrom+"' and '"+sTo+"' and type = "+type, null);
    		mapDefineData = getData(curDef);
    		contentLinear.removeAllViews();
    		mCurrentGraphView = getPeiChartView(mapDefineData);
    		contentLinear.addView(mCurrentGraphView);
    		setGraphicVisiable(true);
	        dbHelper.close();
    	}
    	
    	super.onActivityResult(requestCode, resultCode, data);
    }

	/**
	 * The chart lives inside the scroll view, so showing one view always hides the other and
	 * exactly one of them is visible.
	 */
	private void setGraphicVisiable(boolean isGraphShow) {
		if (isGraphShow) {
			mScrollView.setVisibility(View.VISIBLE);
			mListView.setVisibility(View.GONE);
		} else {
			mScrollView.setVisibility(View.GONE);
			mListView.setVisibility(View.VISIBLE);
		}
	}
}
