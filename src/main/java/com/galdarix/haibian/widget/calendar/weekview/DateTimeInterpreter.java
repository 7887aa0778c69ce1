package com.galdarix.haibian.widget.calendar.weekview;

import java.util.Calendar;

/**
 * Texts of the WeekView's header row and time column.
 */
public interface DateTimeInterpreter {
    /**
     * Full header text of a day column, e.g. weekday and date.
     */
    String interpretDate(Calendar date);

    /**
     * Shorter header text, used when interpretDate does not fit the column.
     */
    String interpretWeekTitle(Calendar date);

    /**
     * Label of an hour in the time column.
     */
    String interpretTime(int hour);
}
