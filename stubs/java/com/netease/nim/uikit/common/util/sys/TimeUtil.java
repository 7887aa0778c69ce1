package com.netease.nim.uikit.common.util.sys;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/** Stand-in for the NetEase IM kit's time formatting. */
public class TimeUtil {
    public static boolean isSameDay(long a, long b) {
        return isSameDay(new Date(a), new Date(b));
    }

    public static boolean isSameDay(Date a, Date b) {
        Calendar x = Calendar.getInstance();
        x.setTime(a);
        Calendar y = Calendar.getInstance();
        y.setTime(b);
        return x.get(Calendar.YEAR) == y.get(Calendar.YEAR) && x.get(Calendar.DAY_OF_YEAR) == y.get(Calendar.DAY_OF_YEAR);
    }

    /** Days only (an all-day span): "3月5日", or "3月5日 - 3月7日". */
    public static String getTimeDate(long start, long end) {
        String s = format("M月d日", start);
        return isSameDay(start, end) ? s : s + " - " + format("M月d日", end);
    }

    /** Day and time: "3月5日 09:00 - 10:00", or with the end's day when it differs. */
    public static String getTimeTime(long start, long end) {
        String s = format("M月d日 HH:mm", start);
        return s + " - " + format(isSameDay(start, end) ? "HH:mm" : "M月d日 HH:mm", end);
    }

    /** 75 gives "01:15", 3700 gives "01:01:40". */
    public static String secToTime(int seconds) {
        int h = seconds / 3600;
        int m = seconds % 3600 / 60;
        int s = seconds % 60;
        return h > 0 ? String.format(Locale.US, "%02d:%02d:%02d", h, m, s) : String.format(Locale.US, "%02d:%02d", m, s);
    }

    private static String format(String pattern, long time) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }
}
