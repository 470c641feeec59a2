/*
 * Builds a pie chart from the first series only, using sTitles as slice names. This override of
 * getRenderer skips the base axis setup and initRenderer, so setBaseData never runs here. initView
 * must therefore fill iColors from the palette before getRenderer reads them.
 */
package net.pririvo.chart;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.renderer.DefaultRenderer;

/**
 * @Description 饼图
 */

public class PieChart extends BaseChart {

	public PieChart(CommGraphicalData cgData) {
		super(cgData);
	}

	@Override
	protected View initView(Context context) {
		// One colour per value of the first series, wrapping over the palette; ChartData must hold
		// at least one array.
		iColors = new int[cgData.ChartData.get(0).length];
		for (int i = 0; i < iColors.length; i++) {
			if(i < iColorsSet.length ){
				iColors[i] = iColorsSet[i];	
			}else{
				// Colors wrap around the palette, however many values there are.
				iColors[i] =  iColorsSet[i % iColorsSet.length];	
			}
		}
		
		GraphicalView gView = ChartFactory.getPieChartView(context,
				buildCategoryDataset(cgData.ChartTitle, cgData.sTitles, cgData.ChartData.get(0)), 
				getRenderer());
		
		return gView;
	}

	@Override
	protected DefaultRenderer getRenderer() {
		// Fixed margins and no zoom, pan or clicks, since the pie has no axes to size from.
		DefaultRenderer renderer = buildCategoryRenderer(iColors);
		renderer.setFitLegend(true);
		renderer.setMargins(new int[] { 10, 45, 5, 20 });
		renderer.setShowGrid(true);
		renderer.setShowLegend(cgData.isShowLegend);
		renderer.setClickEnabled(false);
		renderer.setInScroll(false);
		renderer.setPanEnabled(false);
		renderer.setLabelsColor(Color.rgb(16, 109, 156));
		renderer.setZoomButtonsVisible(false);
		renderer.setZoomEnabled(false);

		return renderer;
	}

}
