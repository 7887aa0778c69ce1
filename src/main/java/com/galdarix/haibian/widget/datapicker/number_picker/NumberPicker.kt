/*
 * Draws a wheel of integers and turns it by touch. scrollOffset is the one moving quantity: drags
 * add finger deltas to it, and fling or settle animations add Scroller deltas to it in
 * computeScroll. Both paths then call applyOffset, which turns each half row of offset into a step
 * of value and reports the net change. onDraw places the rows around value shifted by
 * scrollOffset, and valueAt decides which neighbours exist, wrapping or stopping at the ends.
 * Setting minValue, maxValue or value in code only clamps and redraws; only touch paths call the
 * listener.
 */
package com.galdarix.haibian.widget.datapicker.number_picker

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.View
import android.view.ViewConfiguration
import android.widget.Scroller
import com.galdarix.haibian.R
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.roundToInt

/**
 * Vertical wheel of whole numbers from minValue to maxValue. Dragging or flinging turns the
 * wheel a row at a time, a tap above or below the middle row steps one; the value in the middle
 * row, between the two dividers, is the picked one. Past either end the wheel wraps round when
 * wrapSelectorWheel is on and there are at least as many values as visible rows, else it stops.
 */
class NumberPicker @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : View(context, attrs, defStyle) {

    /**
     * Told of every change the user makes; values set in code are not reported.
     */
    fun interface OnValueChangeListener {
        /**
         * oldVal and newVal are the values before and after one drag step, fling step or tap;
         * several rows passed in one step make a single call.
         */
        fun onValueChange(picker: NumberPicker, oldVal: Int, newVal: Int)
    }

    fun interface Formatter {
        fun format(value: Int): String
    }

    /**
     * Centre alignment lets onDraw pass the view's middle as the x position of every row.
     */
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { textAlign = Paint.Align.CENTER }
    private val selectedTextPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { textAlign = Paint.Align.CENTER }
    private val dividerPaint = Paint()
    /**
     * Runs both flings and the short settle back to rest; its positions always start at 0, so only
     * their deltas matter.
     */
    private val scroller = Scroller(context)
    private var velocityTracker: VelocityTracker? = null
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private val minFlingVelocity = ViewConfiguration.get(context).scaledMinimumFlingVelocity

    /** How far the rows are moved from rest, in pixels; positive moves them down. */
    private var scrollOffset = 0f
    /**
     * Last Scroller position consumed, so computeScroll adds only the difference since the
     * previous frame.
     */
    private var lastScrollerY = 0
    /**
     * Where the touch began, used to tell a drag from a tap.
     */
    private var downY = 0f
    private var lastY = 0f
    /**
     * Set once the finger has moved past the touch slop; a touch that never sets it counts as a
     * tap.
     */
    private var dragging = false

    var minValue = 0
        set(value) {
            // Raising the minimum above the maximum lifts the maximum to it, and lifts value as
            // well.
            field = value
            if (maxValue < value) maxValue = value
            if (this.value < value) this.value = value
            invalidate()
        }

    var maxValue = 0
        set(value) {
            field = value
            // Likewise, lowering the maximum below the minimum drops the minimum, and value is
            // pulled down to the new maximum.
            if (minValue > value) minValue = value
            if (this.value > value) this.value = value
            invalidate()
        }

    var value = 0
        set(value) {
            // Out-of-range values are clamped, so 0 with a range 1..12 becomes 1. No listener is
            // called here.
            field = value.coerceIn(minValue, maxValue)
            invalidate()
        }

    var wrapSelectorWheel = true
        set(value) {
            field = value
            invalidate()
        }

    var wheelItemCount = 3
        set(value) {
            // Forces an odd count, so there is always one middle row: 4 becomes 5, and 0 or a
            // negative count becomes 1.
            field = max(1, value) or 1
            requestLayout()
        }

    var formatter: Formatter? = null
        set(value) {
            field = value
            // Width is measured from formatted text, so a new formatter needs a new measure.
            requestLayout()
            invalidate()
        }

    var onValueChangedListener: OnValueChangeListener? = null

