// Stand-in for NCalendar 4.x (not served by any registry).
// Gives the text of a day cell: the day number and, for a "yyyy-MM-dd" key of the replace maps, a second line with
// the replacement text in the replacement colour. Changing a map redraws the calendar.
package com.necer.painter;

import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import com.necer.calendar.BaseCalendar;

import org.joda.time.LocalDate;

import java.util.HashMap;
import java.util.Map;

public class InnerPainter {
    private final BaseCalendar mCalendar;
    private Map<String, Integer> mColorMap = new HashMap<>();
    private Map<String, String> mStrMap = new HashMap<>();

    public InnerPainter(BaseCalendar calendar) {
        mCalendar = calendar;
    }

    public void setReplaceLunarColorMap(Map<String, Integer> replaceLunarColorMap) {
        mColorMap = replaceLunarColorMap;
        mCalendar.refresh();
    }

    public void setReplaceLunarStrMap(Map<String, String> replaceLunarStrMap) {
        mStrMap = replaceLunarStrMap;
        mCalendar.refresh();
    }

    public CharSequence getDayText(LocalDate date) {
        String key = date.toString("yyyy-MM-dd");
        String str = mStrMap.get(key);
        if (str == null) return String.valueOf(date.getDayOfMonth());
        SpannableString text = new SpannableString(date.getDayOfMonth() + "\n" + str);
        Integer color = mColorMap.get(key);
        if (color != null) text.setSpan(new ForegroundColorSpan(color), text.length() - str.length(), text.length(), 0);
        return text;
    }
}
