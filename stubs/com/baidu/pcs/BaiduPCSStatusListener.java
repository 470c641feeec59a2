// Stand-in for the Baidu cloud disk SDK: transfer progress callback.
package com.baidu.pcs;

public interface BaiduPCSStatusListener {
	void onProgress(long bytes, long total);
}
