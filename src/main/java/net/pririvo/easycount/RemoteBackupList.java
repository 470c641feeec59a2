/*
 * Manages remote backups of the app database through BaiduPCSAction. It lists the stored backup
 * files, uploads the local ecr.db, and downloads or deletes a chosen file. Every completed upload,
 * download or delete triggers a fresh listing whether or not it succeeded, and each listing
 * rebuilds the single-choice adapter from the file names. Restore and delete need a listed backup
 * and a confirmation dialog, while the backup button uploads at once.
 */
package net.pririvo.easycount;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.HashMap;

import net.pririvo.easy.view.SingleChooseListAdapter;
import net.pririvo.setting.BaiduPCSAction;
import net.pririvo.setting.OnOperationCompleted;
import net.pririvo.setting.PCSInfo;

public class RemoteBackupList extends Activity{
	private static final String TYPE_UPLOAD = "upload";
	private static final String TYPE_DELETE = "delete";
	private static final String TYPE_DOWNLOAD = "download";
	
	/**
	 * A single instance is shared by every request below and carries the one completion listener
	 * set in onCreate.
	 */
	BaiduPCSAction mRemote = new BaiduPCSAction();
	private ListView mListView;
	private SingleChooseListAdapter mChooseListAdapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.backup);
		
		mListView = (ListView)findViewById(R.id.backup_listView);
		
		mRemote.list(this);
		mRemote.setCompletedOperation(new OnOperationCompleted() {
			
			@Override
			public void UploadCompleted(boolean isUploadSuccess) {
				mRemote.list(RemoteBackupList.this);
			}
			
			@Override
			public void ListCompleted(ArrayList<HashMap<String, Object>> list) {
				ArrayList<String> aryList = new ArrayList<String>();
				for (HashMap<String, Object> map : list) {
					// Every entry must carry a non-null "file_name", since toString is called on
					// it directly.
					aryList.add(map.get("file_name").toString());
				}
				
				// A new adapter replaces the previous one on each listing, so the view shows the
				// most recent result.
				mChooseListAdapter = new SingleChooseListAdapter(RemoteBackupList.this, aryList);
				mListView.setAdapter(mChooseListAdapter);
			}
			
			@Override
			public void DownloadCompleted(boolean isDownloadSuccess) {
				mRemote.list(RemoteBackupList.this);
			}

			@Override
			public void DeleteCompleted(boolean isDeleteSuccess) {
				mRemote.list(RemoteBackupList.this);
			}
		});

		Button btnBackup = (Button)findViewById(R.id.backup_btnBack);		
		btnBackup.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// PCSInfo.sourceFile is static shared state; it is pointed at the ecr.db database
				// path right before each upload request.
				PCSInfo.sourceFile = getDatabasePath("ecr.db").getPath();
				mRemote.upload(RemoteBackupList.this);
			}
		});
		
		Button btnRestore = (Button)findViewById(R.id.backup_btnRestore);
		btnRestore.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// mChooseListAdapter stays null until the first listing arrives; until a backup is
				// listed there is nothing to choose.
				if (mChooseListAdapter == null || mChooseListAdapter.isEmpty()) return;
				// The chosen entry's name goes into the confirmation message and, once confirmed,
				// into the download request.
				String name = mChooseListAdapter.getSelectedName();
				buildDialog(name, TYPE_DOWNLOAD);				
			}
		});
		
		Button btnDelete = (Button)findViewById(R.id.backup_btnDelete);
		btnDelete.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (mChooseListAdapter == null || mChooseListAdapter.isEmpty()) return;
				buildDialog(mChooseListAdapter.getSelectedName(), TYPE_DELETE);				
			}
		});
	}
	
	/**
	 * Shows a confirmation for the given operation and, on OK, sends the same operation to
	 * mRemote. For delete and download the file name is appended to the message; an unrecognised
	 * type leaves the message empty and sends nothing.
	 */
	private void buildDialog(String name, String usedType) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setIcon(R.drawable.alert_dark);
		
		String msg = "";
		
		if (usedType.equals(TYPE_UPLOAD)) {
			msg = getString(R.string.sure_to_backup);
		} else if (usedType.equals(TYPE_DELETE)) {
			msg += getString(R.string.sure_to_delete) + name;
		} else if (usedType.equals(TYPE_DOWNLOAD)) {
			msg += getString(R.string.sure_to_download) + name;
		}
		
		builder.setMessage(msg);
		builder.setTitle(R.string.alert);
		
		builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		
		builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (DialogInterface.BUTTON_POSITIVE == which) {
					if (usedType.equals(TYPE_UPLOAD)) {
						mRemote.upload(RemoteBackupList.this);
					} else if (usedType.equals(TYPE_DELETE)) {
						mRemote.delete(RemoteBackupList.this, name);
					} else if (usedType.equals(TYPE_DOWNLOAD)) {
						mRemote.download(RemoteBackupList.this, name);
					}
					dialog.dismiss();
				} else if (DialogInterface.BUTTON_NEGATIVE == which) {
					dialog.dismiss();
				}
			}
		});
		
		builder.show();		
	}
	
	/**
	 * Every exit through finish reports RESULT_OK with no data, whether or not any backup
	 * operation ran.
	 */
	@Override
	public void finish() {
		setResult(RESULT_OK);
		super.finish();
	}
}
