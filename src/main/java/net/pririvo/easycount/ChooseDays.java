/*
 * Calendar screen for picking a date. It expects a "sCalendar" extra made of three dash-separated
 * numbers, shows that date in the CalendarView, and titles it with year and month. The arrow
 * buttons and taps on out-of-month cells move between months. Tapping a day of the shown month
 * writes that date to tvTime and moves the highlight onto the cell, and the search button returns
 * tvTime's text as the "sTime" extra with RESULT_OK.
 */
package net.pririvo.easycount;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.util.Calendar;

import net.pririvo.calendar.CalendarView;
import net.pririvo.calendar.Cell;

public class ChooseDays extends Activity implements CalendarView.OnCellTouchListener {
    /**
     * Bounds of the last tapped day cell, used to place the highlight.
     */
    private Rect ecBounds;
    private TextView textCenter;
    private TextView tvTime;
    private CalendarView mView = null;
    /**
     * Used by onTouch to refresh the title after the current touch has been handled.
     */
    private Handler mHandler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.calendar_view);
        this.mView = (CalendarView) findViewById(R.id.calendar);
        this.mView.setOnCellTouchListener(this);
        String sCalendar = getIntent().getStringExtra("sCalendar");
        this.tvTime = (TextView) findViewById(R.id.tvDate);
        this.tvTime.setText(sCalendar);
        Calendar newCalendar = Calendar.getInstance();
        // The middle part is a 1-based month, so 5 becomes Calendar month index 4; a missing or
        // non-numeric part makes parsing throw.
        String[] sTime = sCalendar.split("\\-");
        newCalendar.set(Integer.parseInt(sTime[0]), Integer.parseInt(sTime[1]) - 1, Integer.parseInt(sTime[2]));
        this.mView.setDate(newCalendar);
        Button btSearch = (Button) findViewById(R.id.btnSearch);
        this.textCenter = (TextView) findViewById(R.id.btCenter);
        // getMonth is 0-based, hence the +1 in every title.
        this.textCenter.setText(this.mView.getYear() + "-" + (this.mView.getMonth() + 1));
        Button btLeft = (Button) findViewById(R.id.btnLeft);
        Button btRight = (Button) findViewById(R.id.btRight);
        btLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChooseDays.this.mView.previousMonth();
                ChooseDays.this.textCenter.setText(ChooseDays.this.mView.getYear() + "-" + (ChooseDays.this.mView.getMonth() + 1));
            }
        });
        btRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChooseDays.this.mView.nextMonth();
                ChooseDays.this.textCenter.setText(ChooseDays.this.mView.getYear() + "-" + (ChooseDays.this.mView.getMonth() + 1));
            }
        });
        btSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // Returns the last tapped date, or the original extra if no day was tapped; moving
                // between months alone does not change it.
                intent.putExtra("sTime", ChooseDays.this.tvTime.getText().toString());
                ChooseDays.this.setResult(RESULT_OK, intent);
                ChooseDays.this.finish();
            }
        });
    }

    @Override
    public void onTouch(Cell cell) {
        // Gray cells belong to the previous month, light gray cells to the next one
        if (cell.mPaint.getColor() == Color.GRAY) {
            this.mView.previousMonth();
            this.textCenter.setText(this.mView.getYear() + "-" + (this.mView.getMonth() + 1));
        } else if (cell.mPaint.getColor() == Color.LTGRAY) {
            this.mView.nextMonth();
            this.textCenter.setText(this.mView.getYear() + "-" + (this.mView.getMonth() + 1));
        } else {
            // Numbers are not zero-padded, so month index 4 and day 7 give "year-5-7".
            String sTime = this.mView.getYear() + "-" + (this.mView.getMonth() + 1) + "-" + cell.getDayOfMonth();
            this.tvTime.setText(sTime);
            this.ecBounds = cell.getBound();
            this.mView.getDate();
            // Moves the mDecoraClick highlight onto the tapped cell; invalidate makes the view
            // redraw it there.
            this.mView.mDecoraClick.setBounds(this.ecBounds);
            this.mView.invalidate();
            // A day tap returns here, so the posted title refresh runs only after a month change.
            return;
        }
        // Posting defers this title update until the current touch handling has finished.
        this.mHandler.post(new Runnable() {
            @Override
            public void run() {
                ChooseDays.this.textCenter.setText(ChooseDays.this.mView.getYear() + "-" + (ChooseDays.this.mView.getMonth() + 1));
            }
        });
    }
}
