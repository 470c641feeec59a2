/*
 * Holds one grid day's digit and pixel bounds and draws the digit centred in them. CalendarView
 * passes in the paint's size and colour, and the same bounds serve its hit-testing.
 */
package net.pririvo.calendar;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * 日历中的一天：上月为 GRAY，下月为 LTGRAY，本月为 BLACK
 */
public class Cell {
	public Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int mDayOfMonth;
	private Rect mBound;

	public Cell(int dayOfMonth, Rect bound, float textSize, int color) {
		mDayOfMonth = dayOfMonth;
		mBound = bound;
		mPaint.setTextSize(textSize);
		mPaint.setColor(color);
		mPaint.setTextAlign(Paint.Align.CENTER);
	}

	public int getDayOfMonth() {
		return mDayOfMonth;
	}

	public Rect getBound() {
		return mBound;
	}

	public void draw(Canvas canvas) {
		canvas.drawText(String.valueOf(mDayOfMonth), mBound.centerX(),
				mBound.centerY() + mPaint.getTextSize() / 3, mPaint);
	}
}
