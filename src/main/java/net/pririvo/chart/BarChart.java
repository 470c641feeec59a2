/*
 * Builds a bar chart view on the shared chart setup. getRenderer runs initRenderer (which loads
 * the data and makes a bar renderer) and then sets the axes. initView passes the colour mode, the
 * value-text angle and the x-label offset to OriginalBarChart's static settings, builds that chart
 * and wraps it in a GraphicalView.
 */
package net.pririvo.chart;

import android.content.Context;

import org.achartengine.GraphicalView;
import org.achartengine.chart.XYChart;
import org.achartengine.renderer.DefaultRenderer;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

/**
 * @description 普通柱状图
 */

public class BarChart extends BaseChart {

	public BarChart(CommGraphicalData cgData) {
		super(cgData);
	}

	@Override
	protected GraphicalView initView(Context context) {
		GraphicalView gView;

		XYMultipleSeriesRenderer renderer = (XYMultipleSeriesRenderer) getRenderer();
		// Gap between bars as a fraction of bar width, so 0.5 leaves half a bar's width between
		// them.
		renderer.setBarSpacing(0.5);

		// initialize the properties of bar chart for original
		OriginalBarChart.setisColorful(cgData.isColorful);
		OriginalBarChart.setiAngle(cgData.iValueAngle);
		// fXSpace is computed inside getRenderer, so this must run after the call above or it
		// passes a stale value.
		OriginalBarChart.setXSpace(fXSpace);

		// DEFAULT type makes OriginalBarChart shift each series' value text sideways by series
		// index.
		XYChart chart = new OriginalBarChart(buildBarDataset(cgData.sTitles,
				lstY), renderer, org.achartengine.chart.BarChart.Type.DEFAULT);

		// Read after getRenderer so that VerticalBarChart's orientation, set in its initRenderer,
		// is already in place.
		isReverse = renderer.getOrientation() == XYMultipleSeriesRenderer.Orientation.VERTICAL;

		gView = new GraphicalView(context, chart);
		return gView;
	}

	@Override
	protected DefaultRenderer initRenderer() {
		super.initRenderer();
		XYMultipleSeriesRenderer renderer = buildBarRenderer(iColors);
		return renderer;
	}

}
