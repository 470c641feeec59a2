/*
 * Gates entry with a password. The typed text is checked through SqliteHelper. A match opens
 * MainActivity and ends this screen, while a mismatch shows an error toast and leaves the screen
 * open for another try.
 */
package net.pririvo.easycount;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import net.pririvo.ecr.database.SqliteHelper;

/**
 * 启动密码登录
 */
public class LoginActivity extends Activity {

	private EditText et_Passwd;
	/**
	 * Opened in onCreate and closed in finish, so it stays open while the screen waits for input.
	 */
	private SqliteHelper sqlHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);

		et_Passwd = (EditText) findViewById(R.id.input_passwd);
		sqlHelper = new SqliteHelper(this);

		Button bt_Login = (Button) findViewById(R.id.bt_login);
		bt_Login.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (sqlHelper.checkPassword(et_Passwd.getText().toString())) {
					startActivity(new Intent(LoginActivity.this, MainActivity.class));
					finish();
				} else {
					Toast.makeText(LoginActivity.this, R.string.error_passwd,
							Toast.LENGTH_SHORT).show();
				}
			}
		});

		Button bt_Exit = (Button) findViewById(R.id.bt_exit);
		bt_Exit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	public void finish() {
		// Closing here covers both the successful login and the exit button, since both end
		// through finish.
		sqlHelper.close();
		super.finish();
	}
}
