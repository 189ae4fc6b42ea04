// Stand-in for NCalendar 4.x (not served by any registry).
// Listener of the multiple-selection mode (the stand-in only has single selection, so it is never called).
package com.necer.listener;

import com.necer.calendar.BaseCalendar;

import org.joda.time.LocalDate;

import java.util.List;

public interface OnCalendarMultipleChangedListener {
    void onCalendarChange(BaseCalendar baseCalendar, int year, int month, List<LocalDate> currPagerCheckedList,
                          List<LocalDate> totalCheckedList);
}
