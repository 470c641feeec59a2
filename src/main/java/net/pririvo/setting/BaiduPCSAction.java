/*
 * Connects the app to Baidu's OAuth and PCS cloud storage to back up and restore its database.
 * login fills the static ACCESSTOKEN, shared by every instance, from the stored token or from a
 * new authorization; upload, list, download and delete do nothing while it is null. Each of those
 * runs its network call in an AsyncTask, shows a cancelable progress dialog meanwhile, and reports
 * the outcome by toast and through the OnOperationCompleted listener set by setCompletedOperation.
 * Remote files are named PCSInfo.mbRootPath plus a name plus .db, and the static PCSInfo fields
 * carry file paths between save, upload and download.
 */
package net.pririvo.setting;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.baidu.api.AccessTokenManager;
import com.baidu.api.Baidu;
import com.baidu.api.BaiduDialog;
import com.baidu.api.BaiduDialogError;
import com.baidu.api.BaiduException;
import com.baidu.pcs.BaiduPCSAPI;
import com.baidu.pcs.BaiduPCSStatusListener;
import com.baidu.pcs.PCSActionInfo;

import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import net.pririvo.ecr.database.SqliteHelper;
import net.pririvo.easycount.R;
import net.pririvo.easycount.RemoteBackupList;
import net.pririvo.utility.CommFunction;

/**
 * 百度AOUTH与网盘服务
 */
public class BaiduPCSAction {
	private Baidu baidu;
	/**
	 * Static, so a token obtained through one instance is used by all later ones until the process
	 * ends.
	 */
	private static String ACCESSTOKEN;
	private OnOperationCompleted mCompletedOperation;

	/**
	 * context must be an Activity, since it is cast for startActivityForResult and for authorize.
	 */
	public void login(final Context context) {
		AccessTokenManager accessTokenManager = new AccessTokenManager(context);
		ACCESSTOKEN = accessTokenManager.getAccessToken();
		// With a stored token no dialog is shown, and the backup list is opened for a result with
		// request code 0.
		if (ACCESSTOKEN != null) {
			Intent intent = new Intent();
			intent.setClass(context, RemoteBackupList.class);
			((Activity) context).startActivityForResult(intent, 0);
		} else {
			baidu = new Baidu("YOUR_BAIDU_API_KEY", context);
			baidu.init(context);
			// Asks for the basic and netdisk scopes; only onComplete stores a token, and the other
			// callbacks leave ACCESSTOKEN null.
			baidu.authorize((Activity) context, new String[] { "basic",
					"netdisk" }, new BaiduDialog.BaiduDialogListener() {
				@Override
				public void onComplete(Bundle values) {
					ACCESSTOKEN = baidu.getAccessToken();
					Intent intent = new Intent();
					intent.setClass(context, RemoteBackupList.class);
					// Unlike the stored-token path, this opens the backup list with startActivity,
					// so no result comes back to the caller.
					context.startActivity(intent);
				}

				@Override
				public void onError(BaiduDialogError e) {
					Log.e("Oauth failed BaiduDialogError: ", e.getMessage());
					Toast.makeText(context, R.string.network_unavailable,
							Toast.LENGTH_LONG).show();
				}

				@Override
				public void onCancel() {
					Log.e("Oauth cancel", " cancel");
				}

				@Override
				public void onBaiduException(BaiduException ex) {
					Log.e("Oauth failed Code: ", ex.getErrorCode());
				}
			});
		}
	}

	/**
	 * 文件上传
	 * 
	 * @param context
	 */
	public void upload(final Context context) {
		if (ACCESSTOKEN != null) {
			new AsyncTask<String, Integer, PCSActionInfo.PCSFileInfoResponse>() {

				ProgressDialog progressDialog;

				@Override
				protected PCSActionInfo.PCSFileInfoResponse doInBackground(String... params) {
					BaiduPCSAPI api = new BaiduPCSAPI();
					api.setAccessToken(ACCESSTOKEN);
					// The remote name is the current time formatted by
					// CommFunction.calToDetailString plus .db, placed under mbRootPath; the local
					// file is PCSInfo.sourceFile, set by save.
					String remote = PCSInfo.mbRootPath + CommFunction.calToDetailString(Calendar.getInstance())
					+ ".db";
					PCSActionInfo.PCSFileInfoResponse uploadResponse = api.uploadFile(
							PCSInfo.sourceFile, remote,
							new BaiduPCSStatusListener() {

								@Override
								public void onProgress(long n, long all) {

								}
							});
					return uploadResponse;
				}

				@Override
				protected void onCancelled() {
					progressDialog.dismiss();
					super.onCancelled();
				}

				@Override
				protected void onPostExecute(
						PCSActionInfo.PCSFileInfoResponse uploadResponse) {
					// error_code 0 means success. mCompletedOperation is called without a null
					// check here and in download and delete, so setCompletedOperation has to run
					// before these operations finish.
					progressDialog.dismiss();
					if (uploadResponse.error_code == 0) {
						Toast.makeText(context, "上传成功", Toast.LENGTH_SHORT)
								.show();
						mCompletedOperation.UploadCompleted(true);
					} else {
						Toast.makeText(context,
								"错误代码：" + uploadResponse.error_code,
								Toast.LENGTH_SHORT).show();
						mCompletedOperation.UploadCompleted(false);
					}
					super.onPostExecute(uploadResponse);
				}

				@Override
				protected void onPreExecute() {
					super.onPreExecute();
					progressDialog = new ProgressDialog(context);
					progressDialog.setTitle(R.string.wait_for_update);
					progressDialog.setMessage(context
							.getString(R.string.request_data));
					progressDialog.setCancelable(true);
					progressDialog.show();
				}

			}.execute("");
		}
	}

