/*
 * Shows spending and income totals for today, the current week and the current accounting month,
 * and opens the entry, search and login screens. setTableValue runs six sum queries on a
 * background thread and stores the formatted text in the String fields. It then posts
 * UpdateUIThread through mHandler, which was built on the main thread in onCreate, so the
 * TextViews are written only there. Totals reload in onResume, after every onActivityResult, and
 * when startActivityForResult is called with -1. mIsResultFrom stops the onResume that follows a
 * result from reloading a second time, and onPause drops any queued UI post.
 */
package net.pririvo.easycount;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.newqm.sdkoffer.QuMiNotifier;
import com.newqm.sdkoffer.QuMiOfConnect;

import java.util.Calendar;

import net.pririvo.ecr.database.SqliteHelper;
import net.pririvo.setting.BaiduPCSAction;
import net.pririvo.utility.CommFunction;

/**
 * Its QuMiNotifier callbacks are empty; the state of the main screen lives in the fields below.
 */
public class EasyCountRecordActivity extends Activity implements QuMiNotifier{
	/**
	 * Pay views for day, week and month, with the income views below them; only UpdateUIThread
	 * sets their text.
	 */
	private TextView mTv_day;
	private TextView mTv_week;
	private TextView mTv_month;
	private TextView mTv_day_income;
	private TextView mTv_week_income;
	private TextView mTv_month_income;
	
	private TextView mDayDate;
	private TextView mWeekDate;
	private TextView mMonthDate;
	
	/**
	 * True from a startActivityForResult with a real request code until the next onResume, so that
	 * onResume skips the reload that onActivityResult has already started.
	 */
	private boolean mIsResultFrom = false;
	private Button mBtnAd;
	/**
	 * Read from QuMiOfConnect.queryflg() on every reload; the ad button opens offers only while it
	 * is true.
	 */
	private boolean mADOpenflg;
	
	/**
	 * Written by the worker thread in setTableValue and read by UpdateUIThread on the main thread;
	 * pay strings start with '-' and income strings with '+'.
	 */
	private String mDayPay;
	private String mWeekPay;
	private String mMonthPay;
	
	private String mDayIncome;
	private String mWeekIncome;
	private String mMonthIncome;
	
	private String sWeekFormat;
	private String sMonthFormat;
	private String sDayFormat;

	/**
	 * Created in onCreate on the main thread, so mRunable posted through it runs there.
	 */
	private Handler mHandler;
	private Runnable mRunable;
	
	@Override
	protected void onPause() {
		try{
			// Removes a UI update still queued from setTableValue; a worker thread that is already
			// running is not stopped.
			mHandler.removeCallbacks(mRunable);
		}
		catch(Exception ex){
			ex.printStackTrace();
		}
		super.onPause();
	}
		
