// Stand-in for the AChartEngine charting library: only the members this app calls.
package org.achartengine;

import android.content.Context;

import org.achartengine.chart.LineChart;
import org.achartengine.chart.PieChart;
import org.achartengine.model.CategorySeries;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.DefaultRenderer;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

public class ChartFactory {

	/**
	 * Unlike AChartEngine, which throws IllegalArgumentException here on null arguments or
	 * mismatched series and renderer counts, this stub checks nothing.
	 */
	public static GraphicalView getLineChartView(Context context, XYMultipleSeriesDataset dataset,
			XYMultipleSeriesRenderer renderer) {
		return new GraphicalView(context, new LineChart(dataset, renderer));
	}

	public static GraphicalView getPieChartView(Context context, CategorySeries dataset,
			DefaultRenderer renderer) {
		return new GraphicalView(context, new PieChart(dataset, renderer));
	}
}
