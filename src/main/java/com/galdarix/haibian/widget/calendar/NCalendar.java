/*
 * A single custom view draws either one week row or the month grid of the selected day, and
 * animates its height between the two. The selected date and the state drive everything: pageStart
 * and monthRows decide which day goes in which cell, onMeasure takes the height from the running
 * animator or from the target, and onDraw hands each cell to the CalendarPainter. Every date
 * change goes through select, which keeps to the start and end dates and tells the listener, and
 * every fold goes through changeState.
 */
package com.galdarix.haibian.widget.calendar;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Toast;

import com.galdarix.haibian.R;
import com.galdarix.haibian.widget.calendar.entity.NDate;
import com.galdarix.haibian.widget.calendar.listener.OnCalendarChangedListener;
import com.galdarix.haibian.widget.calendar.painter.CalendarPainter;
import com.galdarix.haibian.widget.calendar.painter.InnerPainter;

import org.joda.time.Days;
import org.joda.time.LocalDate;

import java.util.Calendar;

/**
 * Calendar strip that folds between one week (state 100) and the whole month (state 101) of
 * the selected day. A tap selects a day, a sideways swipe turns to the next or last week or
 * month and selects the same weekday or day of month there. Days before startDate or after
 * endDate cannot be selected.
 */
public class NCalendar extends View {

    public static final int WEEK = 100;
    public static final int MONTH = 101;

    private int mState;
    private LocalDate mSelectDate;
    private final LocalDate mStartDate;
    private final LocalDate mEndDate;
    private final int mFirstDayOfWeek;
    /**
     * Height of a full six-row month; every row is a sixth of it, whatever the month's own row
     * count.
     */
    private final int mCalendarHeight;
    private final int mDuration;
    private final String mDisabledString;
    private final int mBgChildColor;
    private final int mTouchSlop;
    private CalendarPainter mCalendarPainter;
    private OnCalendarChangedListener mOnCalendarChangedListener;
    private ValueAnimator mAnimator;
    private float mDownX;
    private float mDownY;

    public NCalendar(Context context) {
        this(context, null);
    }

    public NCalendar(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.NCalendar);
        try {
            mState = a.getInt(R.styleable.NCalendar_defaultCalendar, WEEK);
            mFirstDayOfWeek = a.getInt(R.styleable.NCalendar_firstDayOfWeek2, Calendar.MONDAY);
            mCalendarHeight = a.getDimensionPixelSize(R.styleable.NCalendar_calendarHeight,
                    (int) (300 * getResources().getDisplayMetrics().density));
            mDuration = a.getInt(R.styleable.NCalendar_duration, 240);
            mDisabledString = a.getString(R.styleable.NCalendar_disabledString);
            mBgChildColor = a.getColor(R.styleable.NCalendar_bgChildColor, Color.TRANSPARENT);
            String start = a.getString(R.styleable.NCalendar_startDate);
            String end = a.getString(R.styleable.NCalendar_endDate);
            // A missing or empty bound falls back to the default; LocalDate.parse throws on text
            // it cannot read as an ISO date.
            mStartDate = LocalDate.parse(TextUtils.isEmpty(start) ? "1901-01-01" : start);
            mEndDate = LocalDate.parse(TextUtils.isEmpty(end) ? "2099-12-31" : end);
        } finally {
            a.recycle();
        }
        mCalendarPainter = new InnerPainter(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        LocalDate today = new LocalDate();
        // Starts on today, moved onto the nearer bound when today lies outside the range.
        mSelectDate = today.isBefore(mStartDate) ? mStartDate : today.isAfter(mEndDate) ? mEndDate : today;
    }

    /**
     * The listener is told the selected day at once, so it starts in step with the calendar.
     */
    public void setOnCalendarChangedListener(OnCalendarChangedListener listener) {
        this.mOnCalendarChangedListener = listener;
        if (listener != null) {
            listener.onCalendarDateChanged(new NDate(mSelectDate), false);
        }
    }

    public int getState() {
        return mState;
    }

    public void toWeek() {
        changeState(WEEK);
    }

    public void toMonth() {
        changeState(MONTH);
    }

    /**
     * Selects a day given as "yyyy-MM-dd"; the selected day itself or a day out of range
     * changes nothing.
     */
    public void jumpDate(String formatDate) {
        // LocalDate.parse throws IllegalArgumentException for unreadable text before select is
        // reached.
        select(LocalDate.parse(formatDate), false);
    }

    public void toToday() {
        select(new LocalDate(), false);
    }

    public CalendarPainter getCalendarPainter() {
        return mCalendarPainter;
    }

    public void setCalendarPainter(CalendarPainter painter) {
        this.mCalendarPainter = painter;
        invalidate();
    }

    /**
     * Redraws every day, e.g. after the painter's points changed.
     */
    public void notifyAllView() {
        invalidate();
    }

    private void select(LocalDate date, boolean isClick) {
        // Out of range: only a tap with disabledString set shows a toast; paging, jumpDate or
        // toToday past a bound just changes nothing.
        if (date.isBefore(mStartDate) || date.isAfter(mEndDate)) {
            if (isClick && !TextUtils.isEmpty(mDisabledString)) {
                Toast.makeText(getContext(), mDisabledString, Toast.LENGTH_SHORT).show();
            }
            return;
        }
        if (date.equals(mSelectDate)) {
            return;
        }
        mSelectDate = date;
        // Layout is requested because a new month can have a different row count and so a
        // different height.
        requestLayout();
        invalidate();
        if (mOnCalendarChangedListener != null) {
            mOnCalendarChangedListener.onCalendarDateChanged(new NDate(date), isClick);
        }
    }

