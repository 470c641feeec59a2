/*
 * Lets the user switch a daily reminder on or off and pick its time. Both values are kept in the
 * default shared preferences, and RemindService is started or stopped to match. onCreate loads
 * mHour, mMinute and the toggle from storage, using 20:00 and off when nothing is stored. The time
 * picker changes only those fields and the label; nothing is saved until OK, and Cancel drops the
 * edits.
 */
package net.pririvo.easycount;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.ToggleButton;

import java.text.DecimalFormat;
import java.util.Calendar;

import net.pririvo.services.RemindService;

public class RemindSetting extends Activity {

	/**
	 * Pending reminder time in 24-hour form; the picker changes it and it is written to
	 * preferences only on OK.
	 */
	private int mHour;
	private int mMinute;

	private TextView mTimeShow;
	private ToggleButton mTBIsRemind;

	// 格式化时间
	private String formatTime(int hour, int minute) {
		// The pattern pads to at least two digits, so hour 9 and minute 5 become "09:05".
		DecimalFormat format = new DecimalFormat("#00");
		String time = format.format(hour) + ":" + format.format(minute);
		return time;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.remind_setting);

		Calendar cal = getDefaultTime();
		mHour = cal.get(Calendar.HOUR_OF_DAY);
		mMinute = cal.get(Calendar.MINUTE);

		mTBIsRemind = (ToggleButton) findViewById(R.id.togglebt_isRemind);
		mTBIsRemind.setChecked(getIsNotice());

		mTimeShow = (TextView) findViewById(R.id.remind_tv_time);
		mTimeShow.setText(formatTime(mHour, mMinute));

		Button btnOK = (Button) findViewById(R.id.btn_remind_ok);
		Button btnCancel = (Button) findViewById(R.id.btn_remind_cancel);

		// 选择时间
		findViewById(R.id.remind_setting_time).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// The dialog opens on the current pending time, and the final true selects
						// the 24-hour picker, matching HOUR_OF_DAY.
						TimePickerDialog dlg = new TimePickerDialog(
								RemindSetting.this,
								android.R.style.Theme_Dialog,
								new TimePickerDialog.OnTimeSetListener() {

									@Override
									public void onTimeSet(TimePicker view,
											int hourOfDay, int minute) {
										mHour = hourOfDay;
										mMinute = minute;

										mTimeShow.setText(formatTime(mHour,
												mMinute));
									}
								}, mHour, mMinute, true);

						dlg.show();
					}
				});

		// 提交
		btnOK.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				SharedPreferences settings = PreferenceManager
						.getDefaultSharedPreferences(getApplicationContext());
				SharedPreferences.Editor et = settings.edit();
				// These keys must stay identical to the ones read in getIsNotice and
				// getDefaultTime, or the saved values are not found on the next visit.
				et.putBoolean("is_notify", mTBIsRemind.isChecked());
				et.putInt("notice_time_hours", mHour);
				et.putInt("notice_time_minuts", mMinute);
				// commit writes synchronously, so the values are stored before the service is
				// started or stopped below.
				et.commit();

				Intent intent = new Intent();
				intent.setClass(getApplicationContext(), RemindService.class);

				if (!mTBIsRemind.isChecked()) {
					stopService(intent);
				} else {
					startService(intent);
				}

				finish();
			}
		});

		// 取消按钮
		btnCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private boolean getIsNotice() {
		SharedPreferences settings = PreferenceManager
				.getDefaultSharedPreferences(getApplicationContext());
		return settings.getBoolean("is_notify", false);
	}

	// 获取默认时间
	private Calendar getDefaultTime() {
		Calendar cal = Calendar.getInstance();

		SharedPreferences settings = PreferenceManager
				.getDefaultSharedPreferences(getApplicationContext());
		// With nothing stored this yields 20:00; onCreate reads back only hour and minute, and the
		// date stays today's.
		cal.set(Calendar.HOUR_OF_DAY, settings.getInt("notice_time_hours", 20));
		cal.set(Calendar.MINUTE, settings.getInt("notice_time_minuts", 0));

		return cal;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

}
