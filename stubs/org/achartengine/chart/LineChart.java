// Stand-in for the AChartEngine charting library: only the members this app calls.
package org.achartengine.chart;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.SimpleSeriesRenderer;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

public class LineChart extends XYChart {

	public LineChart(XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer) {
		super(dataset, renderer);
	}

	@Override
	public void drawSeries(Canvas canvas, Paint paint, float[] points,
			SimpleSeriesRenderer seriesRenderer, float yAxisValue, int seriesIndex) {
		if (points.length == 0) {
			return;
		}
		XYSeriesRenderer r = (XYSeriesRenderer) seriesRenderer;
		Path line = new Path();
		line.moveTo(points[0], points[1]);
		for (int k = 2; k < points.length; k += 2) {
			line.lineTo(points[k], points[k + 1]);
		}
		if (r.isFillBelowLine()) {
			Path fill = new Path(line);
			fill.lineTo(points[points.length - 2], yAxisValue);
			fill.lineTo(points[0], yAxisValue);
			fill.close();
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(r.getFillBelowLineColor());
			canvas.drawPath(fill, paint);
		}
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(r.getLineWidth());
		paint.setColor(r.getColor());
		canvas.drawPath(line, paint);
		paint.setStyle(r.isFillPoints() ? Paint.Style.FILL : Paint.Style.STROKE);
		float s = r.getLineWidth() + 3;
		for (int k = 0; k < points.length; k += 2) {
			float x = points[k], y = points[k + 1];
			Path p = new Path();
			switch (r.getPointStyle()) {
			case CIRCLE:
				canvas.drawCircle(x, y, s, paint);
				break;
			case SQUARE:
				canvas.drawRect(x - s, y - s, x + s, y + s, paint);
				break;
			case TRIANGLE:
				p.moveTo(x, y - s);
				p.lineTo(x + s, y + s);
				p.lineTo(x - s, y + s);
				break;
			case DIAMOND:
				p.moveTo(x, y - s);
				p.lineTo(x + s, y);
				p.lineTo(x, y + s);
				p.lineTo(x - s, y);
				break;
			default:
				canvas.drawPoint(x, y, paint);
			}
			p.close();
			canvas.drawPath(p, paint);
		}
		paint.setStrokeWidth(0);
	}
}
