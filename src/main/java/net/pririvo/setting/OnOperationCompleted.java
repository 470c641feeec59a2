/*
 * Callback contract reporting the results of list, upload, download and delete operations to the
 * caller.
 */
package net.pririvo.setting;

import java.util.ArrayList;
import java.util.HashMap;

public interface OnOperationCompleted {
	void ListCompleted(ArrayList<HashMap<String, Object>> lstsResult);
	void UploadCompleted(boolean success);
	void DownloadCompleted(boolean success);
	void DeleteCompleted(boolean success);
}
