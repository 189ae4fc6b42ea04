// Stand-in for NCalendar 4.x (not served by any registry).
// Month grid built in code: week-day header (Sunday first), 6 rows of 7 TextViews; a day cell has its LocalDate
// as tag and the InnerPainter's text, a click selects it. The selection starts at today; jumpDate, the pagers
// and clicks change it and fire the listener (also fired once when it is set).
package com.necer.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.necer.listener.OnCalendarChangedListener;
import com.necer.listener.OnCalendarMultipleChangedListener;
import com.necer.painter.InnerPainter;

import org.joda.time.LocalDate;

public class BaseCalendar extends LinearLayout implements View.OnClickListener {
    private final InnerPainter mPainter = new InnerPainter(this);
    private final TextView[] mCells = new TextView[42];
    private LocalDate mSelected = new LocalDate();
    private OnCalendarChangedListener mListener;

    public BaseCalendar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout row = null;
        for (int i = 0; i < 49; i++) {
            if (i % 7 == 0) {
                row = new LinearLayout(context);
                row.setBaselineAligned(false);
                addView(row);
            }
            TextView cell = new TextView(context);
            cell.setGravity(Gravity.CENTER);
            if (i < 7) {
                cell.setText("日一二三四五六".substring(i, i + 1));
            } else {
                cell.setLines(2);
                cell.setOnClickListener(this);
                mCells[i - 7] = cell;
            }
            row.addView(cell, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        refresh();
    }

    /** Redraws the month of the selected date. */
    public void refresh() {
        LocalDate first = mSelected.withDayOfMonth(1);
        int offset = first.getDayOfWeek() % 7;
        int days = first.dayOfMonth().getMaximumValue();
        for (int i = 0; i < 42; i++) {
            int day = i - offset + 1;
            LocalDate date = day >= 1 && day <= days ? first.withDayOfMonth(day) : null;
            mCells[i].setTag(date);
            mCells[i].setText(date == null ? "" : mPainter.getDayText(date));
            mCells[i].setBackgroundColor(mSelected.equals(date) ? 0x3300A0E9 : 0);
        }
    }

    private void select(LocalDate date) {
        mSelected = date;
        refresh();
        if (mListener != null) mListener.onCalendarChange(this, date.getYear(), date.getMonthOfYear(), date);
    }

    @Override
    public void onClick(View v) {
        if (v.getTag() != null) select((LocalDate) v.getTag());
    }

    public void setOnCalendarChangedListener(OnCalendarChangedListener listener) {
        mListener = listener;
        select(mSelected);
    }

    /** Multiple selection is not part of the stand-in: the listener is accepted and never called. */
    public void setOnCalendarMultipleChangedListener(OnCalendarMultipleChangedListener listener) {
    }

    public void jumpDate(String formatDate) {
        select(LocalDate.parse(formatDate));
    }

    public void toNextPager() {
        select(mSelected.plusMonths(1).withDayOfMonth(1));
    }

    public void toLastPager() {
        select(mSelected.minusMonths(1).withDayOfMonth(1));
    }

    public InnerPainter getCalendarPainter() {
        return mPainter;
    }
}
