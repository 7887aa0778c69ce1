/*
 * Holds one joda LocalDate in a public field; NCalendar creates a fresh one for each listener
 * call, so the listener may keep it.
 */
package com.galdarix.haibian.widget.calendar.entity;

import org.joda.time.LocalDate;

/**
 * A day of the calendar strip, as reported to OnCalendarChangedListener.
 */
public class NDate {
    public LocalDate localDate;

    public NDate(LocalDate localDate) {
        this.localDate = localDate;
    }
}
