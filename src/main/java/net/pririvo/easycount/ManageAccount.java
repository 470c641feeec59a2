/*
 * Offers local backup and restore of the ecr.db database file, a cloud login action, clearing all
 * records, and a link to password settings. Backup and restore both pass two paths in the app's
 * database directory to BackupManage.execute, source first and target second. Backup therefore
 * passes ecr.db then ecr.backup, and restore reverses the order. Each of these actions is gated by
 * a dialog whose positive button does the work and whose negative button only cancels.
 */
package net.pririvo.easycount;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import java.io.File;
import java.util.Calendar;

import net.pririvo.ecr.database.SqliteHelper;
import net.pririvo.setting.BaiduPCSAction;
import net.pririvo.utility.BackupManage;
import net.pririvo.utility.CommFunction;

public class ManageAccount extends Activity {
	
	/**
	 * Both names resolve through getDatabasePath, so the backup sits beside the live database.
	 */
	private static final String DBNAME = "ecr.db";
	private static final String DBBACKUPNAME = "ecr.backup";

	/**
	 * Kept as a field, so every tap on the cloud button reuses the same instance.
	 */
	BaiduPCSAction loginNote = new BaiduPCSAction();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.manage_account);

		// 备份到本地
		Button btn_Backup = (Button) findViewById(R.id.btn_backup);
		btn_Backup.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				AlertDialog.Builder builder = new AlertDialog.Builder(
						ManageAccount.this);

				builder.create();
				builder.setMessage(R.string.sure_backup_data);
				builder.setTitle(R.string.alert);
				builder.setIcon(android.R.drawable.ic_dialog_alert);

				builder.setNegativeButton(R.string.cancel,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.cancel();
							}
						});

				builder.setPositiveButton(R.string.ok,
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {

								File fOrigin = getDatabasePath(DBNAME);
								
								File fTarget = getDatabasePath(DBBACKUPNAME);
								
								String sOrigin = fOrigin.getPath();
								String sTarget = fTarget.getPath();
								
								// Only an exception thrown while starting the copy reaches this
								// catch and shows a toast.
								try{
									
									// 源地址
									// 目标地址
									new BackupManage().execute(sOrigin, sTarget);
									
								}
								
								catch(Exception e){
							
									Toast.makeText(
											   ManageAccount.this,
											   R.string.fail_to_delete,
											   Toast.LENGTH_SHORT).show();
								}
								
							}
						});

				builder.show();
			}

		});
		
		
		
		// 备份到云端
		Button btnRemote = (Button)findViewById(R.id.btn_RemoteBackup);
		btnRemote.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// 百度网盘登录授权服务
				loginNote.login(ManageAccount.this);
			}
		});


		// 从本地恢复
		Button btn_Restore = (Button) findViewById(R.id.btn_restore);
		btn_Restore.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				File fTarget = getDatabasePath(DBBACKUPNAME);

				// Restore needs an existing backup; without one, a toast is shown and no dialog
				// opens.
				if (!fTarget.exists()) {
					Toast.makeText(ManageAccount.this, R.string.file_not_found,
							Toast.LENGTH_SHORT).show();
					return;
				}

				Calendar cal = Calendar.getInstance();
				// The backup file's modification time is formatted and passed as the argument of
				// the confirm_restore_data string, so the dialog shows when the backup was made.
				cal.setTimeInMillis(fTarget.lastModified());

				String sTime = CommFunction.cal2DetailSpecialStr(cal);

				AlertDialog.Builder builder = new AlertDialog.Builder(
						ManageAccount.this);

				builder.create();
				builder.setMessage(getString(R.string.confirm_restore_data,
						sTime));
				builder.setTitle(R.string.alert);
				builder.setIcon(android.R.drawable.ic_dialog_alert);

				builder.setNegativeButton(R.string.cancel,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.cancel();
							}
						});

				builder.setPositiveButton(R.string.ok,
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								File fOrigin = getDatabasePath(DBNAME);
								
								File fTarget = getDatabasePath(DBBACKUPNAME);
								
								String sOrigin = fOrigin.getPath();
								String sTarget = fTarget.getPath();
								
								try{
									// 目标地址
									// 源地址
									new BackupManage().execute(sTarget,sOrigin);
								}
								
								catch(Exception e){
							
									Toast.makeText(
											   ManageAccount.this,
											   R.string.fail_to_restore,
											   Toast.LENGTH_SHORT).show();
								}
								
							}
						});

				builder.show();
			}

		});

		// 清除账目
		Button btn_Clear = (Button) findViewById(R.id.btn_clear);
		btn_Clear.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {

				AlertDialog.Builder builder = new AlertDialog.Builder(
						ManageAccount.this);
				builder.setIcon(android.R.drawable.ic_dialog_info);
				builder.setTitle(R.string.alertClearData);
				builder.setPositiveButton(R.string.ok,
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {

								SqliteHelper dbHelper = new SqliteHelper(
										ManageAccount.this);
								// clearDBData reports its outcome as a boolean, which picks the
								// success or failure toast.
								if (dbHelper.clearDBData()) {
									Toast.makeText(ManageAccount.this, getString(R.string.delete_success),
											Toast.LENGTH_SHORT).show();
								} else {
									Toast.makeText(ManageAccount.this, getString(R.string.delete_failure),
											Toast.LENGTH_SHORT).show();

								}

							}
						});

				builder.setNegativeButton(R.string.cancel,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.cancel();
							}
						});
				builder.create();
				builder.show();

			}

		});
		
		Button btn_SettingPasswd = (Button)findViewById(R.id.bt_setting_passwd);
		btn_SettingPasswd.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// Opens PasswordSetting, where login protection is switched on or off.
				Intent intent = new Intent(ManageAccount.this, PasswordSetting.class);
				
				ManageAccount.this.startActivity(intent);
				
			}
		});
		
	}

}
