/*
 * Shared pipeline behind the bar, line and pie charts. Each constructor refills the static palette
 * and point-style tables. A subclass's initRenderer calls the base one first, which runs
 * setBaseData to take the series, number the x positions and hand out colours and styles.
 * getRenderer then sets the y range, the text labels, the margins and the per-series renderers.
 * getView calls the subclass's initView and sizes the result from ChartRect, or wraps content when
 * ChartRect is null.
 */
package net.pririvo.chart;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import net.pririvo.easycount.R;
import net.pririvo.utility.CommFunction;

import org.achartengine.chart.PointStyle;
import org.achartengine.renderer.DefaultRenderer;
import org.achartengine.renderer.SimpleSeriesRenderer;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

/**
 * @description Super class for all the other type of Charts.
 */

public abstract class BaseChart extends ChartCommFunction {

	/**
	 * Input for every step; setBaseData, getRenderer and the subclasses all read it directly.
	 */
	protected CommGraphicalData cgData;

	/**
	 * Static, so it is shared by all charts and reassigned by every constructor; PieChart indexes
	 * it directly.
	 */
	protected static int[] iColorsSet;
	protected PointStyle[] pointStyles;
	private static PointStyle[] styles;

	protected int[] iColors;
	protected List<double[]> lstX;
	protected List<double[]> lstY;
	protected Boolean isReverse = false;
	/**
	 * Vertical extent of the widest x label after rotation, set in getRenderer and passed on by
	 * BarChart to OriginalBarChart.
	 */
	protected float fXSpace;
	// 曲线标签字号
	private final int iLabelTextSize = (int) CommFunction.getApplicationContext()
			.getResources().getDimensionPixelSize(R.dimen.chart_font_size);
	// 曲线值字号
	private final int iChartVauleSize = (int) CommFunction.getApplicationContext()
			.getResources().getDimensionPixelSize(R.dimen.chart_font_size);
	// 坐标标题文字的大小
	private final int iAxisTitleTextSize = (int) CommFunction.getApplicationContext()
			.getResources().getDimensionPixelSize(R.dimen.chart_font_size);

	public BaseChart(CommGraphicalData cgData) {
		this.cgData = cgData;
		iColorsSet = new int[] { 
				Color.rgb(0, 162, 222), Color.rgb(255, 150, 24),
				Color.rgb(33, 146, 49), Color.rgb(0, 90, 74),
				Color.rgb(231, 186, 16), Color.rgb(148, 206, 49),
				Color.rgb(0, 0, 255), Color.rgb(189, 32, 16),
				Color.rgb(82, 89, 107), Color.rgb(99, 150, 41),
				Color.rgb(156, 85, 173), Color.rgb(8, 89, 156),
				Color.rgb(206, 195, 198), Color.rgb(96, 45, 37),
				Color.rgb(16, 109, 156), Color.rgb(0, 146, 173),
				Color.RED, Color.rgb(165, 42, 42), Color.rgb(255, 165, 0)};

                styles = new PointStyle[] { PointStyle.CIRCLE, PointStyle.POINT,
				PointStyle.DIAMOND, PointStyle.TRIANGLE, PointStyle.SQUARE };
	}

	protected void setBaseData(CommGraphicalData cgData) {

		// The same dxData array is added once per series, so every series shares one set of x
		// positions.
		lstX = new ArrayList<double[]>();
		this.lstY = cgData.ChartData;

		int iMax = cgData.ChartData.size();
		pointStyles = new PointStyle[iMax];
		iColors = new int[iMax];
		// One x position per label, numbered from 1: three labels give {1, 2, 3}. getRenderer
		// reads dxData[0], so at least one label is required.
		dxData = new double[cgData.ChartLableName.size()];
		for (int i = 0; i < dxData.length; i++) {
			dxData[i] = i + 1;
		}

		for (int i = 0; i < iMax; i++) {

			lstX.add(dxData);
			// Colours wrap over the 19-entry palette: series 20 gets 20 % 19 = 1.
			if (i < iColorsSet.length) {
				iColors[i] = iColorsSet[i];
			} else {
				iColors[i] = iColorsSet[i % iColorsSet.length];
			}
			// Styles wrap the same way over the 5 styles: series 7 gets 7 % 5 = 2, DIAMOND.
			if (i < styles.length) {
				pointStyles[i] = styles[i];
			} else {
				pointStyles[i] = styles[i % styles.length];
			}
		}

	}

