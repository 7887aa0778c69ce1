/*
 * Keeps all scrolling in one origin: x is the sideways offset of the day columns from baseDay, and
 * y is a never-positive offset into a 24-hour grid, clamped so the grid never pulls away from the
 * header. Touches go to a GestureDetector that fixes each drag to one axis; sideways movement ends
 * in a snap to whole days, run by an OverScroller that computeScroll copies into the origin each
 * frame. Every onDraw recomputes the column sizes and applies any pending goToDate or goToHour
 * jump. It then reports the first visible day, reloads events when that day's month changes, and
 * draws day columns, events, header row and time column in that order. Events are split into
 * per-day pieces and placed in side-by-side columns once per load; drawing records each piece's
 * on-screen rect, which taps and long presses test against.
 */
package com.galdarix.haibian.widget.calendar.weekview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.SoundEffectConstants;
import android.view.View;
import android.widget.OverScroller;

import androidx.core.view.ViewCompat;

import com.galdarix.haibian.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Day/week schedule view: a header row of day titles, a column of hours, and the timed events of
 * each day drawn at their start and end times. It scrolls sideways day by day and up and down
 * through the hours; events come from a MonthLoader and from addCurrentPeriodEvents.
 * Events that overlap share their day's width side by side.
 */
public class WeekView extends View {

    public interface EventClickListener {
        void onEventClick(WeekViewEvent event, RectF eventRect);
    }

    public interface EventLongPressListener {
        void onEventLongPress(WeekViewEvent event, RectF eventRect);
    }

    public interface EmptyViewLongPressListener {
        /**
         * @param time the day and time under the finger
         */
        void onEmptyViewLongPress(Calendar time);
    }

    public interface ScrollListener {
        /**
         * Called when the day in the first column changes, the first time included (then
         * oldFirstVisibleDay is null).
         */
        void onFirstVisibleDayChanged(Calendar newFirstVisibleDay, Calendar oldFirstVisibleDay);
    }

    /**
     * Values of dayNameLength for the default interpreter: LENGTH_SHORT keeps the first character
     * of the weekday name, and any other value keeps the whole name.
     */
    public static final int LENGTH_SHORT = 1;
    public static final int LENGTH_LONG = 2;

    private enum Direction {
        NONE, HORIZONTAL, VERTICAL
    }

    /**
     * One drawn piece of an event: the event as given, its part on one day, the share of the day
     * column it takes (left and width from 0 to 1) and where it was last drawn.
     */
    private static class EventRect {
        /**
         * The event as given, passed to the click and long-press listeners.
         */
        final WeekViewEvent event;
        /**
         * The part drawn on one day; its start time alone chooses the day column.
         */
        final WeekViewEvent piece;
        float left;
        float width;
        /**
         * Null when the piece was not drawn in the last frame, so eventAt skips it.
         */
        RectF rectF;

        EventRect(WeekViewEvent event, WeekViewEvent piece) {
            this.event = event;
            this.piece = piece;
        }
    }

    /**
     * A Calendar.DAY_OF_WEEK value; only baseDay uses it, and only for week-wide views.
     */
    private int mFirstDayOfWeek = Calendar.MONDAY;
    private int mNumberOfVisibleDays = 1;
    private int mHourHeight;
    private int mColumnGap;
    private int mHeaderColumnPadding;
    private int mHeaderRowPadding;
    private int mEventPadding;
    private int mEventMarginVertical;
    private int mOverlappingEventGap;
    private float mEventCornerRadius;
    private int mDefaultEventColor;
    private int mDayNameLength = LENGTH_SHORT;
    private int mScrollDuration = 250;
    private float mXScrollingSpeed = 1f;
    private boolean mShowNowLine;
    private boolean mShowFirstDayOfWeekFirst;
    private boolean mShowDistinctPastFutureColor;
    private boolean mShowDistinctWeekendColor;
    private boolean mHorizontalFlingEnabled = true;
    private boolean mVerticalFlingEnabled = true;

