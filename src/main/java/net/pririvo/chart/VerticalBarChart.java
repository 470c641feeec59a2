/*
 * The same bar chart with the renderer turned to vertical orientation, which makes
 * BarChart.initView set isReverse.
 */
package net.pririvo.chart;

import org.achartengine.renderer.DefaultRenderer;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

/**
 * @description 竖状柱状图
 */

public class VerticalBarChart extends BarChart {

	public VerticalBarChart(CommGraphicalData cgData) {
		super(cgData);
	}

	@Override
	protected DefaultRenderer initRenderer() {
		XYMultipleSeriesRenderer renderer = (XYMultipleSeriesRenderer) super
				.initRenderer();

		renderer.setOrientation(XYMultipleSeriesRenderer.Orientation.VERTICAL);
		return renderer;
	}

}
