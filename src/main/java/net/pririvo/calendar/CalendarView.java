/*
 * Draws a six-row, seven-column month grid, marks today and a chosen day with drawables, and
 * reports the tapped cell to a listener. MonthDisplayHelper holds the shown year and month. Every
 * change to it goes through initCells, which rebuilds all 42 Cell objects and both marks and then
 * invalidates. onDraw paints from those cells, and onTouchEvent hit-tests the same cell bounds.
 */
package net.pririvo.calendar;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.MonthDisplayHelper;
import android.view.MotionEvent;
import android.view.View;

import java.util.Calendar;

import net.pririvo.easycount.R;

/**
 * 月历：6 行 7 列，星期日开始；单元格位置只由尺寸资源决定
 */
public class CalendarView extends View {

	/**
	 * Called with the Cell under an ACTION_DOWN; a Cell carries only its day digit and bounds, not
	 * its month.
	 */
	public interface OnCellTouchListener {
		void onTouch(Cell cell);
	}

	/**
	 * 选中日期的标记，由调用者设置位置
	 */
	public Drawable mDecoraClick;
	private Drawable mDecoraToday;
	private Drawable mWeekTitle;
	private Paint mWeekPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	/**
	 * Grid geometry in pixels, truncated to int; getCellBound, onMeasure and the week title all
	 * derive from these values.
	 */
	private int mCellWidth;
	private int mCellHeight;
	private int mCellTop;
	private int mCellLeft;
	private float mTextSize;

	private MonthDisplayHelper mHelper;
	private Cell[][] mCells = new Cell[6][7];
	private OnCellTouchListener mOnCellTouchListener;

	public CalendarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		Resources res = getResources();
		mCellWidth = (int) res.getDimension(R.dimen.cell_width);
		mCellHeight = (int) res.getDimension(R.dimen.cell_heigh);
		mCellTop = (int) res.getDimension(R.dimen.cell_margin_top);
		mCellLeft = (int) res.getDimension(R.dimen.cell_margin_left);
		mTextSize = res.getDimension(R.dimen.cell_text_size);
		mWeekPaint.setTextSize(mTextSize * 2 / 3);
		mWeekPaint.setTextAlign(Paint.Align.CENTER);

		mDecoraClick = res.getDrawable(R.drawable.typeb_calendar_chooseday);
		mDecoraToday = res.getDrawable(R.drawable.typeb_calendar_today);
		mWeekTitle = res.getDrawable(R.drawable.calendar_week);
		int weekLeft = (int) res.getDimension(R.dimen.week_left_margin);
		// The title spans exactly seven cells and ends at mCellTop, so it sits directly above the
		// first row.
		mWeekTitle.setBounds(weekLeft, (int) res.getDimension(R.dimen.week_top_margin),
				weekLeft + mCellWidth * 7, mCellTop);

		setDate(Calendar.getInstance());
	}

	public void setOnCellTouchListener(OnCellTouchListener listener) {
		mOnCellTouchListener = listener;
	}

	public void setDate(Calendar cal) {
		mHelper = new MonthDisplayHelper(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH));
		initCells();
		// Must follow initCells, which hides this mark; in the other order the chosen day would
		// stay unmarked.
		mDecoraClick.setBounds(getCellBound(mHelper.getRowOf(cal.get(Calendar.DAY_OF_MONTH)),
				mHelper.getColumnOf(cal.get(Calendar.DAY_OF_MONTH))));
	}

	public Calendar getDate() {
		Calendar cal = Calendar.getInstance();
		// Returns the first day of the shown month; the time-of-day fields keep the current time's
		// values.
		cal.set(getYear(), getMonth(), 1);
		return cal;
	}

	public int getYear() {
		return mHelper.getYear();
	}

	public int getMonth() {
		return mHelper.getMonth();
	}

	public void previousMonth() {
		mHelper.previousMonth();
		initCells();
	}

	public void nextMonth() {
		mHelper.nextMonth();
		initCells();
	}

	private void initCells() {
		for (int row = 0; row < 6; row++) {
			int[] days = mHelper.getDigitsForRow(row);
			for (int col = 0; col < 7; col++) {
				int color = Color.BLACK;
				// Out-of-month digits in row 0 belong to the previous month and are drawn GRAY;
				// those in later rows belong to the next month and are drawn LTGRAY.
				if (!mHelper.isWithinCurrentMonth(row, col))
					color = row == 0 ? Color.GRAY : Color.LTGRAY;
				mCells[row][col] = new Cell(days[col], getCellBound(row, col), mTextSize, color);
			}
		}
		// 换月后隐藏选中标记，只在本月显示今天标记
		mDecoraClick.setBounds(0, 0, 0, 0);
		Calendar today = Calendar.getInstance();
		if (today.get(Calendar.YEAR) == getYear() && today.get(Calendar.MONTH) == getMonth()) {
			int day = today.get(Calendar.DAY_OF_MONTH);
			mDecoraToday.setBounds(getCellBound(mHelper.getRowOf(day), mHelper.getColumnOf(day)));
		} else {
			mDecoraToday.setBounds(0, 0, 0, 0);
		}
		invalidate();
	}

	private Rect getCellBound(int row, int col) {
		int left = mCellLeft + col * mCellWidth;
		int top = mCellTop + row * mCellHeight;
		// Example: with mCellLeft 10, mCellWidth 40, and col 2, left is 90 and the cell spans 90
		// to 130 across.
		return new Rect(left, top, left + mCellWidth, top + mCellHeight);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Asks for both side margins plus seven cells across, and the top margin plus six rows
		// down; resolveSize then honours the parent's limits.
		setMeasuredDimension(resolveSize(mCellLeft * 2 + mCellWidth * 7, widthMeasureSpec),
				resolveSize(mCellTop + mCellHeight * 6, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		mWeekTitle.draw(canvas);
		Rect week = mWeekTitle.getBounds();
		for (int col = 0; col < 7; col++) {
			canvas.drawText("日一二三四五六".substring(col, col + 1), mCellLeft + col * mCellWidth + mCellWidth / 2,
					week.centerY() + mWeekPaint.getTextSize() / 3, mWeekPaint);
		}
		// Both marks are drawn before the digits, so the numbers stay on top of them.
		mDecoraToday.draw(canvas);
		mDecoraClick.draw(canvas);
		for (Cell[] row : mCells) {
			for (Cell cell : row) {
				cell.draw(canvas);
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN && mOnCellTouchListener != null) {
			for (Cell[] row : mCells) {
				for (Cell cell : row) {
					// Rect.contains includes left and top but excludes right and bottom, so a
					// point on a shared edge matches only one cell.
					if (cell.getBound().contains((int) event.getX(), (int) event.getY())) {
						mOnCellTouchListener.onTouch(cell);
						return true;
					}
				}
			}
		}
		return super.onTouchEvent(event);
	}
}
