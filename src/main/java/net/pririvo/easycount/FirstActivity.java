/*
 * Shows a splash image, then on a background thread waits two seconds before deciding what to do
 * next. On the first launch it seeds preferences and the default tag rows. It starts the reminder
 * service when notification is enabled and the service is not already running, then opens either
 * the login screen or the main screen. The first-launch check reads the "firstLuancher"
 * preference, which InitProgram clears so that seeding runs once. The SqliteHelper field is
 * created in onCreate, shared by InitProgram and the routing check, and closed on the worker
 * thread just before the next activity starts.
 */
package net.pririvo.easycount;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;

import java.util.List;

import net.pririvo.ecr.database.SqliteHelper;
import net.pririvo.services.RemindService;

public class FirstActivity extends Activity {

	private SqliteHelper sqlOpenHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		View v = new View(this);
		v.setBackgroundResource(R.drawable.screen);
		setContentView(v);

		sqlOpenHelper = new SqliteHelper(this);

		
		new Thread(new Runnable() {
			@Override
			public void run() {
				
				try {
					// The pause keeps the splash image visible for about two seconds; an interrupt
					// only cuts the wait short, and the rest of the flow still runs.
					Thread.sleep(2000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				
				// 获取SharedPreferences
				SharedPreferences settings = PreferenceManager
						.getDefaultSharedPreferences(FirstActivity.this);

				if (settings.getBoolean("firstLuancher", true))
					InitProgram(settings);
				
				
				
				// 判断服务是否启动
				Intent intent = new Intent();
				// The same Intent first starts the service and then, after setClass is called
				// again, opens the next screen, so startService must run before the target class
				// is replaced.
				if (!isServiceExisted(getApplicationContext(),
						"net.pririvo.services.RemindService")
						&& getIsNotice()) {

					intent.setClass(getApplicationContext(),
							RemindService.class);

					startService(intent);
				}

				// An auth flag of 1, which PasswordSetting stores when a password is enabled,
				// sends the user to LoginActivity; any other value goes straight to MainActivity.
				if (sqlOpenHelper.getIsAuth() == 1)
					intent.setClass(FirstActivity.this, LoginActivity.class);
				else
					intent.setClass(FirstActivity.this, MainActivity.class); 

				
				sqlOpenHelper.close();
				startActivity(intent);
				finish();
			}
		}).start();

	}

	private boolean getIsNotice() {

		boolean isNeedRemind = PreferenceManager.getDefaultSharedPreferences(
				getApplicationContext()).getBoolean("is_notify", false);

		return isNeedRemind;
	}

	
	/**
	 * Compares the given fully qualified class name with the component class name of each running
	 * service; an empty list returns false without looping.
	 */
	public static boolean isServiceExisted(Context context, String className) {
		boolean isRunning = false;
		ActivityManager activityManager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningServiceInfo> serviceList = activityManager
				.getRunningServices(Integer.MAX_VALUE);

		if (!(serviceList.size() > 0)) {
			return false;
		}
		
		for (int i = 0; i < serviceList.size(); i++) {

			ActivityManager.RunningServiceInfo serviceInfo = serviceList.get(i);

			ComponentName serviceName = serviceInfo.service;
			if (serviceName.getClassName().equals(className)) {
				isRunning = true;
				break;
			}
		}
		return isRunning;
	}

	
	private void InitProgram(SharedPreferences settings) {

		SharedPreferences.Editor editor = settings.edit();
		// The flag is written and committed before the tables are filled, so a later launch skips
		// this method even if a seeding step below throws.
		editor.putBoolean("firstLuancher", false);
		editor.putInt("firsDayOfMonth", 1);
		editor.commit();

		SQLiteDatabase sqliteDatabase = sqlOpenHelper.getReadableDatabase();
		sqlOpenHelper.onCreate(sqliteDatabase);

		// Thirteen ecr_tag rows are added: nine name-only rows that take the column's default
		// type, one row with type "1", and three with type "0", which FunctionList treats as
		// income.
		sqlOpenHelper.insert("ecr_tag", new String[]{"tag_name"
		}, new String[]{"居家"});
		sqlOpenHelper.insert("ecr_tag", new String[]{"tag_name"
		}, new String[]{"餐饮"});
		sqlOpenHelper.insert("ecr_tag", new String[]{"tag_name"
		}, new String[]{"通讯"});
		sqlOpenHelper.insert("ecr_tag", new String[]{"tag_name"
		}, new String[]{"交通"});
		sqlOpenHelper.insert("ecr_tag", new String[]{"tag_name"
		}, new String[]{"学习"});
		sqlOpenHelper.insert("ecr_tag", new String[]{"tag_name"
		}, new String[]{"旅游"});
		sqlOpenHelper.insert("ecr_tag", new String[]{"tag_name"
		}, new String[]{"健身"});
		sqlOpenHelper.insert("ecr_tag", new String[]{"tag_name"
		}, new String[]{"医药"});
		sqlOpenHelper.insert("ecr_tag", new String[]{"tag_name"
		}, new String[]{"保险"});
		sqlOpenHelper.insert("ecr_tag", new String[]{"tag_name", "type"
		}, new String[]{"其它", "1"});
		
		/** 标签默认类型为 收入*/
		sqlOpenHelper.insert("ecr_tag", new String[]{"tag_name", "type"
		}, new String[]{"工资", "0"});
		sqlOpenHelper.insert("ecr_tag", new String[]{"tag_name", "type"
		}, new String[]{"投资", "0"});
		sqlOpenHelper.insert("ecr_tag", new String[]{"tag_name", "type"
		}, new String[]{"其它", "0"});
		
		
		sqliteDatabase.close();
		
	}
}
