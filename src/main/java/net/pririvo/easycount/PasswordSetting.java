/*
 * Lets the user turn app login on or off and set its password, stored in the ecr_password table
 * through SqliteHelper. The toggle starts from getIsAuth(), which FirstActivity also checks to
 * decide whether to show LoginActivity. Saving writes both columns at once and closes the screen.
 */
package net.pririvo.easycount;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Toast;
import android.widget.ToggleButton;

import net.pririvo.ecr.database.SqliteHelper;

/**
 * 应用登录密码设置
 * 
 */
public class PasswordSetting extends Activity {

	private EditText et_Passwd;
	private EditText et_Passwd_2;
	private ToggleButton toggleBt;
	private SqliteHelper sqlHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.passwd_setting);

		et_Passwd = (EditText) findViewById(R.id.et_passwd);
		et_Passwd_2 = (EditText) findViewById(R.id.et_passwd_2);
		toggleBt = (ToggleButton) findViewById(R.id.togglebt);

		sqlHelper = new SqliteHelper(this);

		// Called before the listener is attached, so setting the initial state fires no change
		// callback.
		if (sqlHelper.getIsAuth() == 1)
			setChecked(true);
		else
			setChecked(false);

		toggleBt.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {

				// Calling toggleBt.setChecked again with the same value does not notify the
				// listener, so this does not recurse; it only refreshes the background and field
				// visibility.
				setChecked(isChecked);

			}
		});

		Button bt_Ok = (Button) findViewById(R.id.bt_setPasswd);
		bt_Ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (getToggle()) {

					if (!checkPasswd()) {

						Toast.makeText(PasswordSetting.this,
								R.string.check_passwd_fail, Toast.LENGTH_SHORT)
								.show();
						return;
					}

					String passwd = getPasswd();

					// The "1=1" condition updates every row of ecr_password; two empty fields
					// match each other, so an empty password can be saved.
					sqlHelper.alter("ecr_password", 
							new String[] { "is_open_auth", "password" },
							 "1=1",
							 new String[]{"1",passwd});
					
				} else {

					// Turning login off also clears the stored password.
					sqlHelper.alter("ecr_password", 
							new String[] { "is_open_auth", "password" },
							 "1=1",
							 new String[]{"0",""});

				}

				Toast.makeText(PasswordSetting.this, R.string.success,
						Toast.LENGTH_SHORT).show();
				
				sqlHelper.close();
				finish();

			}
		});

	}

	@Override
	public void finish() {
		// Closes the helper on every exit, including back navigation; the save path also closes it
		// before calling finish.
		sqlHelper.close();
		super.finish();
	}

	private Boolean getToggle() {
		return toggleBt.isChecked();
	}

	private String getPasswd() {
		return et_Passwd.getText().toString();
	}

	// 验证密码
	private Boolean checkPasswd() {

		return et_Passwd_2.getText().toString().equals(getPasswd()) ? true : false;

	}

	private void setChecked(Boolean isChecked) {

		toggleBt.setChecked(isChecked);
		if (isChecked)
			toggleBt.setBackgroundResource(R.drawable.btn_allow_normal);
		else
			toggleBt.setBackgroundResource(R.drawable.btn_forbid_normal);
		
		// INVISIBLE rather than GONE is used, so the hidden fields keep their space in the layout.
		int i = isChecked ? View.VISIBLE : View.INVISIBLE;
		
		et_Passwd.setVisibility(i);
		et_Passwd_2.setVisibility(i);

	}
}
