// Stand-in for the Baidu sign-in SDK: the sign-in page error.
package com.baidu.api;

public class BaiduDialogError extends Exception {
	public BaiduDialogError(String message) {
		super(message);
	}
}