    /** 
     * Called when the activity is first created. 
     */  
    @Override  
    public void onCreate(Bundle savedInstanceState) {  
        super.onCreate(savedInstanceState);  
        setContentView(R.layout.main); 
        
        /*Application Global Data*/
        CommFunction.initData(this);
        		
        mHandler = new Handler();
        mRunable = new UpdateUIThread();
        
        RelativeLayout layDay = (RelativeLayout)this.findViewById(R.id.this_day);
        RelativeLayout layWeek = (RelativeLayout)this.findViewById(R.id.this_week);
        RelativeLayout layMonth =  (RelativeLayout)this.findViewById(R.id.this_month);
        
        mTv_day = (TextView)this.findViewById(R.id.day_account);
        mTv_week = (TextView)this.findViewById(R.id.week_account);
        mTv_month = (TextView)this.findViewById(R.id.month_account);
        
        mTv_day_income = (TextView)this.findViewById(R.id.day_account_income);
        mTv_week_income = (TextView)this.findViewById(R.id.week_account_income);
        mTv_month_income = (TextView)this.findViewById(R.id.month_account_income);
        
        mDayDate = (TextView)this.findViewById(R.id.tv_dayDate);
        mWeekDate = (TextView)this.findViewById(R.id.tv_weekDate);
        mMonthDate = (TextView)this.findViewById(R.id.tv_monthDate);
        
        mBtnAd = (Button)this.findViewById(R.id.main_btn_click);
                
        // Each panel opens SearchData with a "from" Calendar that marks the start of its period.
        layDay.setOnClickListener(new DayClickListener());
        layWeek.setOnClickListener(new WeekClickListener());
        layMonth.setOnClickListener(new MonthClickListener());
        
        Calendar calDay = Calendar.getInstance();
        String sHeader = CommFunction.cal2SpecialStr(calDay);
        
        TextView tvHeader = (TextView)this.findViewById(R.id.tv_Header);
        tvHeader.setText(sHeader);
        
    	View viewLogin = findViewById(R.id.main_login);
    	
    	viewLogin.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				/*开始授权*/
				v.setEnabled(false);
				BaiduPCSAction oath = new BaiduPCSAction();
				oath.login(EasyCountRecordActivity.this);
								
				v.setEnabled(true);
			}
		});
      
        
        Button recordingBtn = (Button)this.findViewById(R.id.record_count);
        recordingBtn.setOnClickListener(new OnClickListener() {
        	@Override
        	public void onClick(View v) {
            	Intent intent = new Intent();
            	intent.setClass(EasyCountRecordActivity.this, EditCountInfo.class);
            	
            	// A request code other than -1 makes the overridden startActivityForResult set
            	// mIsResultFrom, and the result on return triggers the reload in onActivityResult.
            	startActivityForResult(intent, 0);
        	}
        });
        
        mBtnAd.setOnClickListener(new OnClickListener(){
        	@Override
        	public void onClick(View v) {
        		if(mADOpenflg){
        			QuMiOfConnect.getQumiConnectInstance().showOffers(EasyCountRecordActivity.this);
        		}
        	}
        });
   
    }  
    

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Reloads for every returning screen, whatever the result code; the onResume that follows
		// sees mIsResultFrom and skips its own reload.
		setTableValue();
	}
	
	@Override
	protected void onResume() {
		if(mIsResultFrom == false)setTableValue();
		else mIsResultFrom = false;
		
		super.onResume();
	}

	private void setTableValue(){
		
		// All queries run off the main thread; their results reach the views only through
		// mHandler.post at the end.
		new Thread() {
			@Override
			public void run() {
				/*得到当前系统的时间*/
		        Calendar cal = Calendar.getInstance(); 
		        String sToday = "date('now', 'localtime')";
		        String sMonth = "";
		        
		        Calendar caltmp = Calendar.getInstance();
		        String sCurrent = null;
		        
		        sCurrent =  CommFunction.calToString(caltmp);
		        
		        // The third '-' field of calToString's text is read as the day of the month. With
		        // a first day of 10, the 5th starts the period on the 10th of last month and the
		        // 12th on the 10th of this month.
		        int iday = Integer.parseInt(sCurrent.split("\\-")[2]);
		        if(iday >= CommFunction.getFirstDay()){
		        	caltmp.set(caltmp.get(Calendar.YEAR), caltmp.get(Calendar.MONTH), CommFunction.getFirstDay()); //每月第一天
		        	
		        	sMonth += "'" + CommFunction.calToString(caltmp) + "'";
		        	
		        }
		        else {
		        	// In January MONTH - 1 is -1, which the default lenient Calendar rolls over to
		        	// December of the previous year.
		        	caltmp.set(caltmp.get(Calendar.YEAR), caltmp.get(Calendar.MONTH) - 1, CommFunction.getFirstDay());//上一个月第一天
		        	
		        	sMonth += "'" + CommFunction.calToString(caltmp) + "'";
		        }
		        
		        Log.w("StartMonth:", sMonth);
		        
		        // DAY_OF_WEEK runs from Sunday=1 to Saturday=7, so weekDay becomes the number of
		        // days since Monday: Monday 2 gives 0, Wednesday 4 gives 2, Sunday gives 6.
		        int weekDay = cal.get(Calendar.DAY_OF_WEEK);
		        /*是周一则'-0 day', 不是周一（周日时到后面都是-1）获取当前是礼拜几，-2的数字到周一 */
		        if(weekDay == 1){
		        	weekDay = 6;
		        }
		        else weekDay = weekDay-2;
		        
		        sWeekFormat = CommFunction.calFormatNoYear(CommFunction.getFirstDayofWeek(cal)) + " - " + CommFunction.calFormatNoYear(cal);
		        // caltmp now holds the start of the accounting month, so this text covers that
		        // start up to today.
		        sMonthFormat = CommFunction.calFormatNoYear(caltmp) + " - " + CommFunction.calFormatNoYear(cal);
		        
		        sDayFormat = CommFunction.calFormat(cal);
		        
		        // SQLite date() with modifiers gives the local date minus weekDay days, which is
		        // this week's Monday, as YYYY-MM-DD text.
		        String sWeek = "date('now', 'localtime', '-" + weekDay + " day')";
		        // The subquery keeps the ids of one type: '1' for pay and '0' for income, the same
		        // values that EditCountInfo writes.
		        String sCondition = "(select id from ecr_info where type = '%s')";
		        
		        String sConditionPay = String.format(sCondition, "1");
		        String sConditionIncome = String.format(sCondition,  "0");
		        
		        // BETWEEN includes both ends, so the first day and today both count; createtime is
		        // compared as text with date()'s output.
		        double d_month = queryTotalCount("ecr_info" , "money" , "createtime between " + sMonth + " and " + sToday + " and id in " + sConditionPay, null);
		        double d_week = queryTotalCount("ecr_info" , "money" , "createtime between " + sWeek + " and " + sToday + " and id in " + sConditionPay, null);
		        // For today, createtime must equal the local date exactly.
		        double d_today = queryTotalCount("ecr_info" , "money" , "createtime = " + sToday + " and id in " + sConditionPay, null);
		        
		        double dMonthIncome = queryTotalCount("ecr_info" , "money" , "createtime between " + sMonth + " and " + sToday + " and id in " + sConditionIncome, null);
		        double dWeekIncome = queryTotalCount("ecr_info" , "money" , "createtime between " + sWeek + " and " + sToday + " and id in " + sConditionIncome, null);
		        double dTodayIncome = queryTotalCount("ecr_info" , "money" , "createtime = " + sToday + " and id in " + sConditionIncome, null);
		        		        
		        // Each sum goes through transDemical and then gets its sign prefix.
		        mDayPay = "-" + CommFunction.transDemical(d_today);
		        mWeekPay = "-" + CommFunction.transDemical(d_week);
		        mMonthPay = "-" + CommFunction.transDemical(d_month);
		        
		        mDayIncome = "+" + CommFunction.transDemical(dTodayIncome);
		        mWeekIncome = "+" + CommFunction.transDemical(dWeekIncome);
		        mMonthIncome = "+" + CommFunction.transDemical(dMonthIncome);
		        
		        mADOpenflg = QuMiOfConnect.queryflg();
		        
		        // Every field above is set before this single post of the shared mRunable.
		        mHandler.post(mRunable);
		        
			}
		}.start();
			
	}
	
	private double queryTotalCount(String table, String col, String selection, String[] selectionArgs){
		
		// Each call opens its own helper and closes it along with the cursor, so one reload opens
		// the database six times.
		SqliteHelper sqlOpenHelper = new SqliteHelper(this);
        Cursor cur = sqlOpenHelper.query(table, new String[]{col}, selection, selectionArgs);
        double total = 0;
        
        // On an empty result moveToFirst fails and isAfterLast is true, so the loop is skipped and
        // 0 is returned.
        cur.moveToFirst(); 
        while(!cur.isAfterLast()){
        	// Column 0 is the only requested column, col.
        	total += cur.getDouble(0);
        	cur.moveToNext();
        }
        
        cur.close();
        sqlOpenHelper.close();
        
        return total;
	}
	
    private class DayClickListener implements OnClickListener {
        public void onClick(View v) {
        	Intent intent = new Intent();
        	intent.setClass(EasyCountRecordActivity.this, SearchData.class);
        	
        	// Today: passes the current Calendar, with its time of day.
        	Calendar cal = Calendar.getInstance(); 
        	intent.putExtra("from", cal);
        	startActivity(intent);
        }
    }
    
    private class WeekClickListener implements OnClickListener {
        public void onClick(View v) {
        	Intent intent = new Intent();
        	intent.setClass(EasyCountRecordActivity.this, SearchData.class);
        	
        	Calendar cal = Calendar.getInstance(); 
        	int iDay = cal.get(Calendar.DAY_OF_WEEK);
        	if(iDay == 1){
        		iDay = 6;
        	}
        	else iDay -= 2;
        	
        	// Steps back iDay whole days, using the same mapping as setTableValue, to this week's
        	// Monday and keeps the time of day; Friday (6) goes back 4 days.
        	cal.setTimeInMillis(cal.getTimeInMillis() - CommFunction.MILLIIONSECONDS_ONEDAY * iDay);
        	intent.putExtra("from", cal);
        	startActivity(intent);
        }
    }
    
    private class MonthClickListener implements OnClickListener {
        public void onClick(View v) {    	
        	Intent intent = new Intent();
        	intent.setClass(EasyCountRecordActivity.this, SearchData.class);
        	
        	Calendar calendar = CommFunction.getFirstDayOfMonth();
        	
        	intent.putExtra("from", calendar);
        	startActivity(intent);
        }
    }
    
	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		super.startActivityForResult(intent, requestCode);
		// The flag is set after super returns, so onResume can see it and skip its reload; code -1
		// (startActivity) brings no onActivityResult, so onResume reloads then.
		mIsResultFrom = requestCode != -1;
		
		if(requestCode == -1){
			setTableValue();
		}
		
	}
	/**
	 * Runs on the main thread through mHandler and copies the last computed strings into the
	 * views.
	 */
	private class UpdateUIThread implements Runnable{
		public void run() {
			mTv_day.setText(mDayPay);
	        mTv_week.setText(mWeekPay);
	        mTv_month.setText(mMonthPay);
	        
	        mTv_day_income.setText(mDayIncome);
	        mTv_week_income.setText(mWeekIncome);
	        mTv_month_income.setText(mMonthIncome);
	        
	        mDayDate.setText(sDayFormat);
	        mWeekDate.setText(sWeekFormat);
	        mMonthDate.setText(sMonthFormat);
			
		}
	}


	/**
	 * QuMiNotifier callbacks; the points results are not used.
	 */
	@Override
	public void getUpdatePoints(int arg0) {
		
	}
	
	@Override
	public void getUpdatePointsFailed(String arg0) {
	}
}
