/*
 * Application class that loads the default shared preferences at start and offers helpers for
 * external storage. getSDPath returns the external storage root, or null with a toast when storage
 * is not mounted. getFilePath builds the app folder under that root and creates it when absent,
 * and saveFile copies a bundled asset to a given path.
 */
package net.pririvo.easycount;

import android.app.Application;
import android.content.SharedPreferences;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class EasyCountApplication extends Application {
    /**
     * Folder name appended to the storage root; getFilePath adds the trailing slash.
     */
    public static final String FILEPATH = "/EasyCount";
    SharedPreferences mPrefernce = null;

    @Override
    public void onCreate() {
        super.onCreate();
        this.mPrefernce = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
    }

    public String getSDPath() {
        // Any state other than mounted, read-only included, counts as no storage.
        boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        String sdDir = null;
        if (sdCardExist) {
            sdDir = Environment.getExternalStorageDirectory().toString();
        } else {
            Log.e("getSDPath()", getString(R.string.no_sdcard));
            Toast.makeText(this, R.string.no_sdcard, Toast.LENGTH_LONG).show();
        }
        return sdDir;
    }

    public String getFilePath() {
        String sdcard = getSDPath();
        // With no storage the user sees two toasts, one from getSDPath and this one.
        if (sdcard == null) {
            Toast.makeText(getApplicationContext(), R.string.cannot_find_sdcard, Toast.LENGTH_LONG).show();
            return null;
        }
        String filePath = sdcard + FILEPATH + "/";
        File file = new File(filePath);
        if (!file.exists()) {
            // mkdir creates just this one folder under the storage root.
            file.mkdir();
        }
        return filePath;
    }

    /**
     * Copies the asset to the target path, overwriting it. On an error neither stream is closed.
     */
    public void saveFile(String AssetName, String TargetName) throws IOException {
        InputStream istr = getAssets().open(AssetName);
        FileOutputStream fos = new FileOutputStream(new File(TargetName));
        byte[] buffer = new byte[100];
        int count;
        // Copies in 100-byte chunks until read returns -1 at the end of the asset; the last chunk
        // can be shorter, so only count bytes are written.
        while ((count = istr.read(buffer, 0, buffer.length)) != -1) {
            fos.write(buffer, 0, count);
        }
        istr.close();
        if (fos != null) {
            fos.flush();
            fos.close();
        }
    }
}
