// Stand-in for the AChartEngine charting library: only the members this app calls.
package org.achartengine.chart;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.text.DecimalFormat;

public abstract class AbstractChart {

	public abstract void draw(Canvas canvas, int x, int y, int width, int height, Paint paint);

	/**
	 * One line only here; AChartEngine splits text at line breaks.
	 */
	protected void drawText(Canvas canvas, String text, float x, float y, Paint paint, float extraAngle) {
		if (text == null) {
			return;
		}
		canvas.save();
		canvas.rotate(extraAngle, x, y);
		canvas.drawText(text, x, y, paint);
		canvas.restore();
	}

	protected String getLabel(double label) {
		return new DecimalFormat("#.##").format(label);
	}

	/** Draws one legend entry (a color square and its title) and returns where the next one starts. */
	float drawLegendItem(Canvas canvas, String title, int color, float x, float y, Paint paint) {
		float size = paint.getTextSize();
		paint.setColor(color);
		paint.setStyle(Paint.Style.FILL);
		paint.setTextAlign(Paint.Align.LEFT);
		canvas.drawRect(x, y - size, x + size, y, paint);
		drawText(canvas, title, x + size * 1.5f, y, paint, 0);
		return x + size * 2.5f + (title == null ? 0 : paint.measureText(title));
	}
}
