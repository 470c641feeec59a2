// Stand-in for the QuMi offers SDK: no offers are available and no points are ever earned; no network.
package com.newqm.sdkoffer;

public class QuMiOfConnect {
	private static final QuMiOfConnect INSTANCE = new QuMiOfConnect();

	public static QuMiOfConnect getQumiConnectInstance() {
		return INSTANCE;
	}

	/** Whether the offers wall is open: never here. */
	public static boolean queryflg() {
		return false;
	}

	public void showOffers(QuMiNotifier notifier) {
		notifier.getUpdatePoints(0);
	}
}
