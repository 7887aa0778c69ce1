package com.netease.nim.uikit.common.util.sys;

import java.util.Calendar;

/** Stand-in for the NetEase IM kit's time helpers (only what the start path calls). */
public class TimeUtil {
    public static boolean isSameDay(long a, long b) {
        Calendar x = Calendar.getInstance();
        x.setTimeInMillis(a);
        Calendar y = Calendar.getInstance();
        y.setTimeInMillis(b);
        return x.get(Calendar.YEAR) == y.get(Calendar.YEAR) && x.get(Calendar.DAY_OF_YEAR) == y.get(Calendar.DAY_OF_YEAR);
    }
}
