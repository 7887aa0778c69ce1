/*
 * Receives NCalendar's changes: the date callback comes from select and once on registration, the
 * state callback from changeState as a fold begins.
 */
package com.galdarix.haibian.widget.calendar.listener;

import com.galdarix.haibian.widget.calendar.entity.NDate;

public interface OnCalendarChangedListener {
    /**
     * The selected day changed.
     *
     * @param isClick true when the user tapped the day, false when it was selected by paging,
     *                jumpDate or toToday
     */
    void onCalendarDateChanged(NDate date, boolean isClick);

    /**
     * The calendar folded to a week or unfolded to a month.
     */
    void onCalendarStateChanged(boolean isMonthSate);
}