    private final Paint mTimeTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mHeaderTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTodayHeaderTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mHeaderBackgroundPaint = new Paint();
    private final Paint mHeaderColumnBackgroundPaint = new Paint();
    private final Paint mDayBackgroundPaint = new Paint();
    private final Paint mTodayBackgroundPaint = new Paint();
    private final Paint mPastBackgroundPaint = new Paint();
    private final Paint mFutureBackgroundPaint = new Paint();
    private final Paint mPastWeekendBackgroundPaint = new Paint();
    private final Paint mFutureWeekendBackgroundPaint = new Paint();
    private final Paint mHourSeparatorPaint = new Paint();
    private final Paint mNowLinePaint = new Paint();
    private final Paint mEventBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint mEventTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG | Paint.LINEAR_TEXT_FLAG);

    private float mTimeTextWidth;
    private float mTimeTextHeight;
    private float mHeaderTextHeight;
    private float mHeaderHeight;
    private float mHeaderColumnWidth;
    /**
     * Set by onDraw from the current width, so it is 0 until the first draw.
     */
    private float mWidthPerDay;

    /**
     * x is minus the pixels scrolled towards later days, so x = -n * (mWidthPerDay + mColumnGap)
     * puts the day n after baseDay first; y is 0 with midnight at the top and goes down to
     * minOriginY.
     */
    private final PointF mCurrentOrigin = new PointF(0f, 0f);
    private final OverScroller mScroller;
    private final GestureDetector mGestureDetector;
    /**
     * Axis of the current drag, fixed by its first onScroll and reset to NONE on down, lift and
     * cancel.
     */
    private Direction mCurrentScrollDirection = Direction.NONE;
    /**
     * The axis computeScroll feeds from the scroller: HORIZONTAL for snaps and page flings,
     * VERTICAL for vertical flings, and NONE when nothing runs.
     */
    private Direction mCurrentFlingDirection = Direction.NONE;
    /**
     * Pending jumps set by goToDate and goToHour, applied in the next onDraw when the sizes are
     * known; a negative hour means none.
     */
    private Calendar mScrollToDay;
    private double mScrollToHour = -1;
    private Calendar mFirstVisibleDay;

    private final List<EventRect> mEventRects = new ArrayList<>();
    private MonthLoader mMonthLoader;
    /**
     * -1 matches no period index of a positive year, so the first draw with a loader always loads.
     */
    private int mFetchedPeriod = -1;
    /**
     * Forces the next updateFirstVisibleDay to load, even within the same month.
     */
    private boolean mRefreshEvents;

    private EventClickListener mEventClickListener;
    private EventLongPressListener mEventLongPressListener;
    private EmptyViewLongPressListener mEmptyViewLongPressListener;
    private ScrollListener mScrollListener;
    private DateTimeInterpreter mDateTimeInterpreter;

    public WeekView(Context context) {
        this(context, null);
    }

    public WeekView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WeekView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.WeekView, defStyleAttr, 0);
        try {
            mFirstDayOfWeek = a.getInteger(R.styleable.WeekView_firstDayOfWeek, mFirstDayOfWeek);
            // At least one day column, so the width division in onDraw never divides by zero.
            mNumberOfVisibleDays = Math.max(1, a.getInteger(R.styleable.WeekView_noOfVisibleDays, mNumberOfVisibleDays));
            mHourHeight = a.getDimensionPixelSize(R.styleable.WeekView_hourHeight, dp(50));
            mColumnGap = a.getDimensionPixelSize(R.styleable.WeekView_columnGap, dp(10));
            mHeaderColumnPadding = a.getDimensionPixelSize(R.styleable.WeekView_headerColumnPadding, dp(10));
            mHeaderRowPadding = a.getDimensionPixelSize(R.styleable.WeekView_headerRowPadding, dp(10));
            mEventPadding = a.getDimensionPixelSize(R.styleable.WeekView_eventPadding, dp(4));
            mEventMarginVertical = a.getDimensionPixelSize(R.styleable.WeekView_eventMarginVertical, 0);
            mOverlappingEventGap = a.getDimensionPixelSize(R.styleable.WeekView_overlappingEventGap, 0);
            mEventCornerRadius = a.getDimension(R.styleable.WeekView_eventCornerRadius, 0f);
            mDayNameLength = a.getInteger(R.styleable.WeekView_dayNameLength, mDayNameLength);
            mScrollDuration = a.getInteger(R.styleable.WeekView_scrollDuration, mScrollDuration);
            mXScrollingSpeed = a.getFloat(R.styleable.WeekView_xScrollingSpeed, mXScrollingSpeed);
            mShowNowLine = a.getBoolean(R.styleable.WeekView_showNowLine, false);
            mShowFirstDayOfWeekFirst = a.getBoolean(R.styleable.WeekView_showFirstDayOfWeekFirst, false);
            mShowDistinctPastFutureColor = a.getBoolean(R.styleable.WeekView_showDistinctPastFutureColor, false);
            mShowDistinctWeekendColor = a.getBoolean(R.styleable.WeekView_showDistinctWeekendColor, false);
            mHorizontalFlingEnabled = a.getBoolean(R.styleable.WeekView_horizontalFlingEnabled, true);
            mVerticalFlingEnabled = a.getBoolean(R.styleable.WeekView_verticalFlingEnabled, true);

            // One size shared by the time column and the header texts.
            float textSize = a.getDimension(R.styleable.WeekView_textSize, sp(12));
            mTimeTextPaint.setTextAlign(Paint.Align.RIGHT);
            mTimeTextPaint.setTextSize(textSize);
            mTimeTextPaint.setColor(a.getColor(R.styleable.WeekView_headerColumnTextColor, Color.BLACK));
            mHeaderTextPaint.setTextAlign(Paint.Align.CENTER);
            mHeaderTextPaint.setTextSize(textSize);
            mHeaderTextPaint.setColor(mTimeTextPaint.getColor());
            mTodayHeaderTextPaint.setTextAlign(Paint.Align.CENTER);
            mTodayHeaderTextPaint.setTextSize(textSize);
            mTodayHeaderTextPaint.setColor(a.getColor(R.styleable.WeekView_todayHeaderTextColor, Color.rgb(39, 137, 228)));
            mHeaderBackgroundPaint.setColor(a.getColor(R.styleable.WeekView_headerRowBackgroundColor, Color.WHITE));
            mHeaderColumnBackgroundPaint.setColor(a.getColor(R.styleable.WeekView_headerColumnBackground, Color.WHITE));
            mDayBackgroundPaint.setColor(a.getColor(R.styleable.WeekView_dayBackgroundColor, Color.WHITE));
            mTodayBackgroundPaint.setColor(a.getColor(R.styleable.WeekView_todayBackgroundColor, mDayBackgroundPaint.getColor()));
            mPastBackgroundPaint.setColor(a.getColor(R.styleable.WeekView_pastBackgroundColor, Color.rgb(227, 227, 227)));
            mFutureBackgroundPaint.setColor(a.getColor(R.styleable.WeekView_futureBackgroundColor, Color.rgb(245, 245, 245)));
            mPastWeekendBackgroundPaint.setColor(a.getColor(R.styleable.WeekView_pastWeekendBackgroundColor, mPastBackgroundPaint.getColor()));
            mFutureWeekendBackgroundPaint.setColor(a.getColor(R.styleable.WeekView_futureWeekendBackgroundColor, mFutureBackgroundPaint.getColor()));
            mHourSeparatorPaint.setColor(a.getColor(R.styleable.WeekView_hourSeparatorColor, Color.rgb(230, 230, 230)));
            mHourSeparatorPaint.setStrokeWidth(a.getDimensionPixelSize(R.styleable.WeekView_hourSeparatorHeight, dp(1)));
            mNowLinePaint.setColor(a.getColor(R.styleable.WeekView_nowLineColor, Color.rgb(102, 102, 102)));
            mNowLinePaint.setStrokeWidth(a.getDimensionPixelSize(R.styleable.WeekView_nowLineThickness, dp(2)));
            mEventTextPaint.setTextSize(a.getDimension(R.styleable.WeekView_eventTextSize, sp(12)));
            mEventTextPaint.setColor(a.getColor(R.styleable.WeekView_eventTextColor, Color.BLACK));
        } finally {
            a.recycle();
        }
        mDefaultEventColor = Color.rgb(159, 198, 231);
        mScroller = new OverScroller(context);
        mGestureDetector = new GestureDetector(context, mGestureListener);
        Paint.FontMetrics fm = mHeaderTextPaint.getFontMetrics();
        // Header rows hold a full text line; the time labels are centred on the hour lines by
        // their ascent only.
        mHeaderTextHeight = fm.descent - fm.ascent;
        mTimeTextHeight = -mTimeTextPaint.getFontMetrics().ascent;
        // Needs the time paint's size set above, so it runs after the attributes are read.
        measureTimeColumn();
    }

    private final GestureDetector.SimpleOnGestureListener mGestureListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onDown(MotionEvent e) {
            // A new touch stops any running fling or snap and clears both directions, so the next
            // onScroll picks its axis afresh.
            mScroller.forceFinished(true);
            mCurrentScrollDirection = Direction.NONE;
            mCurrentFlingDirection = Direction.NONE;
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            if (mCurrentScrollDirection == Direction.NONE) {
                // Chosen from the first scroll step only; a drag that turns diagonal stays on that
                // axis until it ends.
                mCurrentScrollDirection = Math.abs(distanceX) > Math.abs(distanceY)
                        ? Direction.HORIZONTAL : Direction.VERTICAL;
            }
            if (mCurrentScrollDirection == Direction.HORIZONTAL) {
                // distanceX is the previous x minus the new one, so a drag to the left lowers x
                // and brings later days in; x has no limit either way.
                mCurrentOrigin.x -= distanceX * mXScrollingSpeed;
            } else {
                mCurrentOrigin.y = clampY(mCurrentOrigin.y - distanceY);
            }
            ViewCompat.postInvalidateOnAnimation(WeekView.this);
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            if (mCurrentScrollDirection == Direction.HORIZONTAL && mHorizontalFlingEnabled) {
                // A fling turns the page by the visible days, from where the finger left it.
                float perDay = mWidthPerDay + mColumnGap;
                // Pages from the fractional day at the left edge: with perDay 100 and x at -250,
                // current is 2.5; a left fling with 3 days visible targets floor 2 + 3 = 5 (x =
                // -500), and a right fling targets ceil 3 - 3 = 0.
                float current = -mCurrentOrigin.x / perDay;
                int target = velocityX < 0
                        ? (int) Math.floor(current) + mNumberOfVisibleDays
                        : (int) Math.ceil(current) - mNumberOfVisibleDays;
                scrollXTo(-target * perDay);
            } else if (mCurrentScrollDirection == Direction.VERTICAL && mVerticalFlingEnabled) {
                mScroller.forceFinished(true);
                mCurrentFlingDirection = Direction.VERTICAL;
                // The fling runs between minOriginY and 0 on y, with x pinned at 0; computeScroll
                // clamps each step again.
                mScroller.fling(0, (int) mCurrentOrigin.y, 0, (int) velocityY, 0, 0,
                        (int) minOriginY(), 0);
                ViewCompat.postInvalidateOnAnimation(WeekView.this);
            }
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // Hit-tests only the rects from the last drawn frame.
            EventRect hit = eventAt(e.getX(), e.getY());
            if (hit != null && mEventClickListener != null) {
                playSoundEffect(SoundEffectConstants.CLICK);
                mEventClickListener.onEventClick(hit.event, hit.rectF);
                return true;
            }
            // Taps on empty space, or taps with no click listener set, get the default handling.
            return super.onSingleTapConfirmed(e);
        }

        @Override
        public void onLongPress(MotionEvent e) {
            EventRect hit = eventAt(e.getX(), e.getY());
            if (hit != null) {
                if (mEventLongPressListener != null) {
                    performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
                    mEventLongPressListener.onEventLongPress(hit.event, hit.rectF);
                }
                // A long press on an event ends here even without a listener, so it never reaches
                // the empty-view listener.
                return;
            }
            // Only inside the grid: right of the time column and below the header row.
            if (mEmptyViewLongPressListener != null && e.getX() > mHeaderColumnWidth && e.getY() > mHeaderHeight) {
                Calendar time = getTimeFromPoint(e.getX(), e.getY());
                // getTimeFromPoint returns null in the gap between two days.
                if (time != null) {
                    performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
                    mEmptyViewLongPressListener.onEmptyViewLongPress(time);
                }
            }
        }
    };

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = mGestureDetector.onTouchEvent(event);
        // A sideways drag let go without a fling settles on the nearest day.
        if (event.getAction() == MotionEvent.ACTION_UP && mCurrentFlingDirection == Direction.NONE
                && mCurrentScrollDirection == Direction.HORIZONTAL) {
            // With horizontal flings disabled, onFling starts nothing, so such a release also
            // snaps here.
            goToNearestOrigin();
        }
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            // Reset after the check above, so one lift triggers at most one snap.
            mCurrentScrollDirection = Direction.NONE;
        }
        return handled;
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        // True while the scroller still moves; its position goes to whichever axis the last start
        // named.
        if (mScroller.computeScrollOffset()) {
            if (mCurrentFlingDirection == Direction.HORIZONTAL) {
                mCurrentOrigin.x = mScroller.getCurrX();
            } else {
                // Clamped again at each step, as the view height may have changed since the fling
                // started.
                mCurrentOrigin.y = clampY(mScroller.getCurrY());
            }
            ViewCompat.postInvalidateOnAnimation(this);
        } else if (mCurrentFlingDirection != Direction.NONE) {
            // Back to NONE once the scroller stops, so the next lift may snap again.
            mCurrentFlingDirection = Direction.NONE;
        }
    }

    private void goToNearestOrigin() {
        float perDay = mWidthPerDay + mColumnGap;
        // Guards the division below while the columns have no width.
        if (perDay <= 0) {
            return;
        }
        // Rounds to the nearest day: with perDay 100, x = -260 gives round(-2.6) = -3 and a snap
        // to -300.
        scrollXTo(Math.round(mCurrentOrigin.x / perDay) * perDay);
    }

    private void scrollXTo(float x) {
        mScroller.forceFinished(true);
        mCurrentFlingDirection = Direction.HORIZONTAL;
        // Animates from the current x by the distance to the target over mScrollDuration ms; both
        // values are cut to whole pixels.
        mScroller.startScroll((int) mCurrentOrigin.x, 0, (int) (x - mCurrentOrigin.x), 0, mScrollDuration);
        ViewCompat.postInvalidateOnAnimation(this);
    }

    // ---- drawing ----

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mHeaderHeight = mHeaderTextHeight + mHeaderRowPadding * 2;
        mHeaderColumnWidth = mTimeTextWidth + mHeaderColumnPadding * 2;
        // Recomputed on every draw from the current width: width 1080, time column 100, gap 10 and
        // 7 days give (1080 - 100 - 60) / 7 = 131.4 pixels per day.
        mWidthPerDay = (getWidth() - mHeaderColumnWidth - mColumnGap * (mNumberOfVisibleDays - 1))
                / mNumberOfVisibleDays;
        float perDay = mWidthPerDay + mColumnGap;

        if (mScrollToDay != null) {
            Calendar day = mScrollToDay;
            mScrollToDay = null;
            // A pending goToDate puts the target day's column at the left edge, in the same x form
            // that flings and snaps use.
            mCurrentOrigin.x = -WeekViewUtil.daysBetween(baseDay(), day) * perDay;
        }
        if (mScrollToHour >= 0) {
            // Hour h at the top means y = -h * mHourHeight, e.g. 9.5 with 50px hours gives -475;
            // clampY below keeps the grid from ending above the bottom.
            mCurrentOrigin.y = (float) (-mScrollToHour * mHourHeight);
            mScrollToHour = -1;
        }
        mCurrentOrigin.y = clampY(mCurrentOrigin.y);

        // Rounded, so the day whose column edge is nearest the left border counts as first; this
        // is also where event loads start.
        updateFirstVisibleDay(Math.round(-mCurrentOrigin.x / perDay));

        for (EventRect er : mEventRects) {
            // Cleared first, so pieces that scroll off screen in this frame can no longer be hit.
            er.rectF = null;
        }
        int leftDays = (int) -Math.ceil(mCurrentOrigin.x / perDay);
        // With perDay 100 and x = -260, leftDays is 2 and the first column starts 60px under the
        // time column, hidden by the clip.
        float startPixel = mHeaderColumnWidth + mCurrentOrigin.x + perDay * leftDays;
        Calendar today = WeekViewUtil.today();
        Calendar now = Calendar.getInstance();

        canvas.save();
        canvas.clipRect(mHeaderColumnWidth, mHeaderHeight, getWidth(), getHeight());
        // Draws one column more than the visible count, since a partly scrolled view shows part of
        // an extra day.
        for (int d = leftDays; d <= leftDays + mNumberOfVisibleDays; d++, startPixel += perDay) {
            Calendar day = dayAt(d);
            drawDayBackground(canvas, day, today, now, startPixel);
            for (int hour = 1; hour < 24; hour++) {
                float y = mCurrentOrigin.y + mHeaderHeight + mHourHeight * hour;
                canvas.drawLine(startPixel, y, startPixel + mWidthPerDay, y, mHourSeparatorPaint);
            }
            drawEvents(canvas, day, startPixel);
            if (mShowNowLine && WeekViewUtil.isSameDay(day, today)) {
                // The current-time line sits at today's minutes since midnight, scaled to the hour
                // height.
                float y = mCurrentOrigin.y + mHeaderHeight + mHourHeight * minutesOf(now) / 60f;
                canvas.drawLine(startPixel, y, startPixel + mWidthPerDay, y, mNowLinePaint);
            }
        }
        canvas.restore();

        // Header row: one title per day column, today's in its own colour.
        canvas.drawRect(0, 0, getWidth(), mHeaderHeight, mHeaderBackgroundPaint);
        canvas.save();
        canvas.clipRect(mHeaderColumnWidth, 0, getWidth(), mHeaderHeight);
        startPixel = mHeaderColumnWidth + mCurrentOrigin.x + perDay * leftDays;
        for (int d = leftDays; d <= leftDays + mNumberOfVisibleDays; d++, startPixel += perDay) {
            Calendar day = dayAt(d);
            Paint paint = WeekViewUtil.isSameDay(day, today) ? mTodayHeaderTextPaint : mHeaderTextPaint;
            String title = getDateTimeInterpreter().interpretDate(day);
            // Falls back to the shorter title when the full one is wider than the column.
            if (paint.measureText(title) > mWidthPerDay) {
                title = getDateTimeInterpreter().interpretWeekTitle(day);
            }
            // A baseline at the padding minus the negative ascent puts the text's top at the row
            // padding.
            canvas.drawText(title, startPixel + mWidthPerDay / 2,
                    mHeaderRowPadding - paint.getFontMetrics().ascent, paint);
        }
        canvas.restore();

        // Time column.
        canvas.drawRect(0, mHeaderHeight, mHeaderColumnWidth, getHeight(), mHeaderColumnBackgroundPaint);
        canvas.save();
        canvas.clipRect(0, mHeaderHeight, mHeaderColumnWidth, getHeight());
        for (int hour = 0; hour < 24; hour++) {
            // Each label's baseline is half an ascent below its hour line, so the digits are
            // centred on the line; hour 0 is partly cut by the clip at the top of the grid.
            float top = mCurrentOrigin.y + mHeaderHeight + mHourHeight * hour + mTimeTextHeight / 2;
            // Skips labels whose baseline is more than a text height below the bottom.
            if (top < getHeight() + mTimeTextHeight) {
                canvas.drawText(getDateTimeInterpreter().interpretTime(hour),
                        mTimeTextWidth + mHeaderColumnPadding, top, mTimeTextPaint);
            }
        }
        canvas.restore();
    }

    private void drawDayBackground(Canvas canvas, Calendar day, Calendar today, Calendar now, float startPixel) {
        float top = mHeaderHeight + mCurrentOrigin.y;
        float bottom = top + mHourHeight * 24;
        float right = startPixel + mWidthPerDay;
        // Without distinct colours, only today differs from the other days.
        if (!mShowDistinctPastFutureColor) {
            canvas.drawRect(startPixel, top, right, bottom,
                    WeekViewUtil.isSameDay(day, today) ? mTodayBackgroundPaint : mDayBackgroundPaint);
            return;
        }
        int dow = day.get(Calendar.DAY_OF_WEEK);
        // Weekends get their own colours only when both flags are on.
        boolean weekend = mShowDistinctWeekendColor && (dow == Calendar.SATURDAY || dow == Calendar.SUNDAY);
        Paint past = weekend ? mPastWeekendBackgroundPaint : mPastBackgroundPaint;
        Paint future = weekend ? mFutureWeekendBackgroundPaint : mFutureBackgroundPaint;
        if (WeekViewUtil.isSameDay(day, today)) {
            // Today is split at the current time: past colour above, future colour below.
            float nowY = top + mHourHeight * minutesOf(now) / 60f;
            canvas.drawRect(startPixel, top, right, nowY, past);
            canvas.drawRect(startPixel, nowY, right, bottom, future);
        } else {
            canvas.drawRect(startPixel, top, right, bottom, day.before(today) ? past : future);
        }
    }

    private void drawEvents(Canvas canvas, Calendar day, float startPixel) {
        for (EventRect er : mEventRects) {
            // Each piece is matched to a column by its start day only.
            if (!WeekViewUtil.isSameDay(er.piece.getStartTime(), day)) {
                continue;
            }
            // Minutes since midnight scaled to the hour height: a piece from 9:30 with 50px hours
            // starts 475px below the grid top, plus the vertical margin.
            float top = mCurrentOrigin.y + mHeaderHeight
                    + mHourHeight * minutesOf(er.piece.getStartTime()) / 60f + mEventMarginVertical;
            float bottom = mCurrentOrigin.y + mHeaderHeight
                    + mHourHeight * minutesOf(er.piece.getEndTime()) / 60f - mEventMarginVertical;
            float left = startPixel + er.left * mWidthPerDay;
            float right = left + er.width * mWidthPerDay;
            // Only pieces that end short of the day's right edge lose the overlap gap, so the last
            // column reaches the edge.
            if (er.left + er.width < 1f) {
                right -= mOverlappingEventGap;
            }
            // Skips empty rects and pieces wholly outside the grid; their rectF then stays null.
            if (left >= right || top >= bottom || left > getWidth() || top > getHeight()
                    || right < mHeaderColumnWidth || bottom < mHeaderHeight) {
                continue;
            }
            // Kept for eventAt and passed on to the listeners.
            er.rectF = new RectF(left, top, right, bottom);
            int color = er.piece.getColor();
            // A colour of 0 takes the default event colour.
            mEventBackgroundPaint.setColor(color == 0 ? mDefaultEventColor : color);
            canvas.drawRoundRect(er.rectF, mEventCornerRadius, mEventCornerRadius, mEventBackgroundPaint);
            drawEventTitle(canvas, er.piece.getName(), er.rectF);
        }
    }

    private void drawEventTitle(Canvas canvas, String name, RectF rect) {
        int width = (int) (rect.width() - mEventPadding * 2);
        int height = (int) (rect.height() - mEventPadding * 2);
        if (name == null || width <= 0 || height <= 0) {
            return;
        }
        Paint.FontMetrics fm = mEventTextPaint.getFontMetrics();
        // Counts the whole text lines that fit the padded height, e.g. 40px over 16px lines gives
        // 2; a shorter rect gets no title.
        int lines = (int) (height / (fm.descent - fm.ascent));
        if (lines < 1) {
            return;
        }
        // Wrapped to the padded width and cut to those lines, with an ellipsis at the end.
        StaticLayout layout = StaticLayout.Builder.obtain(name, 0, name.length(), mEventTextPaint, width)
                .setAlignment(Layout.Alignment.ALIGN_NORMAL)
                .setEllipsize(TextUtils.TruncateAt.END)
                .setMaxLines(lines)
                .build();
        canvas.save();
        // The layout draws from 0,0, so the canvas is first moved to the padded corner.
        canvas.translate(rect.left + mEventPadding, rect.top + mEventPadding);
        layout.draw(canvas);
        canvas.restore();
    }

    // ---- days, events and points ----

    /**
     * The day drawn at column offset 0: today, or with showFirstDayOfWeekFirst on a week-wide
     * view, the first day of this week.
     */
    private Calendar baseDay() {
        Calendar base = WeekViewUtil.today();
        if (mShowFirstDayOfWeekFirst && mNumberOfVisibleDays >= 7) {
            int diff = base.get(Calendar.DAY_OF_WEEK) - mFirstDayOfWeek;
            // Steps back to the week's first day: a Wednesday (4) with Monday (2) first goes back
            // 2 days, and a Sunday (1) goes back -1 + 7 = 6.
            base.add(Calendar.DATE, -(diff < 0 ? diff + 7 : diff));
        }
        return base;
    }

    private Calendar dayAt(int offset) {
        Calendar day = baseDay();
        // Offset in days from baseDay, negative for earlier days.
        day.add(Calendar.DATE, offset);
        return day;
    }

    private void updateFirstVisibleDay(int offset) {
        Calendar first = dayAt(offset);
        Calendar old = mFirstVisibleDay;
        // The first call always reports, with old still null.
        if (old == null || !WeekViewUtil.isSameDay(old, first)) {
            mFirstVisibleDay = first;
            if (mScrollListener != null) {
                // The listener gets a clone, so changing it leaves the view's own record alone.
                mScrollListener.onFirstVisibleDayChanged((Calendar) first.clone(), old);
            }
        }
        if (mMonthLoader != null) {
            int period = mMonthLoader.toPeriodIndex(first);
            // Loads when the first visible day enters another month, or when a newly set listener
            // forced it.
            if (mRefreshEvents || period != mFetchedPeriod) {
                mFetchedPeriod = period;
                mRefreshEvents = false;
                // The day passed on is the first visible day itself, not the first of its month.
                setEvents(mMonthLoader.onLoad(first));
            }
        }
    }

    /**
     * Replaces the events of the period on screen (the one last asked of the MonthLoader) and
     * redraws.
     */
    public void addCurrentPeriodEvents(List<? extends WeekViewEvent> events) {
        // setEvents clears the list first, and the next month change reloads from the loader over
        // these events.
        setEvents(events);
        invalidate();
    }

    private void setEvents(List<? extends WeekViewEvent> events) {
        mEventRects.clear();
        if (events != null) {
            for (WeekViewEvent event : events) {
                // One EventRect per piece; pieces of one event share the same event for the
                // listeners.
                for (WeekViewEvent piece : event.splitWeekViewEvents()) {
                    mEventRects.add(new EventRect(event, piece));
                }
            }
        }
        computePositionOfEvents();
    }

    /**
     * Events that overlap, directly or through others on the same day, form a group; each
     * event of a group goes into the first column where it overlaps nothing, and the group's
     * columns share the day's width.
     */
    private void computePositionOfEvents() {
        // Sorted by start, then by end; both the grouping and the column fill below rely on this
        // order.
        Collections.sort(mEventRects, (a, b) -> {
            int c = a.piece.getStartTime().compareTo(b.piece.getStartTime());
            return c != 0 ? c : a.piece.getEndTime().compareTo(b.piece.getEndTime());
        });
        List<EventRect> group = new ArrayList<>();
        long groupEnd = Long.MIN_VALUE;
        for (EventRect er : mEventRects) {
            long start = er.piece.getStartTime().getTimeInMillis();
            // A group ends when a piece starts at or after the group's latest end, or starts on
            // another day: 9:00-10:00 and 9:30-11:00 share a group, and a piece from 11:00 starts
            // a new one.
            if (!group.isEmpty() && (start >= groupEnd
                    || !WeekViewUtil.isSameDay(group.get(0).piece.getStartTime(), er.piece.getStartTime()))) {
                placeInColumns(group);
                group.clear();
                groupEnd = Long.MIN_VALUE;
            }
            group.add(er);
            groupEnd = Math.max(groupEnd, er.piece.getEndTime().getTimeInMillis());
        }
        // The last group is placed after the loop; an empty list just makes no columns.
        placeInColumns(group);
    }

    private void placeInColumns(List<EventRect> group) {
        List<List<EventRect>> columns = new ArrayList<>();
        for (EventRect er : group) {
            List<EventRect> free = null;
            for (List<EventRect> column : columns) {
                EventRect last = column.get(column.size() - 1);
                // Pieces come in start order, so if a column's last piece ends by this start, the
                // whole column is free.
                if (last.piece.getEndTime().getTimeInMillis() <= er.piece.getStartTime().getTimeInMillis()) {
                    free = column;
                    break;
                }
            }
            if (free == null) {
                free = new ArrayList<>();
                columns.add(free);
            }
            free.add(er);
        }
        for (int i = 0; i < columns.size(); i++) {
            for (EventRect er : columns.get(i)) {
                // All columns of a group share the width evenly: with 3 columns, left is 0, 1/3
                // and 2/3, and width is 1/3.
                er.left = i / (float) columns.size();
                er.width = 1f / columns.size();
            }
        }
    }

    private EventRect eventAt(float x, float y) {
        // Searched from the end, so where rects overlap, the one drawn later, on top, wins.
        for (int i = mEventRects.size() - 1; i >= 0; i--) {
            EventRect er = mEventRects.get(i);
            if (er.rectF != null && er.rectF.contains(x, y)) {
                return er;
            }
        }
        return null;
    }

    /**
     * The day and time (to the minute) under a point of the grid; null in the gap between days.
     */
    private Calendar getTimeFromPoint(float x, float y) {
        float perDay = mWidthPerDay + mColumnGap;
        float fromLeft = x - mHeaderColumnWidth - mCurrentOrigin.x;
        int offset = (int) Math.floor(fromLeft / perDay);
        // With perDay 110 and days 100 wide, a point 215px past the columns' origin falls in day 1
        // at 105px, inside the gap, so the result is null.
        if (fromLeft - offset * perDay > mWidthPerDay) {
            return null;
        }
        Calendar time = dayAt(offset);
        float hours = (y - mCurrentOrigin.y - mHeaderHeight) / mHourHeight;
        time.set(Calendar.HOUR_OF_DAY, (int) hours);
        // Fractional hours split into hour and minute: 9.75 gives 9:45.
        time.set(Calendar.MINUTE, (int) ((hours - (int) hours) * 60));
        return time;
    }

    private static float minutesOf(Calendar time) {
        // Seconds count as fractions of a minute: 9:30:30 gives 570.5.
        return time.get(Calendar.HOUR_OF_DAY) * 60 + time.get(Calendar.MINUTE) + time.get(Calendar.SECOND) / 60f;
    }

    private float minOriginY() {
        // Height 800, header 40 and 50px hours give 800 - 40 - 1200 = -440; a view taller than the
        // whole grid gives 0, so it cannot scroll vertically.
        return Math.min(0f, getHeight() - mHeaderHeight - mHourHeight * 24f);
    }

    private float clampY(float y) {
        return Math.max(minOriginY(), Math.min(0f, y));
    }

    private void measureTimeColumn() {
        mTimeTextWidth = 0;
        for (int hour = 0; hour < 24; hour++) {
            // The widest of all 24 labels, so every label fits the column.
            mTimeTextWidth = Math.max(mTimeTextWidth, mTimeTextPaint.measureText(getDateTimeInterpreter().interpretTime(hour)));
        }
    }

    // ---- moving ----

    /**
     * Shows the given day in the first column.
     */
    public void goToDate(Calendar date) {
        // Stops any fling or snap so it cannot move the origin away after the jump.
        mScroller.forceFinished(true);
        mCurrentScrollDirection = Direction.NONE;
        mCurrentFlingDirection = Direction.NONE;
        mScrollToDay = WeekViewUtil.startOfDay(date);
        // Reported (and its events asked for) now: a view of no height, as below the month
        // calendar, is never drawn
        updateFirstVisibleDay(WeekViewUtil.daysBetween(baseDay(), mScrollToDay));
        invalidate();
    }

    /**
     * Scrolls so the given hour (0 to 24, fractions allowed) is at the top, as far as the view
     * can scroll.
     */
    public void goToHour(double hour) {
        // Clamped to 0..24; onDraw turns it into y, and clampY may cut it further.
        mScrollToHour = Math.max(0, Math.min(24, hour));
        invalidate();
    }

    // ---- listeners and settings ----

    public void setOnEventClickListener(EventClickListener listener) {
        this.mEventClickListener = listener;
    }

    public EventClickListener getEventClickListener() {
        return mEventClickListener;
    }

    public EventLongPressListener getEventLongPressListener() {
        return mEventLongPressListener;
    }

    public void setEventLongPressListener(EventLongPressListener listener) {
        this.mEventLongPressListener = listener;
    }

    public EmptyViewLongPressListener getEmptyViewLongPressListener() {
        return mEmptyViewLongPressListener;
    }

    public void setEmptyViewLongPressListener(EmptyViewLongPressListener listener) {
        this.mEmptyViewLongPressListener = listener;
    }

    public ScrollListener getScrollListener() {
        return mScrollListener;
    }

    public void setScrollListener(ScrollListener listener) {
        this.mScrollListener = listener;
    }

    public MonthLoader.MonthChangeListener getMonthChangeListener() {
        return mMonthLoader == null ? null : mMonthLoader.getOnMonthChangeListener();
    }

    /**
     * Events are asked for again at the next draw.
     */
    public void setMonthChangeListener(MonthLoader.MonthChangeListener listener) {
        this.mMonthLoader = new MonthLoader(listener);
        // Replaces any earlier loader and forces a load at the next draw, even within the same
        // month.
        mRefreshEvents = true;
        invalidate();
    }

    /**
     * Without one set, days read like "Mon 3/04" (dayNameLength long) or "M 3/04" and hours
     * like "09:00".
     */
    public DateTimeInterpreter getDateTimeInterpreter() {
        if (mDateTimeInterpreter == null) {
            // Built on first use, and built again if setDateTimeInterpreter was given null.
            mDateTimeInterpreter = new DateTimeInterpreter() {
                @Override
                public String interpretDate(Calendar date) {
                    String weekday = interpretWeekTitle(date);
                    return weekday + new SimpleDateFormat(" M/dd", Locale.getDefault()).format(date.getTime());
                }

                @Override
                public String interpretWeekTitle(Calendar date) {
                    String weekday = new SimpleDateFormat("EEE", Locale.getDefault()).format(date.getTime());
                    // The short form keeps only the first character of the localized weekday name.
                    return mDayNameLength == LENGTH_SHORT ? weekday.substring(0, 1) : weekday;
                }

                @Override
                public String interpretTime(int hour) {
                    return String.format(Locale.getDefault(), "%02d:00", hour);
                }
            };
        }
        return mDateTimeInterpreter;
    }

    public void setDateTimeInterpreter(DateTimeInterpreter interpreter) {
        this.mDateTimeInterpreter = interpreter;
        // Label widths may change with the interpreter, so the time column is measured again.
        measureTimeColumn();
        invalidate();
    }

    private int dp(float value) {
        // Truncated to whole pixels for the integer sizes above.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private float sp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, getResources().getDisplayMetrics());
    }
}
