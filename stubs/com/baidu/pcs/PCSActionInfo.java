// Stand-in for the Baidu cloud disk SDK: the responses this app reads.
package com.baidu.pcs;

import java.util.List;

public class PCSActionInfo {
	/** error_code 0 is success; otherwise message tells why. */
	public static class PCSSimplefiedResponse {
		public int error_code;
		public String message;
	}

	public static class PCSFileInfoResponse extends PCSSimplefiedResponse {
		/** Path on the disk, e.g. "/apps/x/a.db". */
		public String path;
		/** Last change, in seconds. */
		public long mTime;
	}

	/** list is null when the request failed. */
	public static class PCSListInfoResponse extends PCSSimplefiedResponse {
		public List<PCSFileInfoResponse> list;
	}
}
