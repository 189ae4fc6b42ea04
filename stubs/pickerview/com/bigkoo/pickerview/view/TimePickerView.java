// Stand-in for Android-PickerView 4.1.9 (not served by any registry).
// Date/time picker: one NumberPicker per field setType turns on (tags "year", "month", "day", "hour", "minute",
// "second"), each kept inside setRangDate (default 1900-01-01..2100-12-31), starting at setDate (default now).
// Hidden fields keep the setDate value. Submit passes the Date to OnTimeSelectListener.
package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class TimePickerView extends BasePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private static final int[] MAX = {0, 11, 0, 23, 59, 59};
    private static final String[] TAGS = {"year", "month", "day", "hour", "minute", "second"};
    private final NumberPicker[] mWheels = new NumberPicker[6];
    private final int[] mValues = new int[6];
    private final Calendar mStart, mEnd;

    public TimePickerView(PickerOptions options) {
        super(options);
        Calendar date = options.date != null ? options.date : Calendar.getInstance();
        for (int i = 0; i < 6; i++) mValues[i] = date.get(FIELDS[i]);
        mStart = options.startDate != null ? options.startDate : new GregorianCalendar(1900, 0, 1);
        mEnd = options.endDate != null ? options.endDate : new GregorianCalendar(2100, 11, 31, 23, 59, 59);
    }

    @Override
    void addWheels(LinearLayout row) {
        for (int i = 0; i < 6; i++) {
            if (mOptions.type[i]) mWheels[i] = wheel(row, TAGS[i]);
        }
        update();
    }

    @Override
    void changed() {
        for (int i = 0; i < 6; i++) {
            if (mWheels[i] != null) mValues[i] = mWheels[i].getValue();
        }
        update();
    }

    /** Limits each field to what the range allows given the fields before it, and refills the wheels. */
    private void update() {
        boolean low = true, high = true;
        for (int i = 0; i < 6; i++) {
            int min = low ? mStart.get(FIELDS[i]) : i == 2 ? 1 : 0;
            int max = high ? mEnd.get(FIELDS[i]) : i == 2
                    ? new GregorianCalendar(mValues[0], mValues[1], 1).getActualMaximum(Calendar.DAY_OF_MONTH) : MAX[i];
            int v = Math.max(min, Math.min(max, mValues[i]));
            mValues[i] = v;
            low &= v == min;
            high &= v == max;
            if (mWheels[i] != null) {
                String[] texts = new String[max - min + 1];
                for (int k = min; k <= max; k++) texts[k - min] = (i == 1 ? k + 1 : k) + mOptions.labels[i];
                fill(mWheels[i], min, max, texts, v);
            }
        }
    }

    @Override
    void submit(View v) {
        Calendar c = new GregorianCalendar(mValues[0], mValues[1], mValues[2], mValues[3], mValues[4], mValues[5]);
        mOptions.timeListener.onTimeSelect(c.getTime(), v);
    }
}
