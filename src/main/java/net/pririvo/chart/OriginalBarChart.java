/*
 * Draws bars, value text and x text labels in place of the library bar chart's own drawing. Its
 * settings are static and shared by every instance, so they must be set through the static setters
 * before a chart is drawn, as BarChart.initView does. In colourful mode, successive bars of a
 * series take successive colours from iArrayColors, and value text uses the first colour. X labels
 * sit fXSpace below the axis.
 */
package net.pririvo.chart;

import android.graphics.Canvas;
import android.graphics.Paint;

import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.SimpleSeriesRenderer;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

public class OriginalBarChart extends org.achartengine.chart.BarChart {

	private static final long serialVersionUID = 7520185138790501124L;

	/**
	 * In colourful mode this needs at least as many entries as there are bars in a series.
	 */
	private static int[] iArrayColors;
	private static int iAngle = 0;

	private static Boolean isColorful = false;
	private static float fXSpace = 0;

	public static void setXSpace(float xSpace) {
		OriginalBarChart.fXSpace = xSpace;
	}

	public static void setisColorful(Boolean colorful) {
		isColorful = colorful;
	}

	public static void setColors(int[] iColors) {
		OriginalBarChart.iArrayColors = iColors;
	}

	public static void setiAngle(int angle) {
		OriginalBarChart.iAngle = angle;
	}

	public OriginalBarChart(XYMultipleSeriesDataset dataset,
			XYMultipleSeriesRenderer renderer, org.achartengine.chart.BarChart.Type type) {
		super(dataset, renderer, type);
	}

	@Override
	protected void drawChartValuesText(Canvas canvas, XYSeries series,
			SimpleSeriesRenderer renderer, Paint paint, float[] points,
			int seriesIndex) {
		int seriesNr = mDataset.getSeriesCount();
		float halfDiffX = getHalfDiffX(points, points.length, seriesNr);
		for (int k = 0; k < points.length; k += 2) {
			float x = points[k];
			if (mType == org.achartengine.chart.BarChart.Type.DEFAULT) {
				// Points from each series are shifted by series index: with two series the first
				// is moved by -0.5 halfDiffX and the second by +1.5 halfDiffX.
				x += seriesIndex * 2 * halfDiffX - (seriesNr - 1.5f) * halfDiffX;
			}
			if (isColorful) {
				paint.setColor(iArrayColors[0]);
			}
			// points holds x,y pairs, so k / 2 is the value index; the text sits above the bar top
			// by the value spacing, rotated by iAngle.
			drawText(canvas, getLabel(series.getY(k / 2)), x, points[k + 1]
					- renderer.getChartValuesSpacing(), paint, iAngle);
		}
	}

	@Override
	public void drawSeries(Canvas canvas, Paint paint, float[] points,
			SimpleSeriesRenderer seriesRenderer, float yAxisValue,
			int seriesIndex) {
		int seriesNr = mDataset.getSeriesCount();
		int length = points.length;
		paint.setStyle(Paint.Style.FILL);
		// Without colourful mode, a one-entry array holds the series colour, so every bar is
		// painted the same.
		int[] iColors = new int[1];
		if (isColorful) {
			iColors = iArrayColors;
		} else {
			iColors[0] = seriesRenderer.getColor();
		}

		paint.setColor(iColors[0]);
		float halfDiffX = getHalfDiffX(points, length, seriesNr);
		int index = 0;
		for (int i = 0; i < length; i += 2) {
			float x = points[i];
			float y = points[i + 1];
			if (isColorful) {
				// index counts bars in order, so bar n takes colour n.
				paint.setColor(iColors[index++]);

			}
			drawBar(canvas, x, yAxisValue, x, y, halfDiffX, seriesNr,
					seriesIndex, paint);
		}
	}

	@Override
	protected void drawXTextLabels(Double[] xTextLabelLocations, Canvas canvas,
			Paint paint, boolean showLabels, int left, int top, int bottom,
			double xPixelsPerUnit, double minX, double maxX) {

		boolean showCustomGrid = mRenderer.isShowCustomTextGrid();
		if (showLabels) {
			paint.setColor(mRenderer.getLabelsColor());
			float xLabel;
			int count = xTextLabelLocations.length;
			for (int i = 0; i < count; i++) {
				Double dlocation = xTextLabelLocations[i];
				// Labels outside the visible x range are skipped.
				if ((minX > dlocation) || (dlocation > maxX)) {
					continue;
				}
				xLabel = (float) (left + xPixelsPerUnit
						* (dlocation.doubleValue() - minX));

				paint.setColor(mRenderer.getLabelsColor());
				// Tick mark extending a third of the label size below the axis.
				canvas.drawLine(xLabel, bottom, xLabel, bottom
						+ mRenderer.getLabelsTextSize() / 3f, paint);
				// A zero offset is replaced by 4/3 of the label size (12 gives 16) and written
				// back to the static field, so later draws keep that value.
				fXSpace = fXSpace == 0 ? mRenderer.getLabelsTextSize() * 4 / 3f
						: fXSpace;
				drawText(canvas, mRenderer.getXTextLabel(dlocation), xLabel,
						bottom + fXSpace, paint, mRenderer.getXLabelsAngle());
				if (showCustomGrid) {
					paint.setColor(mRenderer.getGridColor());
					canvas.drawLine(xLabel, bottom, xLabel, top, paint);
				}
			}
		}
	}

	@Override
	public void draw(Canvas canvas, int x, int y, int width, int height,
			Paint paint) {
		super.draw(canvas, x, y, width, height, paint);
	}
}
