/*
 * Checks that the line, pie, bar and vertical bar charts turn one CommGraphicalData into views
 * carrying the expected data. Each view is laid out and drawn onto a 400 by 300 bitmap in legacy
 * graphics mode, and the shadow canvas's text history shows which titles, labels and axis values
 * appeared. Reflection then reads each chart's dataset and renderer for exact values.
 */
package net.pririvo.chart;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.pririvo.easycount.MainActivity;
import net.pririvo.easycount.TestSupport;

import org.achartengine.GraphicalView;
import org.achartengine.model.CategorySeries;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.DefaultRenderer;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class ChartsTest {
	MainActivity main;

	@Before
	public void init() {
		main = TestSupport.start(MainActivity.class); // runs CommFunction.initData, as the app does
	}

	/**
	 * Two series of three values labelled by three month names, with the legend on and a 400 by
	 * 300 area that draw checks against the view's layout params.
	 */
	static CommGraphicalData data() {
		CommGraphicalData gd = new CommGraphicalData();
		gd.ChartTitle = "统计";
		gd.sTitles = new String[] { "支出", "收入" };
		gd.ChartLableName = new ArrayList<String>(Arrays.asList("一月", "二月", "三月"));
		gd.ChartData = new ArrayList<double[]>(Arrays.asList(new double[] { 10, 20, 30 }, new double[] { 5, 0, 15 }));
		gd.isShowLegend = true;
		gd.ChartRect = new Rect(0, 0, 400, 300);
		return gd;
	}

	/** Lays the view out at its size, draws it and returns the texts drawn. */
	static List<String> draw(View v) {
		assertTrue(v instanceof GraphicalView);
		assertEquals(400, v.getLayoutParams().width);
		assertEquals(300, v.getLayoutParams().height);
		v.layout(0, 0, 400, 300);
		Canvas c = new Canvas(Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888));
		v.draw(c);
		List<String> t = new ArrayList<String>();
		for (int i = 0; i < shadowOf(c).getTextHistoryCount(); i++)
			t.add(shadowOf(c).getDrawnTextEvent(i).text);
		return t;
	}

	/** Reads a field of the charting stand-in, which offers no getter for what a chart was given. */
	public static Object get(Object o, String name) throws Exception {
		// Searches from the runtime class upward, so a subclass field hides a same-named field
		// above it; with no match, k becomes null after Object and the lookup throws
		// NullPointerException.
		for (Class<?> k = o.getClass();; k = k.getSuperclass())
			for (Field f : k.getDeclaredFields())
				if (f.getName().equals(name)) {
					f.setAccessible(true);
					return f.get(o);
				}
	}

	static String series(XYMultipleSeriesDataset d) {
		StringBuilder b = new StringBuilder();
		// Builds "title x:y x:y;" for each series; the first series of data() gives "支出 1.0:10.0
		// 2.0:20.0 3.0:30.0;".
		for (int i = 0; i < d.getSeriesCount(); i++) {
			b.append(d.getSeriesAt(i).getTitle());
			for (int k = 0; k < d.getSeriesAt(i).getItemCount(); k++)
				b.append(' ').append(d.getSeriesAt(i).getX(k)).append(':').append(d.getSeriesAt(i).getY(k));
			b.append(';');
		}
		return b.toString();
	}

	@Test
	public void chartsBuildViewsFromData() throws Exception {
		String xy = "支出 1.0:10.0 2.0:20.0 3.0:30.0;收入 1.0:5.0 2.0:0.0 3.0:15.0;";

		View line = new LineChart(data()).getView(main);
		List<String> drawn = draw(line);
		assertTrue(drawn.containsAll(Arrays.asList("统计", "一月", "三月", "30", "15", "支出", "收入")));
		// The line dataset puts each label at X 1, 2 and 3, paired with the matching value from
		// ChartData.
		assertEquals(xy, series((XYMultipleSeriesDataset) get(get(line, "mChart"), "mDataset")));

		CommGraphicalData gd = data(); // one slice per value of the first row, titled by sTitles
		gd.sTitles = new String[] { "餐饮", "交通", "工资" };
		View pie = new PieChart(gd).getView(main);
		assertTrue(draw(pie).containsAll(Arrays.asList("餐饮", "交通", "工资")));
		CategorySeries cs = (CategorySeries) get(get(pie, "mChart"), "mDataset");
		assertEquals(3, cs.getItemCount());
		// Index 2 is the third value of the first row, 30, under the third title.
		assertEquals("工资=30.0", cs.getCategory(2) + "=" + cs.getValue(2));

		BarChart bar = new BarChart(data());
		View barView = bar.getView(main);
		assertTrue(draw(barView).containsAll(Arrays.asList("二月", "20", "15")));
		assertEquals(xy, series((XYMultipleSeriesDataset) get(get(barView, "mChart"), "mDataset")));
		// The plain bar chart is not reversed; only the vertical one below sets isReverse.
		assertFalse(bar.isReverse);
		// a label tilted by degrees moves below the axis
		CommGraphicalData tilted = data();
		tilted.iXLabelAngle = 30;
		BarChart tiltedBar = new BarChart(tilted);
		tiltedBar.getView(main);
		// With an angle set, getView reserves space below the axis, which shows as a positive
		// fXSpace.
		assertTrue(tiltedBar.fXSpace > 0);

		BarChart vbar = new VerticalBarChart(data());
		View vView = vbar.getView(main);
		assertTrue(draw(vView).containsAll(Arrays.asList("二月", "20", "15")));
		assertTrue(vbar.isReverse);
		// Vertical bars come from the renderer's VERTICAL orientation over the same dataset.
		assertEquals(XYMultipleSeriesRenderer.Orientation.VERTICAL,
				((XYMultipleSeriesRenderer) get(get(vView, "mChart"), "mRenderer")).getOrientation());
	}

	@Test
	public void paletteWrapsForManySlicesAndLines() throws Exception {
		CommGraphicalData gd = data(); // 40 slices: more than twice the 19 colours
		gd.ChartData = new ArrayList<double[]>();
		gd.ChartData.add(new double[40]);
		Arrays.fill(gd.ChartData.get(0), 1);
		gd.sTitles = new String[40];
		Arrays.fill(gd.sTitles, "t");
		View pie = new PieChart(gd).getView(main);
		DefaultRenderer r = (DefaultRenderer) get(get(pie, "mChart"), "mRenderer");
		assertEquals(40, r.getSeriesRendererCount());
		// With 19 colours, slice 1 and slice 39 share a colour, because 39 is 1 plus two full
		// rounds of 19.
		assertEquals(r.getSeriesRendererAt(1).getColor(), r.getSeriesRendererAt(39).getColor());

		gd = data(); // 20 lines: one more than the colours
		gd.ChartData = new ArrayList<double[]>();
		for (int i = 0; i < 20; i++) gd.ChartData.add(new double[] { i, i + 1, i + 2 });
		View line = new LineChart(gd).getView(main);
		XYMultipleSeriesRenderer lr = (XYMultipleSeriesRenderer) get(get(line, "mChart"), "mRenderer");
		assertEquals(get(lr.getSeriesRendererAt(0), "mFillBelowLineColor"), get(lr.getSeriesRendererAt(19), "mFillBelowLineColor"));
	}
}
