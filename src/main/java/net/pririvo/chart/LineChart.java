/*
 * Builds a line chart on the shared pipeline. initRenderer loads the base data before building the
 * renderer, so iColors and pointStyles exist. After getRenderer, each series is drawn as a 3-pixel
 * line with filled points and a translucent fill below it in its own colour. One x array per
 * series is passed to ChartFactory.
 */
package net.pririvo.chart;

import android.content.Context;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.renderer.DefaultRenderer;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

/**
 * @description 曲线图
 *
 */

public class LineChart extends BaseChart {
	
	
	public LineChart(CommGraphicalData cgData) {
		super(cgData);
	}


	@Override
	protected GraphicalView initView(Context context) {
		XYMultipleSeriesRenderer renderer = (XYMultipleSeriesRenderer) getRenderer();

		int length = renderer.getSeriesRendererCount();
		for (int i = 0; i < length; i++) {
			XYSeriesRenderer xySeriesRenderer = (XYSeriesRenderer)  renderer.getSeriesRendererAt(i);
			xySeriesRenderer.setFillPoints(true);
			// 设置线型
			xySeriesRenderer.setLineWidth(3f);  	
			// 设置是否填充曲线与中心轴之间部分
			xySeriesRenderer.setFillBelowLine(true); 
			// 填充色的透明度为0x7fffffff
			int color = (iColors[i] & 0x7fffffff);
			// The mask clears the top bit of the alpha byte, so an opaque 0xFF alpha becomes 0x7F,
			// about half see-through.
			xySeriesRenderer.setFillBelowLineColor(color); 
		}
		
		
		
		GraphicalView gView = ChartFactory.getLineChartView(context, buildDataset(cgData.sTitles,
				lstX, lstY), renderer);
		return gView;
	}

	@Override
	protected DefaultRenderer initRenderer() {
		super.initRenderer();
		return buildRenderer(iColors, pointStyles);
	}
}
