// Stand-in for the AChartEngine charting library: only the members this app calls.
package org.achartengine.renderer;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

/** Drawing settings; the view draws once and takes no touch input, so the click, pan and zoom setters keep nothing. */
public class DefaultRenderer {
	private final List<SimpleSeriesRenderer> mRenderers = new ArrayList<SimpleSeriesRenderer>();
	private String mChartTitle;
	private int mBackgroundColor = Color.BLACK;
	private int mAxesColor = Color.LTGRAY;
	private int mLabelsColor = Color.LTGRAY;
	private int[] mMargins = { 20, 30, 10, 20 };
	private boolean mShowGrid;
	private boolean mShowLegend = true;
	private float mLegendTextSize = 12;

	public void addSeriesRenderer(SimpleSeriesRenderer renderer) {
		mRenderers.add(renderer);
	}

	public SimpleSeriesRenderer getSeriesRendererAt(int index) {
		return mRenderers.get(index);
	}

	public int getSeriesRendererCount() {
		return mRenderers.size();
	}

	public String getChartTitle() {
		return mChartTitle;
	}

	public void setChartTitle(String title) {
		mChartTitle = title;
	}

	public int getBackgroundColor() {
		return mBackgroundColor;
	}

	public void setBackgroundColor(int color) {
		mBackgroundColor = color;
	}

	public int getAxesColor() {
		return mAxesColor;
	}

	public void setAxesColor(int color) {
		mAxesColor = color;
	}

	public int getLabelsColor() {
		return mLabelsColor;
	}

	public void setLabelsColor(int color) {
		mLabelsColor = color;
	}

	public float getLabelsTextSize() {
		return 10;
	}

	public int getGridColor() {
		return Color.argb(75, 200, 200, 200);
	}

	/** top, left, bottom, right */
	public int[] getMargins() {
		return mMargins;
	}

	public void setMargins(int[] margins) {
		mMargins = margins;
	}

	public boolean isShowGrid() {
		return mShowGrid;
	}

	public void setShowGrid(boolean showGrid) {
		mShowGrid = showGrid;
	}

	public boolean isShowLegend() {
		return mShowLegend;
	}

	public void setShowLegend(boolean showLegend) {
		mShowLegend = showLegend;
	}

	public float getLegendTextSize() {
		return mLegendTextSize;
	}

	public void setLegendTextSize(float textSize) {
		mLegendTextSize = textSize;
	}

	/**
	 * AChartEngine uses this to fit the legend to its entries; this stub ignores it and always
	 * reserves twice the legend text size.
	 */
	public void setFitLegend(boolean fit) {
	}

	public void setClickEnabled(boolean enabled) {
	}

	public void setInScroll(boolean inScroll) {
	}

	public void setPanEnabled(boolean enabled) {
	}

	public void setZoomEnabled(boolean enabled) {
	}

	public void setZoomButtonsVisible(boolean visible) {
	}
}
