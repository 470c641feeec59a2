// Stand-in for the AChartEngine charting library: only the members this app calls.
package org.achartengine.renderer;

import android.graphics.Color;
import android.graphics.Paint;

import java.util.Map;
import java.util.TreeMap;

public class XYMultipleSeriesRenderer extends DefaultRenderer {
	public enum Orientation {
		HORIZONTAL, VERTICAL
	}

	private String mXTitle;
	private String mYTitle;
	private double mXMin, mXMax, mYMin, mYMax;
	private int mYLabels = 5;
	private Paint.Align mYLabelsAlign = Paint.Align.CENTER;
	private float mAxisTitleTextSize = 12;
	private float mXLabelsAngle, mYLabelsAngle;
	private int mMarginsColor = Color.TRANSPARENT;
	private final Map<Double, String> mXTextLabels = new TreeMap<Double, String>();
	private double mBarSpacing;
	private Orientation mOrientation = Orientation.HORIZONTAL;

	public String getXTitle() {
		return mXTitle;
	}

	public void setXTitle(String title) {
		mXTitle = title;
	}

	public String getYTitle() {
		return mYTitle;
	}

	public void setYTitle(String title) {
		mYTitle = title;
	}

	public double getXAxisMin() {
		return mXMin;
	}

	public void setXAxisMin(double min) {
		mXMin = min;
	}

	public double getXAxisMax() {
		return mXMax;
	}

	public void setXAxisMax(double max) {
		mXMax = max;
	}

	public double getYAxisMin() {
		return mYMin;
	}

	public void setYAxisMin(double min) {
		mYMin = min;
	}

	public double getYAxisMax() {
		return mYMax;
	}

	public void setYAxisMax(double max) {
		mYMax = max;
	}

	/** Only the text labels are drawn on the x axis, never numeric ones. */
	public void setXLabels(int count) {
	}

	public int getYLabels() {
		return mYLabels;
	}

	public void setYLabels(int count) {
		mYLabels = count;
	}

	public Paint.Align getYLabelsAlign() {
		return mYLabelsAlign;
	}

	public void setYLabelsAlign(Paint.Align align) {
		mYLabelsAlign = align;
	}

	public float getAxisTitleTextSize() {
		return mAxisTitleTextSize;
	}

	public void setAxisTitleTextSize(float textSize) {
		mAxisTitleTextSize = textSize;
	}

	public float getXLabelsAngle() {
		return mXLabelsAngle;
	}

	public void setXLabelsAngle(float angle) {
		mXLabelsAngle = angle;
	}

	public float getYLabelsAngle() {
		return mYLabelsAngle;
	}

	public void setYLabelsAngle(float angle) {
		mYLabelsAngle = angle;
	}

	public int getMarginsColor() {
		return mMarginsColor;
	}

	public void setMarginsColor(int color) {
		mMarginsColor = color;
	}

	public void addXTextLabel(double x, String text) {
		mXTextLabels.put(x, text);
	}

	public String getXTextLabel(Double x) {
		return mXTextLabels.get(x);
	}

	public Double[] getXTextLabelLocations() {
		return mXTextLabels.keySet().toArray(new Double[0]);
	}

	public boolean isShowCustomTextGrid() {
		return false;
	}

	/**
	 * AChartEngine keeps these limits to bound panning; this stub drops them.
	 */
	public void setPanLimits(double[] limits) {
	}

	public double getBarSpacing() {
		return mBarSpacing;
	}

	public void setBarSpacing(double spacing) {
		mBarSpacing = spacing;
	}

	public Orientation getOrientation() {
		return mOrientation;
	}

	public void setOrientation(Orientation orientation) {
		mOrientation = orientation;
	}
}
