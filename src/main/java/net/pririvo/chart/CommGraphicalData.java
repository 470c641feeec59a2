package net.pririvo.chart;

import android.graphics.Rect;

import java.util.List;

/**
 * Plain data holder passed into every chart; fields are read when the view is built, so changes
 * after that have no effect.
 */
public class CommGraphicalData {
	// Chart title
	public String ChartTitle;
	// Y-axis title
	public String YCaption;
	// X-axis title
	public String XCaption;
	// displayed categories in X-axis (The type of BarChart)
	public List<String> ChartLableName;

	// Y-axis value
	public List<double[]> ChartData;

	// Legend name
	public String[] sTitles;

	// Number of partitions in Y-axis (default 3)
	public int YInstervalNumber = 3;

	// show title;
	public Boolean isShowYCaption = true;
	public Boolean isShowXCaption = true;

	// show bar top value
	public Boolean isShowChartVaule = true;
	public Boolean isShowLegend = false;

	// if show colortful Bar
	public Boolean isColorful = false;

	/**
	 * Rotation in degrees for the value text drawn above bars.
	 */
	public int iValueAngle = 0;

	/**
	 * Label rotations in degrees.
	 */
	public int iXLabelAngle = 0;
	public int iYLabelAngle = 0;

	/**
	 * When null, the view uses WRAP_CONTENT.
	 */
	public Rect ChartRect;

}
