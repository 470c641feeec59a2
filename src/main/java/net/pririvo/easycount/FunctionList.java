/*
 * Shows the extra-functions screen, where buttons open the reminder, type, account, about and
 * statistic-date screens. A background task shows the current balance, and an export writes all
 * records to an Excel sheet. The reminder and date screens are started for a result, so
 * onActivityResult can refresh the first-day label through showData. Exporting builds the dialog
 * and its cancel runnable lazily and writes the workbook on a worker thread. It then posts the
 * dialog cancel and one of two toast runnables back through the clicked view, because those UI
 * calls must run on the main thread.
 */
package net.pririvo.easycount;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.List;

import jxl.Workbook;
import jxl.write.Label;
import jxl.write.NumberFormat;
import jxl.write.WritableCellFormat;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

import net.pririvo.ecr.database.DTECRInfo;
import net.pririvo.ecr.database.ModuleOperator;
import net.pririvo.ecr.database.SqliteHelper;
import net.pririvo.utility.CommFunction;

/**
 * 更多功能
 *
 */
public class FunctionList extends Activity {
	
	/**
	 * Holds the target of the current export; the success toast reads it when it runs, so it shows
	 * the path of the latest export.
	 */
	private String mFilePath;
	private ProgressDialog mDlg;
	private Runnable mDlgRunnble;
	private Runnable mToastSuccess;
	private Runnable mToastFail;
	
