// Stand-in for the AChartEngine charting library: only the members this app calls.
package org.achartengine.chart;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import org.achartengine.model.CategorySeries;
import org.achartengine.renderer.DefaultRenderer;

/** One slice per category, each labelled outside the pie, and the legend below. */
public class PieChart extends AbstractChart {
	private final CategorySeries mDataset;
	private final DefaultRenderer mRenderer;

	public PieChart(CategorySeries dataset, DefaultRenderer renderer) {
		mDataset = dataset;
		mRenderer = renderer;
	}

	@Override
	public void draw(Canvas canvas, int x, int y, int width, int height, Paint paint) {
		DefaultRenderer r = mRenderer;
		int[] m = r.getMargins();
		float ts = r.getLabelsTextSize();
		float legend = r.isShowLegend() ? r.getLegendTextSize() * 2 : 0;
		int left = x + m[1], top = (int) (y + m[0] + ts * 2);
		int right = x + width - m[3], bottom = (int) (y + height - m[2] - legend);
		float cx = (left + right) / 2f, cy = (top + bottom) / 2f;
		float radius = Math.min(right - left, bottom - top) * 0.35f;
		RectF oval = new RectF(cx - radius, cy - radius, cx + radius, cy + radius);

		paint.setTextSize(ts);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setColor(r.getLabelsColor());
		drawText(canvas, mDataset.getTitle(), cx, y + m[0] + ts * 1.5f, paint, 0);

		double total = 0;
		for (int i = 0; i < mDataset.getItemCount(); i++) {
			total += mDataset.getValue(i);
		}
		float start = 0;
		float legendX = left;
		for (int i = 0; i < mDataset.getItemCount(); i++) {
			int color = r.getSeriesRendererAt(i).getColor();
			float sweep = (float) (mDataset.getValue(i) / total * 360);
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(color);
			canvas.drawArc(oval, start, sweep, true, paint);
			double angle = Math.toRadians(start + sweep / 2);
			float lx = (float) (cx + Math.cos(angle) * (radius + ts));
			paint.setColor(r.getLabelsColor());
			paint.setTextAlign(lx < cx ? Paint.Align.RIGHT : Paint.Align.LEFT);
			drawText(canvas, mDataset.getCategory(i), lx,
					(float) (cy + Math.sin(angle) * (radius + ts)) + ts / 3, paint, 0);
			start += sweep;
			if (legend > 0) {
				paint.setTextSize(r.getLegendTextSize());
				legendX = drawLegendItem(canvas, mDataset.getCategory(i), color, legendX,
						y + height - legend / 4, paint);
				paint.setTextSize(ts);
			}
		}
	}
}
