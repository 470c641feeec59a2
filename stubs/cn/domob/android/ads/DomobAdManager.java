// Stand-in for the Domob banner SDK: only the members this app uses.
package cn.domob.android.ads;

public class DomobAdManager {
	public enum ErrorCode {
		NO_FILL
	}
}