	/**
	 * 文件列表
	 * 
	 * @param context
	 */
	public void list(final Context context) {
		if (ACCESSTOKEN != null) {
			new AsyncTask<Context, Integer, PCSActionInfo.PCSListInfoResponse>() {

				ProgressDialog progressDialog;

				@Override
				protected PCSActionInfo.PCSListInfoResponse doInBackground(Context... params) {
					BaiduPCSAPI api = new BaiduPCSAPI();
					api.setAccessToken(ACCESSTOKEN);
					PCSActionInfo.PCSListInfoResponse listResponse = null;
					// Lists mbRootPath ordered by name, with the order argument des.
					listResponse = api.list(PCSInfo.mbRootPath, "name", "des");

					return listResponse;
				}

				@Override
				protected void onPostExecute(PCSActionInfo.PCSListInfoResponse result) {

					ArrayList<HashMap<String, Object>> myList = new ArrayList<HashMap<String, Object>>();

					// A null list is taken as a failed authorization: the user is told, the dialog
					// is closed, and login runs again, which reuses any stored token.
					if (result.list == null) {
						Log.e("oath! ", "Cannot to login!");
						Toast.makeText(context, R.string.oauth_passed,
								Toast.LENGTH_LONG).show();
						progressDialog.dismiss();
						login(context);
					} else {
						if (!result.list.isEmpty()) {
							Iterator<PCSActionInfo.PCSFileInfoResponse> i = result.list
									.iterator();

							while (i.hasNext()) {
								HashMap<String, Object> map = new HashMap<String, Object>();
								PCSActionInfo.PCSFileInfoResponse info = i.next();
								String path = info.path;
								// Strips the root prefix and the extension, e.g. mbRootPath +
								// "backup.db" gives "backup", the same bare name that download and
								// delete expect.
								String fileName = path.substring(
										PCSInfo.mbRootPath.length(),
										path.lastIndexOf("."));
								// mTime is in seconds, so it is scaled to milliseconds for Date.
								Date date = new Date(info.mTime * 1000L);
								SimpleDateFormat formatter = new SimpleDateFormat(
										"MM-dd HH:mm");
								String dateString = formatter.format(date);
								map.put("file_name", fileName);
								map.put("time", dateString);
								myList.add(map);
								progressDialog.dismiss();

								if (mCompletedOperation != null) {
									// The listener is called once per entry with the same growing
									// list, so after the last entry it holds every file.
									mCompletedOperation.ListCompleted(myList);
								}

							}
						} else {
							// An empty folder still reaches the listener, with an empty list.
							myList.clear();
							progressDialog.dismiss();
							if (mCompletedOperation != null) {
								mCompletedOperation.ListCompleted(myList);
							}
							Toast.makeText(context, "您的文件夹为空！",
									Toast.LENGTH_SHORT).show();
						}

						super.onPostExecute(result);
					}
				}

				@Override
				protected void onPreExecute() {
					super.onPreExecute();
					progressDialog = new ProgressDialog(context);
					progressDialog.setTitle(R.string.wait_for_update);
					progressDialog.setMessage(context
							.getString(R.string.refresh_data));
					progressDialog.setCancelable(true);
					progressDialog.show();
				}

			}.execute(context);

		}
	}