	protected DefaultRenderer getRenderer() {
		// The cast needs a subclass initRenderer that returns an XYMultipleSeriesRenderer, and it
		// also fills dxData and iColors, which are used below.
		XYMultipleSeriesRenderer renderer = (XYMultipleSeriesRenderer) initRenderer();
		double yMin = getMin(cgData.ChartData);
		double yMax = getMax(cgData.ChartData);

		// Initialize the value of Min and Max Y-axis
		if (Math.abs((yMax - yMin) / yMax) <= 0.5) {
			// Close range (spread at most half of max): min 80 and max 100 give 0.2, so min
			// becomes 64. If every value is 0, the ratio is NaN, the test fails and the else
			// branch leaves min at 0.
			if (yMin > 0) {
				yMin = yMin * 0.8;
			} else {
				yMin = yMin * 1.2;
			}
		} else {
			// Wide spread starts a positive axis at 0: min 10 and max 100 give 0.9, so min becomes
			// 0.
			if (yMin > 0) {
				yMin = 0;
			} else {
				yMin = yMin * 1.2;
			}
		}
		// Headroom above the top: 100 becomes 120. A negative max moves toward zero, so -10
		// becomes -8.
		if (yMax > 0) {
			yMax = yMax * 1.2;
		} else {
			yMax = yMax * 0.8;
		}
		// All values zero would leave no height to scale the axis by.
		if (yMax == yMin) {
			yMax = yMin + 1;
		}
		// One unit of padding on each side of the bars: x positions 1..3 give an axis of 0..4.
		setChartSettings(renderer, cgData.ChartTitle, cgData.XCaption,
				cgData.YCaption, dxData[0] - 1, dxData[dxData.length - 1] + 1,
				yMin, yMax, Color.GRAY, Color.BLACK);
		// Numeric x labels are kept to a minimum because text labels are added at each position
		// below.
		renderer.setXLabels(1);
		renderer.setYLabels(cgData.YInstervalNumber);
		renderer.setAxisTitleTextSize(iAxisTitleTextSize);
		renderer.setYLabelsAlign(Paint.Align.RIGHT);
		renderer.setXLabelsAngle(cgData.iXLabelAngle);
		renderer.setYLabelsAngle(cgData.iYLabelAngle);
		renderer.setBackgroundColor(Color.WHITE);
		renderer.setMarginsColor(Color.WHITE);

		// 根据X轴标签文字长度设置下边距
		fXSpace = 0;
		// Width is measured at size 10, then multiplied by the sine of the label angle: at 0° it
		// becomes 0, which OriginalBarChart replaces with its own default offset.
		for (int i = 0; i < dxData.length; i++) {
			renderer.addXTextLabel(dxData[i], cgData.ChartLableName.get(i));
			float ftmp = CommFunction.getWidthOfType(
					cgData.ChartLableName.get(i), 10);
			fXSpace = ftmp > fXSpace ? ftmp : fXSpace;
		}

		// 图形变换后X轴文字向下移位调整系数
		fXSpace = (float) (fXSpace * Math.sin(cgData.iXLabelAngle * Math.PI / 180));

		// 初始化各 Bar 颜色
		if (cgData.isColorful) {
			// Replaces iColors with a gradient of one colour per label and shares that same array
			// with OriginalBarChart. The per-series loop below then also indexes this array.
			getColors(cgData.ChartLableName.size());
			OriginalBarChart.setColors(iColors);
		}

		// 设置曲线值与图表间距
		Boolean isShowValue = cgData.isShowChartVaule;

		int length = renderer.getSeriesRendererCount();
		for (int i = 0; i < length; i++) {
			SimpleSeriesRenderer sRenderer = renderer.getSeriesRendererAt(i);
			sRenderer.setDisplayChartValues(isShowValue); // 是否显示数值
			sRenderer.setColor(iColors[i]);

			sRenderer.setChartValuesTextSize(iChartVauleSize);

			// Gap in pixels between a bar top and its value text; OriginalBarChart subtracts it
			// from the bar's y.
			sRenderer.setChartValuesSpacing(8f);
			sRenderer.setChartValuesTextAlign(Paint.Align.CENTER);
		}

		// margins are ordered top, left, bottom, right
		int[] margins = new int[] { 0, 0, 0, 0 };
		// Left margin fits the widest y label, bottom margin the tallest rotated x label.
		margins[1] = getYMaxWidth() ;
		margins[2] = getXMaxHeight() ;
		renderer.setMargins(margins);
		renderer.setShowGrid(true);
		renderer.setShowLegend(cgData.isShowLegend);
		renderer.setLegendTextSize(iChartVauleSize);
		renderer.setClickEnabled(false);
		renderer.setInScroll(true);
		renderer.setPanEnabled(false);
		renderer.setPanLimits(new double[] { dxData[0],
				dxData[dxData.length - 1], 0, (int) getMax(cgData.ChartData)*1.2});

		return renderer;
	}

