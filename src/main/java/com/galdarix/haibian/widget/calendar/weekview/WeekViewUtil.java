/*
 * Calendar-day helpers: whether two instants share a day, the midnight that starts a day, and the
 * count of whole days between two days. today and daysBetween both go through startOfDay, which
 * works on a clone, so no method here changes a Calendar it is given.
 */
package com.galdarix.haibian.widget.calendar.weekview;

import java.util.Calendar;

/**
 * Day arithmetic shared by the WeekView and its callers.
 */
public class WeekViewUtil {

    /**
     * Both calendars fall on the same calendar day (year and day of year).
     */
    public static boolean isSameDay(Calendar dayOne, Calendar dayTwo) {
        return dayOne.get(Calendar.YEAR) == dayTwo.get(Calendar.YEAR)
                && dayOne.get(Calendar.DAY_OF_YEAR) == dayTwo.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * Today at 00:00:00.000.
     */
    public static Calendar today() {
        return startOfDay(Calendar.getInstance());
    }

    static Calendar startOfDay(Calendar day) {
        // The clone keeps the caller's Calendar at its own time, and it keeps the caller's time
        // zone, so midnight is local to that zone.
        Calendar start = (Calendar) day.clone();
        start.set(Calendar.HOUR_OF_DAY, 0);
        start.set(Calendar.MINUTE, 0);
        start.set(Calendar.SECOND, 0);
        start.set(Calendar.MILLISECOND, 0);
        return start;
    }

    /**
     * Whole days from one day to another, counted on the calendar, so a daylight-saving change
     * in between does not shift the count.
     */
    static int daysBetween(Calendar from, Calendar to) {
        Calendar a = startOfDay(from);
        Calendar b = startOfDay(to);
        // Adding the zone and daylight offsets turns each midnight into local wall-clock
        // milliseconds, so a 23- or 25-hour day still counts as 86400000 ms.
        long offsetA = a.getTimeInMillis() + a.get(Calendar.ZONE_OFFSET) + a.get(Calendar.DST_OFFSET);
        long offsetB = b.getTimeInMillis() + b.get(Calendar.ZONE_OFFSET) + b.get(Calendar.DST_OFFSET);
        // Across a spring-forward change, two midnights two days apart are 47 hours apart in UTC,
        // but the later one carries one more hour of DST_OFFSET, giving 48 hours and a result of
        // 2. The result is negative when to is before from.
        return (int) Math.round((offsetB - offsetA) / 86400000.0);
    }
}
