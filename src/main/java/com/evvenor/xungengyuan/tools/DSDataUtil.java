/*
 * Date helpers that work in the device's default time zone with fixed patterns. The private format
 * and parse build a new SimpleDateFormat on every call, so threads never share a formatter. When
 * parsing fails, the helpers return an empty string, an empty list or 0 instead of throwing.
 */
package com.evvenor.xungengyuan.tools;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

//日期工具：yyyy-MM-dd HH:mm:ss / yyyy-MM-dd / yyyy-MM
public class DSDataUtil {

    private static final String[] WEEKS = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    private static String format(String pattern, Date date) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    private static Date parse(String pattern, String text) throws ParseException {
        return new SimpleDateFormat(pattern, Locale.CHINA).parse(text);
    }

    public static String getDateTimeAll() {
        return format("yyyy-MM-dd HH:mm:ss", new Date());
    }

    public static String getDateTime() {
        return format("yyyy-MM-dd", new Date());
    }

    public static String getYearAndMonthTime() {
        return format("yyyy-MM", new Date());
    }

    public static int getYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    public static int getMonth() {
        // Calendar.MONTH counts from 0, so adding 1 gives 1 to 12.
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }

    //两个 yyyy-MM-dd HH:mm:ss 时间的差，如 "1天2小时3分钟"
    public static String getTwonDayChaZhi(String now, String start) {
        try {
            // Integer division drops the seconds: a 119-second gap counts as 1 minute.
            long minutes = (parse("yyyy-MM-dd HH:mm:ss", now).getTime() - parse("yyyy-MM-dd HH:mm:ss", start).getTime()) / 60000;
            long days = minutes / (24 * 60);
            long hours = minutes % (24 * 60) / 60;
            // Day and hour parts are left out while they are zero, but hours stay once days show:
            // 1563 min gives 1天2小时3分钟, 1445 min gives 1天0小时5分钟, 5 min gives 5分钟.
            return (days > 0 ? days + "天" : "") + (days > 0 || hours > 0 ? hours + "小时" : "") + minutes % 60 + "分钟";
        } catch (Exception e) {
            return "";
        }
    }

    //某月（yyyy-MM）的每一天，yyyy-MM-dd
    public static List<String> getAllMonthDays(String yearMonth) {
        List<String> days = new ArrayList<>();
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(parse("yyyy-MM", yearMonth));
            // Length of the parsed month, leap years included, so February gives 28 or 29.
            int max = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
            for (int i = 1; i <= max; i++) {
                calendar.set(Calendar.DAY_OF_MONTH, i);
                days.add(format("yyyy-MM-dd", calendar.getTime()));
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return days;
    }

    //yyyy-MM-dd -> 星期一 … 星期日
    public static String dateToWeek(String date) {
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(parse("yyyy-MM-dd", date));
            // DAY_OF_WEEK runs from 1 (Sunday) to 7, so subtracting 1 indexes WEEKS from 0.
            return WEEKS[calendar.get(Calendar.DAY_OF_WEEK) - 1];
        } catch (Exception e) {
            return "";
        }
    }

    //从 start 到 end 的天数（yyyy-MM-dd，后面的时间部分忽略），过期为负数
    public static long getDayNum(String start, String end) {
        try {
            // substring(0, 10) keeps only the yyyy-MM-dd part; input that is shorter or null
            // throws, and the method returns 0.
            long diff = parse("yyyy-MM-dd", end.substring(0, 10)).getTime() - parse("yyyy-MM-dd", start.substring(0, 10)).getTime();
            // Rounding instead of truncating still counts a 23- or 25-hour day at a
            // daylight-saving change as one day.
            return Math.round(diff / 86400000.0);
        } catch (Exception e) {
            return 0;
        }
    }
}
