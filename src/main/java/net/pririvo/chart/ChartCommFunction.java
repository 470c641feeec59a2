/*
 * Shared builders that turn parallel arrays into achartengine datasets and renderers. Series and
 * series renderers are added in the same index order, so the i-th colour styles the i-th title's
 * series. XY datasets pair with XYMultipleSeriesRenderer, and category series pair with
 * DefaultRenderer. setChartSettings fills in titles, axis ranges and colours on a renderer built
 * here.
 */
package net.pririvo.chart;

import java.util.List;

import org.achartengine.chart.PointStyle;
import org.achartengine.model.CategorySeries;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.DefaultRenderer;
import org.achartengine.renderer.SimpleSeriesRenderer;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

/**
 * @description 图表数据与样式的公共构建方法
 */

public abstract class ChartCommFunction {

	protected void setChartSettings(XYMultipleSeriesRenderer renderer,
			String title, String xTitle, String yTitle, double xMin,
			double xMax, double yMin, double yMax, int axesColor,
			int labelsColor) {
		renderer.setChartTitle(title);
		renderer.setXTitle(xTitle);
		renderer.setYTitle(yTitle);
		renderer.setXAxisMin(xMin);
		renderer.setXAxisMax(xMax);
		renderer.setYAxisMin(yMin);
		renderer.setYAxisMax(yMax);
		renderer.setAxesColor(axesColor);
		renderer.setLabelsColor(labelsColor);
	}

	// 每个标题一条曲线，第 i 条取 xValues 与 yValues 的第 i 行
	protected XYMultipleSeriesDataset buildDataset(String[] titles,
			List<double[]> xValues, List<double[]> yValues) {
		XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();
		// xValues and yValues need at least titles.length rows, and each y row needs at least as
		// many items as its x row; otherwise get or indexing throws.
		for (int i = 0; i < titles.length; i++) {
			XYSeries series = new XYSeries(titles[i]);
			double[] xV = xValues.get(i);
			double[] yV = yValues.get(i);
			for (int k = 0; k < xV.length; k++) {
				series.add(xV[k], yV[k]);
			}
			dataset.addSeries(series);
		}
		return dataset;
	}

	protected XYMultipleSeriesRenderer buildRenderer(int[] colors,
			PointStyle[] styles) {
		XYMultipleSeriesRenderer renderer = new XYMultipleSeriesRenderer();
		// styles must hold at least colors.length entries.
		for (int i = 0; i < colors.length; i++) {
			XYSeriesRenderer r = new XYSeriesRenderer();
			r.setColor(colors[i]);
			r.setPointStyle(styles[i]);
			renderer.addSeriesRenderer(r);
		}
		return renderer;
	}

	// 每个标题一组柱，X 值依次为 1..n
	protected XYMultipleSeriesDataset buildBarDataset(String[] titles,
			List<double[]> values) {
		XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();
		for (int i = 0; i < titles.length; i++) {
			XYSeries series = new XYSeries(titles[i]);
			double[] v = values.get(i);
			for (int k = 0; k < v.length; k++) {
				// X is the one-based position, so three values become points at 1, 2 and 3.
				series.add(k + 1, v[k]);
			}
			dataset.addSeries(series);
		}
		return dataset;
	}

	protected XYMultipleSeriesRenderer buildBarRenderer(int[] colors) {
		XYMultipleSeriesRenderer renderer = new XYMultipleSeriesRenderer();
		addColorRenderers(renderer, colors);
		return renderer;
	}

	protected CategorySeries buildCategoryDataset(String title,
			String[] titles, double[] values) {
		CategorySeries series = new CategorySeries(title);
		// The loop is driven by values.length; titles needs at least that many entries, and any
		// extra titles are ignored.
		for (int i = 0; i < values.length; i++) {
			series.add(titles[i], values[i]);
		}
		return series;
	}

	protected DefaultRenderer buildCategoryRenderer(int[] colors) {
		DefaultRenderer renderer = new DefaultRenderer();
		addColorRenderers(renderer, colors);
		return renderer;
	}

	// 每种颜色一个序列样式
	private static void addColorRenderers(DefaultRenderer renderer, int[] colors) {
		for (int color : colors) {
			SimpleSeriesRenderer r = new SimpleSeriesRenderer();
			r.setColor(color);
			renderer.addSeriesRenderer(r);
		}
	}
}
