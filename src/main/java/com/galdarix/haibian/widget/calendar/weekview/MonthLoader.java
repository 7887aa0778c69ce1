/*
 * Wraps the month-change callback for WeekView: toPeriodIndex gives WeekView a month number to
 * compare between draws, and onLoad hands the first visible day on as year, month and day.
 */
package com.galdarix.haibian.widget.calendar.weekview;

import java.util.Calendar;
import java.util.List;

/**
 * Fetches the events of a month for the WeekView: the view asks again whenever the first visible
 * day moves into another month.
 */
public class MonthLoader {

    public interface MonthChangeListener {
        /**
         * @param newYear  year of the first visible day
         * @param newMonth its month, 1 to 12
         * @param dayindex its day of the month, 1 to 31
         * @return the events to show; null shows none
         */
        List<? extends WeekViewEvent> onMonthChange(int newYear, int newMonth, int dayindex);
    }

    private MonthChangeListener mOnMonthChangeListener;

    public MonthLoader(MonthChangeListener listener) {
        this.mOnMonthChangeListener = listener;
    }

    /**
     * Months since year 0, so consecutive months have consecutive indices.
     */
    int toPeriodIndex(Calendar day) {
        // Calendar.MONTH runs from 0, so December of year y gives 12y + 11 and the following
        // January 12y + 12.
        return day.get(Calendar.YEAR) * 12 + day.get(Calendar.MONTH);
    }

    List<? extends WeekViewEvent> onLoad(Calendar day) {
        // Adding 1 turns Calendar's 0-based month into 1 to 12.
        return mOnMonthChangeListener.onMonthChange(day.get(Calendar.YEAR),
                day.get(Calendar.MONTH) + 1, day.get(Calendar.DAY_OF_MONTH));
    }

    public MonthChangeListener getOnMonthChangeListener() {
        return mOnMonthChangeListener;
    }
}