    private void changeState(int state) {
        if (mState == state) {
            return;
        }
        // The animation starts from the height laid out now, so a fold reversed half-way continues
        // from where it was.
        int from = getHeight();
        mState = state;
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mAnimator = ValueAnimator.ofInt(from, targetHeight());
        mAnimator.setDuration(mDuration);
        // Each frame only requests layout; onMeasure reads the animator's current value as the
        // height.
        mAnimator.addUpdateListener(animation -> requestLayout());
        mAnimator.start();
        if (mOnCalendarChangedListener != null) {
            // The listener hears of the new state when the animation starts, not when it ends.
            mOnCalendarChangedListener.onCalendarStateChanged(mState == MONTH);
        }
    }

    // ---- pages ----

    private LocalDate startOfWeek(LocalDate date) {
        // joda counts Monday as 1 and Sunday as 7
        int back = mFirstDayOfWeek == Calendar.SUNDAY ? date.getDayOfWeek() % 7 : date.getDayOfWeek() - 1;
        // With a Sunday start a Wednesday (3) goes back 3 days and a Sunday (7) goes back 0; any
        // other firstDayOfWeek gives weeks from Monday, so a Wednesday goes back 2.
        return date.minusDays(back);
    }

    /**
     * First day drawn: the first day of the selected week, or of the week holding the 1st of the
     * selected month.
     */
    private LocalDate pageStart() {
        // While animating, the month's first week is used even in week state, so a fold in either
        // direction draws the whole grid.
        return startOfWeek(mState == WEEK && !isAnimating() ? mSelectDate : mSelectDate.withDayOfMonth(1));
    }

    private int monthRows() {
        LocalDate first = mSelectDate.withDayOfMonth(1);
        int lead = Days.daysBetween(startOfWeek(first), first).getDays();
        // Leading days plus days in the month, rounded up to whole weeks: a lead of 5 with 31 days
        // gives (5 + 31 + 6) / 7 = 6 rows, a lead of 0 with 28 days gives 4.
        return (lead + first.dayOfMonth().getMaximumValue() + 6) / 7;
    }

    private int rowHeight() {
        return mCalendarHeight / 6;
    }

    private int targetHeight() {
        return mState == WEEK ? rowHeight() : rowHeight() * monthRows();
    }

    private boolean isAnimating() {
        return mAnimator != null && mAnimator.isRunning();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Mid-animation the animator decides the height; otherwise it is one row in week state or
        // monthRows rows in month state.
        int height = isAnimating() ? (Integer) mAnimator.getAnimatedValue() : targetHeight();
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(mBgChildColor);
        float cellWidth = getWidth() / 7f;
        int rowHeight = rowHeight();
        // Only a settled week state draws a single row; the month grid is drawn during any
        // animation.
        boolean grid = mState == MONTH || isAnimating();
        int rows = grid ? monthRows() : 1;
        LocalDate first = pageStart();
        float offsetY = 0;
        if (grid && rows > 1) {
            // While folding, the selected week's row slides up to the top as the height shrinks.
            int selectedRow = Days.daysBetween(first, mSelectDate).getDays() / 7;
            float open = (getHeight() - rowHeight) / (float) (rowHeight * (rows - 1));
            // open is 1 at full month height and 0 at one row: with 6 rows of 50px at height 150,
            // open = 100 / 250 = 0.4, so selected row 3 moves up 3 * 50 * 0.6 = 90px.
            offsetY = -selectedRow * rowHeight * (1 - Math.max(0, Math.min(1, open)));
        }
        LocalDate today = new LocalDate();
        RectF rect = new RectF();
        for (int row = 0; row < rows; row++) {
            for (int col = 0; col < 7; col++) {
                LocalDate date = first.plusDays(row * 7 + col);
                rect.set(col * cellWidth, offsetY + row * rowHeight, (col + 1) * cellWidth, offsetY + (row + 1) * rowHeight);
                // Only the grid dims neighbouring months; the single week row draws every day as
                // in page, even across a month end.
                boolean inPage = !grid || date.getMonthOfYear() == mSelectDate.getMonthOfYear();
                boolean enabled = !date.isBefore(mStartDate) && !date.isAfter(mEndDate);
                mCalendarPainter.onDrawDay(canvas, rect, date, date.equals(today), date.equals(mSelectDate), inPage, enabled);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mDownY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                float dx = event.getX() - mDownX;
                float dy = event.getY() - mDownY;
                // A swipe needs more sideways movement than the touch slop, and more sideways than
                // vertical.
                if (Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(dy)) {
                    // Swiping left shows the next week or month.
                    int step = dx < 0 ? 1 : -1;
                    // plusMonths keeps the day of month or, where the next month is shorter, takes
                    // its last day; select then refuses a result past the range.
                    select(mState == WEEK ? mSelectDate.plusWeeks(step) : mSelectDate.plusMonths(step), false);
                } else if (Math.abs(dx) <= mTouchSlop && Math.abs(dy) <= mTouchSlop && !isAnimating()) {
                    int col = (int) (event.getX() / (getWidth() / 7f));
                    int row = (int) (event.getY() / rowHeight());
                    // The tapped cell maps back through pageStart: row 2, column 3 is the day 17
                    // after the first one drawn; the column is kept within 0 to 6.
                    select(pageStart().plusDays(row * 7 + Math.max(0, Math.min(6, col))), true);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