	/**
	 * 文件下载
	 * 
	 * @param context
	 * @param path
	 */
	public void download(final Context context, String path) {
		if (ACCESSTOKEN != null) {
			new AsyncTask<String, Integer, PCSActionInfo.PCSSimplefiedResponse>() {

				ProgressDialog progressDialog;

				@Override
				protected void onPreExecute() {
					super.onPreExecute();
					progressDialog = new ProgressDialog(context);
					progressDialog.setTitle(R.string.wait_for_update);
					progressDialog.setMessage(context
							.getString(R.string.download_data));
					progressDialog.setCancelable(true);
					progressDialog.show();
				}

				@Override
				protected void onPostExecute(
						PCSActionInfo.PCSSimplefiedResponse downloadResponse) {
					progressDialog.dismiss();
					if (downloadResponse.error_code == 0) {
						mCompletedOperation.DownloadCompleted(true);
						Toast.makeText(context, R.string.success_to_restore,
								Toast.LENGTH_SHORT).show();

					} else {
						mCompletedOperation.DownloadCompleted(false);
						Toast.makeText(context, "下载失败！", Toast.LENGTH_SHORT)
								.show();
					}
					super.onPostExecute(downloadResponse);
				}

				@Override
				protected PCSActionInfo.PCSSimplefiedResponse doInBackground(String... params) {
					BaiduPCSAPI api = new BaiduPCSAPI();
					api.setAccessToken(ACCESSTOKEN);
					// params[0] is a bare name made into root + name + .db. upload reads this same
					// static field, so it keeps this remote path until save sets it again.
					PCSInfo.sourceFile = PCSInfo.mbRootPath + params[0] + ".db";
					// The target is the path where SqliteHelper opens ecr.db, so the download
					// overwrites the local database file.
					PCSInfo.target = context.getDatabasePath(
							SqliteHelper.DB_NAME).getPath();
					PCSActionInfo.PCSSimplefiedResponse downloadResponse = api.downloadFile(
							PCSInfo.sourceFile, PCSInfo.target,
							new BaiduPCSStatusListener() {

								@Override
								public void onProgress(long n, long all) {

								}
							});

					return downloadResponse;
				}

			}.execute(path);

		}
	}

	/**
	 * 文件删除
	 * 
	 * @param path
	 */
	public void delete(final Context context, String path) {
		if (ACCESSTOKEN != null) {
			new AsyncTask<String, Integer, PCSActionInfo.PCSSimplefiedResponse>() {

				ProgressDialog progressDialog;

				@Override
				protected void onPreExecute() {
					super.onPreExecute();
					progressDialog = new ProgressDialog(context);
					progressDialog.setTitle(R.string.wait_for_update);
					progressDialog.setMessage(context
							.getString(R.string.request_data));
					progressDialog.setCancelable(true);
					progressDialog.show();
				}

				@Override
				protected void onPostExecute(
						PCSActionInfo.PCSSimplefiedResponse deleteResponse) {
					progressDialog.dismiss();
					if (deleteResponse.error_code == 0) {
						Toast.makeText(context, "删除成功！", Toast.LENGTH_SHORT)
								.show();
						mCompletedOperation.DeleteCompleted(true);
					} else {
						// The failure toast appends the server's message rather than the error
						// code.
						Toast.makeText(
								context,
								"删除失败！" + deleteResponse.message,
								Toast.LENGTH_SHORT).show();
						mCompletedOperation.DeleteCompleted(false);
					}

					super.onPostExecute(deleteResponse);
				}

				@Override
				protected PCSActionInfo.PCSSimplefiedResponse doInBackground(String... params) {
					BaiduPCSAPI api = new BaiduPCSAPI();
					api.setAccessToken(ACCESSTOKEN);
					List<String> paths = new ArrayList<String>();
					// Every passed name becomes one remote path, and all of them are removed in a
					// single deleteFiles request.
					for (String s : params) {
						paths.add(PCSInfo.mbRootPath + s + ".db");
					}
					PCSActionInfo.PCSSimplefiedResponse deleteResponse = api
							.deleteFiles(paths);
					return deleteResponse;
				}

			}.execute(path);

		}
	}

	/**
	 * 保存文件
	 * 
	 * @param context
	 */
	public void save(Context context) {
		// Any exception, including one from a null fileContent, is caught and ignored, so the
		// caller gets no sign of failure while sourceFile already points at the file.
		try {
			// sourceFile is set first to the absolute path of the file written below, which upload
			// later sends.
			PCSInfo.sourceFile = context.getFilesDir() + "/" + PCSInfo.fileTitle
					+ ".db";
			String stringFileName = PCSInfo.fileTitle + ".db";
			// MODE_PRIVATE replaces any existing file of that name.
			FileOutputStream writer = context.openFileOutput(stringFileName,
					Context.MODE_PRIVATE);
			// Content is written with getBytes in the platform's default charset; empty content is
			// written as a single zero byte, so the file is never empty.
			if (!PCSInfo.fileContent.equals("")) {
				writer.write(PCSInfo.fileContent.getBytes());
			} else {
				writer.write('\0');
			}
			writer.close();
		} catch (Exception e) {
		}

	}

	public void back(Context context) {
	}

	/**
	 * 提示退出
	 */
	public void exit(Context context) {
		// Shows a confirmation dialog; the cancel button closes it.
		AlertDialog.Builder exitAlert = new AlertDialog.Builder(context);
		exitAlert.setIcon(R.drawable.alert_dark)
				.setTitle("提示...").setMessage("你确定要离开客户端吗？");
		exitAlert.setPositiveButton("确定",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {

					}
				});
		exitAlert.setNegativeButton("取消",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}
				}).create();
		// 创建AlertDialog、并显示
		exitAlert.show();
	}

	/**
	 * 操作接口
	 */
	public void setCompletedOperation(OnOperationCompleted mCompletedOperation) {
		// Holds one listener at a time; a later call replaces the earlier one.
		this.mCompletedOperation = mCompletedOperation;
	}

}
