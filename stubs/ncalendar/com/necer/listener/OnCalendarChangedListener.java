// Stand-in for NCalendar 4.x (not served by any registry).
// Told the selected date (and its year and 1-based month) each time the calendar's selection changes.
package com.necer.listener;

import com.necer.calendar.BaseCalendar;

import org.joda.time.LocalDate;

public interface OnCalendarChangedListener {
    void onCalendarChange(BaseCalendar baseCalendar, int year, int month, LocalDate localDate);
}
