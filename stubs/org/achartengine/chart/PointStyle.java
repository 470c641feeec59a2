// Stand-in for the AChartEngine charting library: only the members this app calls.
package org.achartengine.chart;

public enum PointStyle {
	/**
	 * AChartEngine also has X, missing here.
	 */
	CIRCLE, POINT, DIAMOND, TRIANGLE, SQUARE
}
