/*
 * Holds one timed event for the week grid and cuts it into one piece per day through
 * splitWeekViewEvents. Each piece is built by piece, which clones both boundaries, so changing a
 * piece's times never touches this event's calendars. The constructor stores the given calendars
 * as they are, so the caller and the event share them.
 */
package com.galdarix.haibian.widget.calendar.weekview;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * One timed schedule shown in the WeekView. status follows the schedule's reply state
 * (0 待确认, 1 accepted, 2 已拒绝, 3 已取消); color 0 means the view's default event colour.
 */
public class WeekViewEvent {
    private long mId;
    private String mName;
    private Calendar mStartTime;
    private Calendar mEndTime;
    private int mStatus;
    /**
     * The constructor never sets this, so it stays 0 until setColor is called.
     */
    private int mColor;

    public WeekViewEvent(long id, String name, Calendar startTime, Calendar endTime, int status) {
        this.mId = id;
        this.mName = name;
        this.mStartTime = startTime;
        this.mEndTime = endTime;
        this.mStatus = status;
    }

    public long getId() {
        return mId;
    }

    public String getName() {
        return mName;
    }

    public Calendar getStartTime() {
        return mStartTime;
    }

    public Calendar getEndTime() {
        return mEndTime;
    }

    public int getStatus() {
        return mStatus;
    }

    public int getColor() {
        return mColor;
    }

    public void setColor(int color) {
        this.mColor = color;
    }

    /**
     * Cuts an event that runs past midnight into one piece per day, so each day column draws only
     * its own part: 22:00 to 01:00 next day gives 22:00–23:59:59 and 00:00–01:00. The pieces keep
     * this event's id, name, status and colour.
     */
    List<WeekViewEvent> splitWeekViewEvents() {
        List<WeekViewEvent> events = new ArrayList<>();
        // Taking one millisecond off makes an event that ends exactly at midnight count as ending
        // on the earlier day. So 22:00 to 00:00 stays one piece instead of adding an empty
        // next-day piece.
        Calendar end = (Calendar) mEndTime.clone();
        end.add(Calendar.MILLISECOND, -1);
        if (WeekViewUtil.isSameDay(mStartTime, end)) {
            events.add(this);
            return events;
        }
        Calendar dayStart = (Calendar) mStartTime.clone();
        // If the end falls before the start on a different day, the loop never runs. One piece
        // from the start to mEndTime is then added.
        while (!WeekViewUtil.isSameDay(dayStart, end) && dayStart.before(end)) {
            Calendar dayEnd = WeekViewUtil.startOfDay(dayStart);
            dayEnd.set(Calendar.HOUR_OF_DAY, 23);
            dayEnd.set(Calendar.MINUTE, 59);
            dayEnd.set(Calendar.SECOND, 59);
            events.add(piece(dayStart, dayEnd));
            // Every later day begins at midnight, so only the first piece keeps the original start
            // time.
            dayStart = WeekViewUtil.startOfDay(dayStart);
            dayStart.add(Calendar.DATE, 1);
        }
        // For 22:00 to 01:00, the loop runs once, and this adds the untrimmed 00:00–01:00 piece.
        events.add(piece(dayStart, mEndTime));
        return events;
    }

    private WeekViewEvent piece(Calendar start, Calendar end) {
        WeekViewEvent event = new WeekViewEvent(mId, mName, (Calendar) start.clone(),
                (Calendar) end.clone(), mStatus);
        event.setColor(mColor);
        return event;
    }
}
