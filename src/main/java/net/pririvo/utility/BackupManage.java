/*
 * Copies the file named by the first argument to the path named by the second on a background
 * thread. It streams 1 KB chunks until read returns -1 and then yields true; any IOException is
 * logged and yields false.
 */
package net.pririvo.utility;

import android.os.AsyncTask;
import android.util.Log;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 文件复制（备份/恢复数据库）：参数为 源地址, 目标地址
 */
public class BackupManage extends AsyncTask<String, Void, Boolean> {

	@Override
	protected Boolean doInBackground(String... params) {
		try {
			InputStream in = new FileInputStream(params[0]);
			OutputStream out = new FileOutputStream(params[1]);
			byte[] buffer = new byte[1024];
			int count;
			while ((count = in.read(buffer)) != -1) {
				out.write(buffer, 0, count);
			}
			out.flush();
			out.close();
			in.close();
			return true;
		} catch (IOException e) {
			Log.e("pririvo", "copy file error", e);
			return false;
		}
	}
}
