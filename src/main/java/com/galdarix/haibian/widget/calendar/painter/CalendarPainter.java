package com.galdarix.haibian.widget.calendar.painter;

import android.graphics.Canvas;
import android.graphics.RectF;

import org.joda.time.LocalDate;

/**
 * Draws one day cell of the calendar strip.
 */
public interface CalendarPainter {
    /**
     * @param inPage   false for the days of the next or last month filling a month grid
     * @param enabled  false outside the calendar's start and end dates
     */
    void onDrawDay(Canvas canvas, RectF rect, LocalDate date, boolean isToday, boolean isSelected,
                   boolean inPage, boolean enabled);
}
