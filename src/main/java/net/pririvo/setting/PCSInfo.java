/*
 * Static holder for an API key, a fixed root folder path and mutable per-operation values (source
 * file, name, title, target, content, a file name list and a UI Handler) shared across the whole
 * process.
 */
package net.pririvo.setting;

import android.os.Handler;

import java.util.ArrayList;

public class PCSInfo {
	static public final String APIKEY = "YOUR_API_KEY";
	static public final String mbRootPath = "/apps/企鹅记账/";
	static public String sourceFile = null;
	static public String fileName = null;
	static public String fileTitle = null;
	static public String target = null;
	static public String fileContent = null;
	static public ArrayList<String> fileNameList = new ArrayList<String>();
	static public Handler uiThreadHandler = null;
}
