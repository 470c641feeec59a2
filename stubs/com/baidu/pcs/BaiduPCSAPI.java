// Stand-in for the Baidu cloud disk SDK: the disk is a folder of this machine (system property pcs.root).
package com.baidu.pcs;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.NoSuchFileException;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

public class BaiduPCSAPI {
	private static final int ERROR_NO_TOKEN = 110;
	private static final int ERROR_NOT_FOUND = 404;
	private static final int ERROR_IO = 500;

	private final File mRoot = new File(System.getProperty("pcs.root",
			new File(System.getProperty("java.io.tmpdir"), "pcs").getPath()));
	private String mAccessToken;

	public void setAccessToken(String token) {
		mAccessToken = token;
	}

	public PCSActionInfo.PCSFileInfoResponse uploadFile(String localFile, String remotePath,
			BaiduPCSStatusListener listener) {
		PCSActionInfo.PCSFileInfoResponse r = new PCSActionInfo.PCSFileInfoResponse();
		File target = toLocal(remotePath);
		if (signedIn(r) && copy(new File(localFile), target, listener, r)) {
			r.path = remotePath;
			r.mTime = target.lastModified() / 1000;
		}
		return r;
	}

	public PCSActionInfo.PCSSimplefiedResponse downloadFile(String remotePath, String localFile,
			BaiduPCSStatusListener listener) {
		PCSActionInfo.PCSSimplefiedResponse r = new PCSActionInfo.PCSSimplefiedResponse();
		if (signedIn(r)) {
			copy(toLocal(remotePath), new File(localFile), listener, r);
		}
		return r;
	}

	/** by is "name" or "time"; order "asc" sorts upwards, anything else downwards. A missing folder lists empty. */
	public PCSActionInfo.PCSListInfoResponse list(String path, String by, String order) {
		PCSActionInfo.PCSListInfoResponse r = new PCSActionInfo.PCSListInfoResponse();
		if (!signedIn(r)) {
			return r;
		}
		File[] files = toLocal(path).listFiles();
		if (files == null) {
			files = new File[0];
		}
		Comparator<File> c = "time".equals(by) ? Comparator.comparingLong(File::lastModified)
				: Comparator.comparing(File::getName);
		Arrays.sort(files, "asc".equals(order) ? c : c.reversed());
		String folder = path.endsWith("/") ? path : path + "/";
		r.list = new ArrayList<PCSActionInfo.PCSFileInfoResponse>();
		for (File f : files) {
			PCSActionInfo.PCSFileInfoResponse info = new PCSActionInfo.PCSFileInfoResponse();
			info.path = folder + f.getName();
			info.mTime = f.lastModified() / 1000;
			r.list.add(info);
		}
		return r;
	}

	/** Stops at the first file that cannot be removed. */
	public PCSActionInfo.PCSSimplefiedResponse deleteFiles(List<String> paths) {
		PCSActionInfo.PCSSimplefiedResponse r = new PCSActionInfo.PCSSimplefiedResponse();
		if (signedIn(r)) {
			try {
				for (String p : paths) {
					Files.delete(toLocal(p).toPath());
				}
			} catch (IOException e) {
				fail(r, e);
			}
		}
		return r;
	}

	private File toLocal(String remotePath) {
		return new File(mRoot, remotePath);
	}

	private boolean signedIn(PCSActionInfo.PCSSimplefiedResponse r) {
		if (mAccessToken == null || mAccessToken.isEmpty()) {
			r.error_code = ERROR_NO_TOKEN;
			r.message = "access token invalid";
			return false;
		}
		return true;
	}

	private static boolean copy(File from, File to, BaiduPCSStatusListener listener,
			PCSActionInfo.PCSSimplefiedResponse r) {
		try {
			to.getParentFile().mkdirs();
			Files.copy(from.toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING);
			listener.onProgress(to.length(), to.length());
			return true;
		} catch (IOException e) {
			fail(r, e);
			return false;
		}
	}

	private static void fail(PCSActionInfo.PCSSimplefiedResponse r, IOException e) {
		boolean missing = e instanceof NoSuchFileException;
		r.error_code = missing ? ERROR_NOT_FOUND : ERROR_IO;
		r.message = missing ? "file does not exist: " + e.getMessage() : e.toString();
	}
}
