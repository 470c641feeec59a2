// Stand-in for the QuMi offers SDK: the points callback this app implements.
package com.newqm.sdkoffer;

public interface QuMiNotifier {
	void getUpdatePoints(int points);

	void getUpdatePointsFailed(String error);
}
