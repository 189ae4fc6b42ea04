// Stand-in for NCalendar 4.x (not served by any registry).
// The calendar view the layouts use; all behaviour is in BaseCalendar (single selection, month grid only).
package com.necer.calendar;

import android.content.Context;
import android.util.AttributeSet;

public class Miui10Calendar extends BaseCalendar {
    public Miui10Calendar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
