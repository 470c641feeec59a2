// Stand-in for the AChartEngine charting library: only the members this app calls.
package org.achartengine.chart;

import android.graphics.Canvas;
import android.graphics.Paint;

import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

/** Bars of each x value stand side by side, one per series; subclasses draw them with drawBar. */
public abstract class BarChart extends XYChart {
	public enum Type {
		DEFAULT
	}

	protected Type mType;

	public BarChart(XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer, Type type) {
		super(dataset, renderer);
		mType = type;
	}

	/** Half the width of one bar: the x step is shared by all series and the bar spacing. */
	protected float getHalfDiffX(float[] points, int length, int seriesNr) {
		// Ignores points and length; AChartEngine spaces bars by the points given.
		return (float) (mXPixelsPerUnit / (2 * seriesNr * (1 + mRenderer.getBarSpacing())));
	}

	protected void drawBar(Canvas canvas, float xMin, float yMin, float xMax, float yMax,
			float halfDiffX, int seriesNr, int seriesIndex, Paint paint) {
		float start = xMin - seriesNr * halfDiffX + seriesIndex * 2 * halfDiffX;
		canvas.drawRect(start, Math.min(yMin, yMax), start + 2 * halfDiffX, Math.max(yMin, yMax), paint);
	}
}