	private TextView tv_wallet;
	 

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.function_list);
		
		tv_wallet = (TextView) findViewById(R.id.tv_show_wallet);

		View remindSetting = findViewById(R.id.btn_remind);
		remindSetting.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivityForResult(new Intent(FunctionList.this,
						RemindSetting.class), 0);
			}

		});

		// 管理类别
		Button btn_manageType = (Button) findViewById(R.id.btn_manageType);
		btn_manageType.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(FunctionList.this, ManageType.class);
				startActivity(intent);
			}
		});

		// 管理账目
		Button btn_manageAccount = (Button) findViewById(R.id.btn_manageAccount);
		btn_manageAccount.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(FunctionList.this,
						ManageAccount.class);
				startActivity(intent);
			}

		});

		// 关于
		Button btn_about = (Button) findViewById(R.id.btn_about);
		btn_about.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {

				Intent intent = new Intent();
				intent.setClass(FunctionList.this, AboutActivity.class);

				startActivity(intent);
			}

		});

		// Statistic Setting
		View btn_setting_date = findViewById(R.id.relayout_statistic_setting);
		btn_setting_date.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent(FunctionList.this,
						AccountDateSetting.class);
				startActivityForResult(intent, 0);
			}

		});
		
		showData();
		
		
		new AsyncTask<String, String, String>() {

			@Override
			protected void onPostExecute(String result) {
				super.onPostExecute(result);
				
				tv_wallet.setText(result);
				
			}

			@Override
			protected String doInBackground(String... params) {
				
				String result = "";
				
				SqliteHelper dbHelper = new SqliteHelper(FunctionList.this);
				
				// Sums money per type in one grouped query; type 0 counts as income and any other
				// type as payout, and when several non-zero types exist, the last row read wins.
				Cursor cur = dbHelper.query("ecr_info", new String[]{"sum(money) as money", "type"}, " 1=1 group by type", null);
				
				if (null != cur) {
					
					float incomeLarge = 0,
							payoutLarge = 0;
					cur.moveToFirst();
					
					cur.moveToFirst();
					while (!cur.isAfterLast()) {
						
						int type = cur.getInt(cur.getColumnIndex("type"));
						
						if (type == 0) {
							
							incomeLarge = cur.getFloat(cur.getColumnIndex("money"));
						} else {
							payoutLarge = cur.getFloat(cur.getColumnIndex("money"));
						}
						
						cur.moveToNext();
					}
					
					cur.close();
					dbHelper.close();
					
					// For example, income 1500.50 and payout 320.25 give a balance of 1180.25
					// before formatting; with no rows, both values stay 0.
					float walletLargeShow =  incomeLarge - payoutLarge;
					
					result = CommFunction.floatToDecimalShow(walletLargeShow,
							"###,###,###,###,#00.00") + getString(R.string.RMB);
					
				} else {
					// A null cursor shows a zero balance without going through the formatter.
					result = "0.00" + getString(R.string.RMB);					
				}
				
				return result;
			}
			
		}.execute("");
		
		
		
		mToastSuccess = new Runnable()
    	{
			@Override
			public void run() {
				Toast.makeText(getApplicationContext(),
						getString(R.string.save_complete)
								+ getString(R.string.save_to_path) + mFilePath,
						Toast.LENGTH_LONG).show();
			}
    	};

		mToastFail = new Runnable()
    	{
			@Override
			public void run() {
				Toast.makeText(getApplicationContext(),
						R.string.export_excel_error,
						Toast.LENGTH_LONG).show();
			}
    	};

	}

	private void showData() {
		
		TextView tv = (TextView) findViewById(R.id.tv_setting_day);
		tv.setText(" [" + getString(R.string.per_month)
				+ CommFunction.getFirstDay()
				+ getString(R.string.day) + "]");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// Any successful result refreshes the label, since both screens started for a result use
		// request code 0.
		if (resultCode == RESULT_OK) {
			showData();
		}
	}	
	
	public void export_excel(View v){
		
		EasyCountApplication app = (EasyCountApplication)getApplication();
		String filePath = app.getFilePath();
		// Export is skipped silently when the application has no file path.
		if(filePath == null || filePath.equals(""))
			return ;
		
		// The file name is appended with no separator, so the stored path must end with one; for
		// example "dir/" gives "dir/export.xls".
		mFilePath = filePath + "export.xls";
		
		CreateDlgProgress();
    	CreateRunnable();
    	
    	/**
    	 * Show progress dialogue.
    	 */
    	mDlg.show();
    	
    	Thread thread = new Thread(new Runnable(){

			@Override
			public void run() {
				// This runs off the main thread; the dialog cancel is posted before the toast, so
				// both run in that order on the view's message queue.
				boolean isSuccess =CreateExcel(mFilePath);
				/**
				 * Cancel the progress dialogue.
				 */
				v.post(mDlgRunnble);
				
				if(isSuccess){
					/**
					 * Show tips messages.
					 */
					v.post(mToastSuccess);
				}else{
					v.post(mToastFail);
				}
			}
    		
    	});
    	thread.start();
    	
	}    
    
    /*
     * 取消等待滚动条
     */
    private class PostProgreessDlgCancle implements Runnable 
    {
    	@Override
    	public void run()
    	{
    		mDlg.cancel();
    	}
    }

    void CreateRunnable()
    {
    	// Created once and reused by later exports.
    	if(mDlgRunnble == null)
    	{
    		mDlgRunnble = new PostProgreessDlgCancle();
    	}
    }
    
    
    /*
     * Create progress dialogue.
     */
    void CreateDlgProgress()
    {
    	// The dialog is built once per activity and shown again on each export.
    	if(mDlg == null)
    	{
    		mDlg = new ProgressDialog(this);
    		mDlg.setTitle(getString(R.string.wait_for_update));
    		mDlg.setMessage(getString(R.string.exporting_excel));
    		mDlg.setIcon(android.R.drawable.ic_dialog_info);
    	}
    }
    
    /**
     * Writes a header at row 0 and one row per record from ModuleOperator.getALLDate starting at
     * row 1, so record index 0 lands in row 1; any exception yields false.
     */
    private boolean CreateExcel(String filePath){
    	
    	boolean isSuccess = false;
    	try{
    		String[] title = { "收支","日期","分类","金额","备注" };  

    		
    		//创建工作薄
    		OutputStream os= new FileOutputStream(filePath);
    		WritableWorkbook wwb = Workbook.createWorkbook(os);
    		//创建新的一页
    		WritableSheet sheet = wwb.createSheet("企鹅记账导出数据", 0); 
    	    //创建要显示的内容,创建一个单元格，第一个参数为列坐标，第二个参数为行坐标，第三个参数为内容
    		for (int i = 0; i < title.length; i++) {
    			Label label=new Label(i,0,title[i]);
    			sheet.addCell(label);
    		}
    		
    		List<DTECRInfo> lsts = ModuleOperator.getALLDate(FunctionList.this);
    		for(int index = 0; index < lsts.size(); index++){
    			DTECRInfo info = lsts.get(index);
    			
    			// An iType of "0" is written as "收" and every other value as "支", the same split
    			// the balance task uses for income and payout.
    			Label label = new Label(0, index + 1, info.getiType().equals("0")? "收":"支");
    			sheet.addCell(label);
    			
    			label = new Label(1, index + 1, info.getsDate());
    			sheet.addCell(label);
    			
    			label = new Label(2, index + 1, info.getsTag());
    			sheet.addCell(label);
    			
    			// Unlike the other columns, money is written as a number cell rather than a label,
    			// so a spreadsheet can compute on it.
    			NumberFormat nf = new NumberFormat("#.##");
    			WritableCellFormat wcf = new WritableCellFormat(nf);
    			jxl.write.Number nb = new jxl.write.Number(3, index + 1, info.getsMoney() , wcf);
    			sheet.addCell(nb);
    			
    			label = new Label(4, index + 1, info.getsComment());
    			sheet.addCell(label);
    		}
    		//把创建的内容写入到输出流中，并关闭输出流

    		wwb.write();  
    		// The workbook is closed before the stream it writes to.
    		wwb.close();  
    		os.close();
    		
    		isSuccess = true;
    	}catch(Exception e){
    		isSuccess = false;
    	}
    	
    	return isSuccess;
    }
}
