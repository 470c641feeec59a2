// Stand-in for the Baidu sign-in SDK: an error answered by the sign-in service.
package com.baidu.api;

public class BaiduException extends Exception {
	public BaiduException(String errorCode) {
		super(errorCode);
	}

	public String getErrorCode() {
		return getMessage();
	}
}
