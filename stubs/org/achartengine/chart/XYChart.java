// Stand-in for the AChartEngine charting library: only the members this app calls.
package org.achartengine.chart;

import android.graphics.Canvas;
import android.graphics.Paint;

import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.SimpleSeriesRenderer;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

/** Axes, grid, labels, title and legend; each series is drawn by the subclass's drawSeries. */
public abstract class XYChart extends AbstractChart {
	protected XYMultipleSeriesDataset mDataset;
	protected XYMultipleSeriesRenderer mRenderer;
	float mXPixelsPerUnit;

	public XYChart(XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer) {
		mDataset = dataset;
		mRenderer = renderer;
	}

	@Override
	public void draw(Canvas canvas, int x, int y, int width, int height, Paint paint) {
		XYMultipleSeriesRenderer r = mRenderer;
		canvas.save();
		if (r.getOrientation() == XYMultipleSeriesRenderer.Orientation.VERTICAL) {
			// Turned a quarter clockwise: the x axis runs down the left side.
			canvas.translate(x + width, y);
			canvas.rotate(90);
			int w = width;
			width = height;
			height = w;
			x = 0;
			y = 0;
		}
		int[] m = r.getMargins();
		float ts = r.getAxisTitleTextSize();
		float legend = r.isShowLegend() ? r.getLegendTextSize() * 2 : 0;
		int left = (int) (x + m[1] + ts * 1.5f);
		int top = (int) (y + m[0] + ts * 2);
		int right = (int) (x + width - m[3] - ts);
		int bottom = (int) (y + height - m[2] - ts * 1.5f - legend);
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(r.getMarginsColor());
		canvas.drawRect(x, y, x + width, y + height, paint);
		paint.setColor(r.getBackgroundColor());
		canvas.drawRect(left, top, right, bottom, paint);

		// An unset bound reads 0 here; AChartEngine fits it to the series.
		double minX = r.getXAxisMin(), maxX = r.getXAxisMax();
		double minY = r.getYAxisMin(), maxY = r.getYAxisMax();
		if (maxY == minY) {
			maxY = minY + 1;
		}
		mXPixelsPerUnit = (float) ((right - left) / (maxX - minX));
		double yPixelsPerUnit = (bottom - top) / (maxY - minY);

		paint.setTextSize(r.getLabelsTextSize());
		paint.setTextAlign(r.getYLabelsAlign());
		int n = r.getYLabels();
		// Evenly spaced here; AChartEngine rounds label steps to tidy values.
		for (int i = 0; i <= n; i++) {
			double v = minY + (maxY - minY) * i / n;
			float py = (float) (bottom - (v - minY) * yPixelsPerUnit);
			if (r.isShowGrid()) {
				paint.setColor(r.getGridColor());
				canvas.drawLine(left, py, right, py, paint);
			}
			paint.setColor(r.getLabelsColor());
			drawText(canvas, getLabel(v), left - 4, py + paint.getTextSize() / 3, paint, r.getYLabelsAngle());
		}
		paint.setTextAlign(Paint.Align.CENTER);
		drawXTextLabels(r.getXTextLabelLocations(), canvas, paint, true, left, top, bottom,
				mXPixelsPerUnit, minX, maxX);
		paint.setColor(r.getAxesColor());
		canvas.drawLine(left, bottom, right, bottom, paint);
		canvas.drawLine(left, top, left, bottom, paint);

		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(ts);
		paint.setColor(r.getLabelsColor());
		drawText(canvas, r.getChartTitle(), x + width / 2f, y + m[0] + ts * 1.5f, paint, 0);
		drawText(canvas, r.getXTitle(), (left + right) / 2f, y + height - legend - ts / 3, paint, 0);
		drawText(canvas, r.getYTitle(), x + ts, (top + bottom) / 2f, paint, -90);

		float yAxisValue = (float) (bottom - (Math.max(minY, 0) - minY) * yPixelsPerUnit);
		float legendX = left;
		for (int i = 0; i < mDataset.getSeriesCount(); i++) {
			XYSeries series = mDataset.getSeriesAt(i);
			SimpleSeriesRenderer sr = r.getSeriesRendererAt(i);
			float[] points = new float[series.getItemCount() * 2];
			for (int k = 0; k < series.getItemCount(); k++) {
				points[2 * k] = (float) (left + (series.getX(k) - minX) * mXPixelsPerUnit);
				points[2 * k + 1] = (float) (bottom - (series.getY(k) - minY) * yPixelsPerUnit);
			}
			paint.setColor(sr.getColor());
			drawSeries(canvas, paint, points, sr, yAxisValue, i);
			if (sr.isDisplayChartValues()) {
				paint.setColor(sr.getColor());
				paint.setStyle(Paint.Style.FILL);
				paint.setTextSize(sr.getChartValuesTextSize());
				paint.setTextAlign(sr.getChartValuesTextAlign());
				drawChartValuesText(canvas, series, sr, paint, points, i);
			}
			if (legend > 0) {
				paint.setTextSize(r.getLegendTextSize());
				legendX = drawLegendItem(canvas, series.getTitle(), sr.getColor(), legendX,
						y + height - legend / 4, paint);
			}
		}
		canvas.restore();
	}

	public abstract void drawSeries(Canvas canvas, Paint paint, float[] points,
			SimpleSeriesRenderer seriesRenderer, float yAxisValue, int seriesIndex);

	protected void drawChartValuesText(Canvas canvas, XYSeries series, SimpleSeriesRenderer renderer,
			Paint paint, float[] points, int seriesIndex) {
		for (int k = 0; k < points.length; k += 2) {
			drawText(canvas, getLabel(series.getY(k / 2)), points[k],
					points[k + 1] - renderer.getChartValuesSpacing(), paint, 0);
		}
	}

	protected void drawXTextLabels(Double[] xTextLabelLocations, Canvas canvas, Paint paint,
			boolean showLabels, int left, int top, int bottom, double xPixelsPerUnit, double minX,
			double maxX) {
		if (showLabels) {
			paint.setColor(mRenderer.getLabelsColor());
			for (Double location : xTextLabelLocations) {
				if (location < minX || location > maxX) {
					continue;
				}
				float xLabel = (float) (left + xPixelsPerUnit * (location - minX));
				canvas.drawLine(xLabel, bottom, xLabel, bottom + mRenderer.getLabelsTextSize() / 3f, paint);
				drawText(canvas, mRenderer.getXTextLabel(location), xLabel,
						bottom + mRenderer.getLabelsTextSize() * 4 / 3f, paint, mRenderer.getXLabelsAngle());
			}
		}
	}
}