    init {
        val density = resources.displayMetrics
        val a = context.obtainStyledAttributes(attrs, R.styleable.NumberPicker, defStyle, 0)
        try {
            // The maximum is set first so that the minimum's setter can still lift it when the
            // attributes are reversed.
            maxValue = a.getInt(R.styleable.NumberPicker_np_max, 100)
            minValue = a.getInt(R.styleable.NumberPicker_np_min, 1)
            // Defaults to the minimum once that is in place; the setter clamps any attribute value
            // outside the range.
            value = a.getInt(R.styleable.NumberPicker_np_value, minValue)
            wrapSelectorWheel = a.getBoolean(R.styleable.NumberPicker_np_wrapSelectorWheel, true)
            // Goes through the setter, so an even attribute value is made odd.
            wheelItemCount = a.getInt(R.styleable.NumberPicker_np_wheelItemCount, 3)
            textPaint.color = a.getColor(R.styleable.NumberPicker_np_textColor, Color.GRAY)
            textPaint.textSize = a.getDimension(
                R.styleable.NumberPicker_np_textSize,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14f, density)
            )
            textPaint.typeface = if (a.getBoolean(R.styleable.NumberPicker_np_textBold, false)) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
            selectedTextPaint.color = a.getColor(R.styleable.NumberPicker_np_selectedTextColor, Color.BLACK)
            // Defaults to the normal size, so both rows match unless a selected size is given.
            selectedTextPaint.textSize = a.getDimension(R.styleable.NumberPicker_np_selectedTextSize, textPaint.textSize)
            selectedTextPaint.typeface = if (a.getBoolean(R.styleable.NumberPicker_np_selectedTextBold, false)) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
            dividerPaint.color = a.getColor(R.styleable.NumberPicker_np_dividerColor, Color.LTGRAY)
            dividerPaint.strokeWidth = a.getDimension(
                R.styleable.NumberPicker_np_dividerThickness,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1f, density)
            )
            // The attribute is a format pattern applied to the int; with "%02d", 7 shows as 07.
            a.getString(R.styleable.NumberPicker_np_formatter)?.let { pattern ->
                formatter = Formatter { String.format(pattern, it) }
            }
        } finally {
            a.recycle()
        }
    }

    var textColor: Int
        get() = textPaint.color
        set(value) {
            textPaint.color = value
            invalidate()
        }

    var selectedTextColor: Int
        get() = selectedTextPaint.color
        set(value) {
            selectedTextPaint.color = value
            invalidate()
        }

    var dividerColor: Int
        get() = dividerPaint.color
        set(value) {
            dividerPaint.color = value
            invalidate()
        }

    /** Text size of the rows off the middle, in pixels. */
    var textSize: Float
        get() = textPaint.textSize
        set(value) {
            textPaint.textSize = value
            requestLayout()
            invalidate()
        }

    /** Text size of the middle row, in pixels. */
    var selectedTextSize: Float
        get() = selectedTextPaint.textSize
        set(value) {
            selectedTextPaint.textSize = value
            requestLayout()
            invalidate()
        }

    fun setTextBold(bold: Boolean) {
        textPaint.typeface = if (bold) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
        invalidate()
    }

    fun setSelectedTextBold(bold: Boolean) {
        selectedTextPaint.typeface = if (bold) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
        invalidate()
    }

    /**
     * Wrapping also needs at least as many values as rows: a range of 1..2 with 3 rows gives 2 <
     * 3, so that wheel stops at its ends.
     */
    private fun wraps(): Boolean = wrapSelectorWheel && maxValue - minValue + 1 >= wheelItemCount

    /** The value `steps` rows from the current one, or null off the end of a wheel that stops. */
    private fun valueAt(steps: Int): Int? {
        // With a range of 1..12, value 12 and one step down, v is 13, which wraps to 1 +
        // floorMod(12, 12) = 1. From 1, a step up gives 0, which wraps to 12.
        val v = value + steps
        if (v in minValue..maxValue) return v
        if (!wraps()) return null
        val count = maxValue - minValue + 1
        return minValue + Math.floorMod(v - minValue, count)
    }

    private fun format(v: Int): String = formatter?.format(v) ?: v.toString()

    /**
     * This is 0 before the first layout, when height is 0.
     */
    private fun itemHeight(): Float = height / wheelItemCount.toFloat()

    /**
     * Moves the current value by whole rows as the offset passes half a row, stopping at the ends
     * of a wheel that does not wrap; reports the change.
     */
    private fun applyOffset() {
        val item = itemHeight()
        // Before layout there is no row height to measure against, so the offset is left alone.
        if (item <= 0f) return
        val old = value
        // A positive offset has moved the rows down, bringing earlier values to the middle. With
        // 60 px rows, an offset of 100 steps back twice (100, then 40, then -20) and stops once
        // the offset is within half a row.
        while (scrollOffset > item / 2) {
            val prev = valueAt(-1) ?: break
            value = prev
            scrollOffset -= item
        }
        while (scrollOffset < -item / 2) {
            val next = valueAt(1) ?: break
            value = next
            scrollOffset += item
        }
        // At an end that does not wrap, the rows cannot be pulled past the last value, so any
        // offset pointing beyond it is dropped.
        if (valueAt(-1) == null && scrollOffset > 0) scrollOffset = 0f
        if (valueAt(1) == null && scrollOffset < 0) scrollOffset = 0f
        // One report for the whole move, from the value before it to the value after it.
        if (old != value) onValueChangedListener?.onValueChange(this, old, value)
    }

    private fun settle() {
        lastScrollerY = 0
        // Animates the offset back to 0 over 200 ms. roundToInt can leave less than a pixel over,
        // which computeScroll then sets to 0.
        scroller.startScroll(0, 0, 0, (-scrollOffset).roundToInt(), 200)
        postInvalidateOnAnimation()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!isEnabled) return false
        // Obtained lazily on the first event, and recycled on up or cancel.
        if (velocityTracker == null) velocityTracker = VelocityTracker.obtain()
        velocityTracker?.addMovement(event)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // A new touch stops any fling or settle at once, leaving whatever offset it had
                // reached.
                scroller.forceFinished(true)
                downY = event.y
                lastY = event.y
                dragging = false
                // Keeps scrolling parents from taking over the vertical drag.
                parent?.requestDisallowInterceptTouchEvent(true)
            }
            MotionEvent.ACTION_MOVE -> {
                // Movement within the touch slop is not applied, so a slightly shaky tap does not
                // turn the wheel.
                if (!dragging && abs(event.y - downY) > touchSlop) dragging = true
                if (dragging) {
                    // The finger's movement since the last event is added directly, so moving down
                    // moves the rows down.
                    scrollOffset += event.y - lastY
                    applyOffset()
                    invalidate()
                }
                lastY = event.y
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                val tracker = velocityTracker
                // Computed in pixels per second, the same unit as the scaled minimum fling
                // velocity.
                tracker?.computeCurrentVelocity(1000)
                val velocity = tracker?.yVelocity?.toInt() ?: 0
                if (dragging && abs(velocity) > minFlingVelocity) {
                    lastScrollerY = 0
                    // Unbounded, so only friction ends the fling; applyOffset stops it at the ends
                    // of a wheel that does not wrap.
                    scroller.fling(0, 0, 0, velocity, 0, 0, Int.MIN_VALUE, Int.MAX_VALUE)
                    postInvalidateOnAnimation()
                } else if (dragging) {
                    settle()
                } else if (scrollOffset != 0f) {
                    settle()
                } else if (event.actionMasked == MotionEvent.ACTION_UP) {
                    // A tap on a row above or below the middle one steps towards it.
                    val middleTop = height / 2f - itemHeight() / 2
                    val step = when {
                        event.y < middleTop -> -1
                        event.y > middleTop + itemHeight() -> 1
                        else -> 0
                    }
                    // Stepping off the end of a wheel that does not wrap gives null, and the tap
                    // then does nothing.
                    val next = if (step != 0) valueAt(step) else null
                    if (next != null) {
                        val old = value
                        value = next
                        onValueChangedListener?.onValueChange(this, old, next)
                        // Taps are reported as clicks, so click handling and accessibility see
                        // them.
                        performClick()
                    }
                }
                velocityTracker?.recycle()
                velocityTracker = null
                dragging = false
            }
        }
        return true
    }

    override fun performClick(): Boolean = super.performClick()

    override fun computeScroll() {
        if (!scroller.computeScrollOffset()) return
        val y = scroller.currY
        // Only the change since the last frame is added, because the offset also takes drag and
        // step changes.
        scrollOffset += y - lastScrollerY
        lastScrollerY = y
        applyOffset()
        if (scroller.isFinished) {
            // Once the animation ends, any offset of a pixel or more is settled again; anything
            // smaller is snapped to exact rest.
            if (abs(scrollOffset) >= 1f) settle() else scrollOffset = 0f
        }
        // Keeps frames coming until computeScrollOffset reports the Scroller is done.
        postInvalidateOnAnimation()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, resources.displayMetrics)
        // Measured with the selected paint at the wider of the two ends, so the widest formatted
        // value fits when it is picked.
        val textWidth = max(selectedTextPaint.measureText(format(maxValue)), selectedTextPaint.measureText(format(minValue)))
        val fm = selectedTextPaint.fontMetrics
        // Each row is given twice the text height.
        val rowHeight = (fm.descent - fm.ascent) * 2f
        // resolveSize takes this size unless the parent's spec is exact or smaller.
        setMeasuredDimension(
            resolveSize((textWidth + padding * 2).toInt() + paddingLeft + paddingRight, widthMeasureSpec),
            resolveSize((rowHeight * wheelItemCount).toInt(), heightMeasureSpec)
        )
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val item = itemHeight()
        val centerY = height / 2f
        // With 3 rows, half is 1. The loop then draws from -2 to 2, one extra row on each side, so
        // rows sliding in at the edges are drawn too.
        val half = wheelItemCount / 2
        for (i in -half - 1..half + 1) {
            val v = valueAt(i) ?: continue
            // With a 300 px height, 3 rows and an offset of 30, the row at i = -1 is centred at
            // 150 - 100 + 30 = 80.
            val rowCenter = centerY + i * item + scrollOffset
            // A row takes the selected paint once its centre lies inside the middle band, that is,
            // after half a row of travel.
            val selected = abs(rowCenter - centerY) < item / 2
            val paint = if (selected) selectedTextPaint else textPaint
            val fm = paint.fontMetrics
            // Shifting by the mean of ascent and descent centres the glyphs on rowCenter rather
            // than sitting them on it.
            canvas.drawText(format(v), width / 2f, rowCenter - (fm.ascent + fm.descent) / 2, paint)
        }
        canvas.drawLine(0f, centerY - item / 2, width.toFloat(), centerY - item / 2, dividerPaint)
        canvas.drawLine(0f, centerY + item / 2, width.toFloat(), centerY + item / 2, dividerPaint)
    }
}
