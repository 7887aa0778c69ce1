/*
 * Reads colours and sizes from the NCalendar attributes of the same layout tag and paints each
 * cell NCalendar passes to onDrawDay, centred on the cell. A selected day within range gets a
 * filled circle; failing that, today gets a ring. The day number follows, with an alpha for
 * disabled or neighbouring-month days, and then a dot if the date is in the point set. The two
 * shared Paint objects serve every cell, so each branch sets style and colour before it draws.
 */
package com.galdarix.haibian.widget.calendar.painter;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.galdarix.haibian.R;

import org.joda.time.LocalDate;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The calendar's own painter: the day number, a filled circle on the selected day, a ring on
 * today, and a dot under (or over) every day of the point list, i.e. every day with schedules.
 */
public class InnerPainter implements CalendarPainter {

    /**
     * A pointLocation equal to this draws the dot above the number; any other value, the default
     * POINT_UP + 1 included, draws it below.
     */
    private static final int POINT_UP = 200;

    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mSolarTextColor;
    private final int mTodaySolarTextColor;
    private final int mTodaySolarSelectTextColor;
    private final int mSelectCircleColor;
    private final float mSelectCircleRadius;
    private final int mHollowCircleColor;
    private final float mHollowCircleStroke;
    private final int mPointColor;
    private final float mPointSize;
    private final float mPointDistance;
    private final int mPointLocation;
    private final int mAlphaColor;
    private final int mDisabledAlphaColor;
    /**
     * Parsed once in setPointList, so each cell is looked up by LocalDate equality instead of by
     * formatting its date.
     */
    private final Set<LocalDate> mPointSet = new HashSet<>();

    public InnerPainter(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.NCalendar);
        try {
            mSolarTextColor = a.getColor(R.styleable.NCalendar_solarTextColor, Color.BLACK);
            mTodaySolarTextColor = a.getColor(R.styleable.NCalendar_todaySolarTextColor, Color.rgb(0, 122, 255));
            mTodaySolarSelectTextColor = a.getColor(R.styleable.NCalendar_todaySolarSelectTextColor, Color.WHITE);
            mSelectCircleColor = a.getColor(R.styleable.NCalendar_selectCircleColor, Color.rgb(0, 122, 255));
            mSelectCircleRadius = a.getDimension(R.styleable.NCalendar_selectCircleRadius, dp(context, 18));
            // Ring and dot colours default to the select circle colour.
            mHollowCircleColor = a.getColor(R.styleable.NCalendar_hollowCircleColor, mSelectCircleColor);
            mHollowCircleStroke = a.getDimension(R.styleable.NCalendar_hollowCircleStroke, dp(context, 1));
            mPointColor = a.getColor(R.styleable.NCalendar_pointColor, mSelectCircleColor);
            mPointSize = a.getDimension(R.styleable.NCalendar_pointSize, dp(context, 2));
            mPointDistance = a.getDimension(R.styleable.NCalendar_pointDistance, dp(context, 12));
            mPointLocation = a.getInt(R.styleable.NCalendar_pointLocation, POINT_UP + 1);
            // Alphas on the 0 to 255 scale: 90 for neighbouring-month days, and 50 below for days
            // out of range.
            mAlphaColor = a.getInt(R.styleable.NCalendar_alphaColor, 90);
            mDisabledAlphaColor = a.getInt(R.styleable.NCalendar_disabledAlphaColor, 50);
            mTextPaint.setTextSize(a.getDimension(R.styleable.NCalendar_solarTextSize,
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, context.getResources().getDisplayMetrics())));
        } finally {
            a.recycle();
        }
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * Days to mark, as "yyyy-MM-dd"; an entry that is not such a date is left out. Takes effect
     * at the calendar's next draw (NCalendar.notifyAllView).
     */
    public void setPointList(List<String> list) {
        // Cleared first, so each call replaces the whole set; an empty list removes every dot.
        mPointSet.clear();
        for (String day : list) {
            try {
                // An unreadable entry throws IllegalArgumentException from parse and is skipped;
                // later entries still load.
                mPointSet.add(LocalDate.parse(day));
            } catch (IllegalArgumentException ignored) {
            }
        }
    }

    @Override
    public void onDrawDay(Canvas canvas, RectF rect, LocalDate date, boolean isToday, boolean isSelected,
                          boolean inPage, boolean enabled) {
        float cx = rect.centerX();
        float cy = rect.centerY();
        int textColor;
        // The fill needs both flags, so a selected day out of range is drawn like any other day.
        if (isSelected && enabled) {
            mCirclePaint.setStyle(Paint.Style.FILL);
            mCirclePaint.setColor(mSelectCircleColor);
            canvas.drawCircle(cx, cy, mSelectCircleRadius, mCirclePaint);
            textColor = mTodaySolarSelectTextColor;
        } else if (isToday) {
            mCirclePaint.setStyle(Paint.Style.STROKE);
            mCirclePaint.setStrokeWidth(mHollowCircleStroke);
            mCirclePaint.setColor(mHollowCircleColor);
            canvas.drawCircle(cx, cy, mSelectCircleRadius, mCirclePaint);
            textColor = mTodaySolarTextColor;
        } else {
            textColor = mSolarTextColor;
        }
        mTextPaint.setColor(textColor);
        // Set after setColor, which also replaces the alpha; a disabled day takes the disabled
        // alpha even when it is also out of page.
        mTextPaint.setAlpha(!enabled ? mDisabledAlphaColor : inPage ? 255 : mAlphaColor);
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        // Moves the baseline down by half the text's ascent plus descent, ascent being negative,
        // so the digits are centred on cy.
        canvas.drawText(String.valueOf(date.getDayOfMonth()), cx, cy - (fm.ascent + fm.descent) / 2, mTextPaint);

        if (mPointSet.contains(date)) {
            mCirclePaint.setStyle(Paint.Style.FILL);
            // On the filled circle the dot takes the selected text colour so it stands out from
            // the fill.
            mCirclePaint.setColor(isSelected && enabled ? mTodaySolarSelectTextColor : mPointColor);
            canvas.drawCircle(cx, mPointLocation == POINT_UP ? cy - mPointDistance : cy + mPointDistance,
                    mPointSize, mCirclePaint);
        }
    }

    private static float dp(Context context, float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }
}