	/**
	 * ChartRect gives an exact pixel size; without it the view wraps its content.
	 */
	public View getView(Context context) {
		View view = initView(context);
		ViewGroup.LayoutParams layParams = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		if (cgData.ChartRect != null) {
			layParams = new ViewGroup.LayoutParams(cgData.ChartRect.width(),
					cgData.ChartRect.height());
		}
		view.setLayoutParams(layParams);
		return view;
	}

	protected abstract View initView(Context context);

	/**
	 * The base version only loads the data; subclasses call it first and then build their renderer
	 * from iColors and pointStyles.
	 */
	protected DefaultRenderer initRenderer() {
		setBaseData(cgData);
		return new DefaultRenderer();
	}

	private double getMax(List<double[]> lstDouble) {
		// Seeded from the first value, so ChartData and its first array must be non-empty.
		double dMax = lstDouble.get(0)[0];
		for (int i = 0; i < lstDouble.size(); i++) {
			for (int j = 0; j < lstDouble.get(i).length; j++) {
				if (dMax < lstDouble.get(i)[j]) {
					dMax = lstDouble.get(i)[j];
				}
			}

		}
		return dMax;
	}

	private double getMin(List<double[]> lstDouble) {
		double dMin = lstDouble.get(0)[0];
		for (int i = 0; i < lstDouble.size(); i++) {
			for (int j = 0; j < lstDouble.get(i).length; j++) {
				if (dMin > lstDouble.get(i)[j]) {
					dMin = lstDouble.get(i)[j];
				}
			}
		}
		return dMin;
	}

	private void getColors(int iSize) {

		// Sized by label count; iSize must not exceed it. Each channel rises by 255 / iSize and
		// stops before reaching 255. With 4 labels the step is 63 and the fourth colour is (252,
		// 209, 229). With 0 labels the array stays empty.
		iColors = new int[cgData.ChartLableName.size()];
		int iRed = 0, iGreen = 20, iBlue = 40;
		int iRise = 20;
		if (iSize > 0) {
			iRise = 255 / iSize;
		}
		for (int i = 0; i < iSize; i++) {

			if (iRed + iRise < 255) {
				iRed += iRise;
			}
			if (iGreen + iRise < 255) {
				iGreen += iRise;
			}
			if (iBlue + iRise < 255) {
				iBlue += iRise;
			}
			iColors[i] = Color.rgb(iRed, iGreen, iBlue);
		}
	}

	/**
	 * 算出X轴标签文字的最大占用高度 <Br>
	 */
	private int getXMaxHeight() {
		// Widest label times |sin(angle)|, plus one glyph: 0° gives one glyph's width and 90°
		// gives the widest label plus one glyph.
		int iSize = 0;
		for (String s : cgData.ChartLableName) {
			int iTmp = CommFunction.getWidthOfType(s, iLabelTextSize);
			iSize = iSize < iTmp ? iTmp : iSize;
		}
		// 添加“例”字的高度并根据X轴标签旋转角旋转之后x轴文字最大占用的高度
		iSize = (int) (iSize * Math.abs(Math.sin(cgData.iXLabelAngle * Math.PI
				/ 180)))
				+ CommFunction.getWidthOfType(TESTCHAR, iLabelTextSize);
		iSize = iSize < 0 ? 0 : iSize;
		return iSize;
	}

	/**
	 * 算出Y轴标签文字的最大占用宽度 <Br>
	 */
	private int getYMaxWidth() {
		// Each value is formatted as an integer plus one glyph, and the widest is scaled by
		// |cos(angle)|, so a 90° angle gives 0.
		int iSize = 0;
		for (double[] ds : cgData.ChartData) {
			for (double d : ds) {
				int iTmp = CommFunction.getWidthOfType(
						DecimalFormat.getIntegerInstance().format(d) + TESTCHAR,
						iLabelTextSize);
				iSize = iSize < iTmp ? iTmp : iSize;
			}
		}

		// 添加“例”字的宽度并根据Y轴标签旋转角旋转之后Y轴文字最大占用的宽度
		return (int) (iSize * Math.abs(Math.cos(cgData.iYLabelAngle * Math.PI
				/ 180)));
	}

	/**
	 * One glyph used as the measuring unit for a single character's extent.
	 */
	private final String TESTCHAR = "例";
	private double[] dxData;
}
