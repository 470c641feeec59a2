// Stand-in for the AChartEngine charting library: only the members this app calls.
package org.achartengine.renderer;

import org.achartengine.chart.PointStyle;

public class XYSeriesRenderer extends SimpleSeriesRenderer {
	private PointStyle mPointStyle = PointStyle.POINT;
	private boolean mFillPoints;
	private float mLineWidth = 1;
	private boolean mFillBelowLine;
	private int mFillBelowLineColor;

	public PointStyle getPointStyle() {
		return mPointStyle;
	}

	public void setPointStyle(PointStyle style) {
		mPointStyle = style;
	}

	public boolean isFillPoints() {
		return mFillPoints;
	}

	public void setFillPoints(boolean fill) {
		mFillPoints = fill;
	}

	public float getLineWidth() {
		return mLineWidth;
	}

	public void setLineWidth(float lineWidth) {
		mLineWidth = lineWidth;
	}

	public boolean isFillBelowLine() {
		return mFillBelowLine;
	}

	public void setFillBelowLine(boolean fill) {
		mFillBelowLine = fill;
	}

	public int getFillBelowLineColor() {
		return mFillBelowLineColor;
	}

	public void setFillBelowLineColor(int color) {
		mFillBelowLineColor = color;
	}
}
