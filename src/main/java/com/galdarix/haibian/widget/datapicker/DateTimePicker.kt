/*
 * Holds one Calendar as the picked time and keeps the NumberPicker wheels in step with it. A wheel
 * change rebuilds the Calendar from every wheel in onWheelChanged, clamps it into the range, then
 * refresh resets each wheel's range and value from it before the listener is told. Every setter
 * that touches the time or the bounds runs clamp and then refresh, and every setter that touches
 * looks runs applyStyle. setLayout can be called again at any time: the wheels are looked up
 * afresh, and the stored wrap, style and display settings are applied to them again.
 */
package com.galdarix.haibian.widget.datapicker

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.galdarix.haibian.R
import com.galdarix.haibian.widget.datapicker.number_picker.NumberPicker
import java.util.Calendar

/**
 * Date and time picker of up to six NumberPicker wheels (year, month, day, hour, minute, second)
 * from the layout given by dt_layout or setLayout (0: dt_layout_date_picker). The wheels limit
 * one another so the picked time stays between the minimum and the maximum: the day wheel ends
 * at the month's last day (29 in February 2024), and in the minimum's (maximum's) year the month
 * wheel starts (ends) at its month, and so on down to the second. Each change is reported in
 * milliseconds.
 */
class DateTimePicker @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    /**
     * Wheel types double as indexes into PICKER_IDS, FIELDS, pickers, wrap and labels, so they
     * must stay 0 to 5 in this order.
     */
    companion object {
        const val YEAR = 0
        const val MONTH = 1
        const val DAY = 2
        const val HOUR = 3
        const val MIN = 4
        const val SECOND = 5

        /** Numbers only, without unit labels. */
        const val GLOBAL_LOCAL = 0

        /** Numbers followed by the unit labels of setLabelText (年, 月, 日 …). */
        const val GLOBAL_CHINA = 1

        /**
         * View ids of the wheels, in type order.
         */
        private val PICKER_IDS = intArrayOf(
            R.id.np_datetime_year, R.id.np_datetime_month, R.id.np_datetime_day,
            R.id.np_datetime_hour, R.id.np_datetime_minute, R.id.np_datetime_second
        )
        /**
         * Calendar field behind each wheel, in type order; MONTH counts from 0 here, while the
         * wheel counts from 1.
         */
        private val FIELDS = intArrayOf(
            Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND
        )
    }

    /**
     * An entry stays null when the layout has no view with that type's id.
     */
    private val pickers = arrayOfNulls<NumberPicker>(6)
    /**
     * The only record of the picked time. A wheel that is hidden or absent still takes its part of
     * the time from here.
     */
    private val calendar = Calendar.getInstance()
    /**
     * Kept apart from the wheels so that a layout inflated later gets the same wrapping.
     */
    private val wrap = BooleanArray(6) { true }
    private var displayType = intArrayOf(YEAR, MONTH, DAY, HOUR, MIN, SECOND)
    private var labels = arrayOf("年", "月", "日", "时", "分", "秒")
    private var showLabel = true
    private var global = GLOBAL_CHINA
    private var themeColor = 0xFF007AFF.toInt()
    private var normalTextSize: Float
    private var selectTextSize: Float
    private var textBold = false
    private var selectedTextBold = false
    /**
     * 0 stands for the default bound built in minCalendar or maxCalendar.
     */
    private var minMillisecond = 0L
    private var maxMillisecond = 0L
    private var onDateTimeChanged: ((Long) -> Unit)? = null

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.DateTimePicker, defStyle, 0)
        val layout: Int
        try {
            layout = a.getResourceId(R.styleable.DateTimePicker_dt_layout, 0)
            normalTextSize = a.getDimension(R.styleable.DateTimePicker_dt_normalTextSize, sp(13f))
            selectTextSize = a.getDimension(R.styleable.DateTimePicker_dt_selectTextSize, sp(15f))
            showLabel = a.getBoolean(R.styleable.DateTimePicker_dt_showLabel, true)
            textBold = a.getBoolean(R.styleable.DateTimePicker_dt_textBold, false)
            selectedTextBold = a.getBoolean(R.styleable.DateTimePicker_dt_selectedTextBold, false)
            themeColor = a.getColor(R.styleable.DateTimePicker_dt_themeColor, themeColor)
        } finally {
            a.recycle()
        }
        // Brings the current time into the default range before any wheel exists.
        clamp()
        setLayout(layout)
    }

    /**
     * Replaces the wheels with those of another layout, found by the np_datetime_* ids; 0 means
     * dt_layout_date_picker.
     */
    fun setLayout(layout: Int) {
        removeAllViews()
        // Inflates straight into this view, so the wheels become its children.
        LayoutInflater.from(context).inflate(if (layout == 0) R.layout.dt_layout_date_picker else layout, this, true)
        for (type in 0..5) {
            val picker = findViewById<NumberPicker>(PICKER_IDS[type])
            pickers[type] = picker
            // A layout may leave out wheels; that part of the time then simply cannot be changed
            // by the user.
            picker ?: continue
            picker.wrapSelectorWheel = wrap[type]
            // The listener ignores the values it is passed, because onWheelChanged rereads every
            // wheel.
            picker.onValueChangedListener = NumberPicker.OnValueChangeListener { _, _, _ -> onWheelChanged() }
        }
        applyStyle()
        applyDisplayType()
        refresh()
    }

    fun showLabel(show: Boolean) {
        showLabel = show
        applyStyle()
    }

    fun setLabelText(
        year: String = labels[0], month: String = labels[1], day: String = labels[2],
        hour: String = labels[3], min: String = labels[4], second: String = labels[5]
    ) {
        // Each label left out keeps its current text, because the defaults read the current
        // labels.
        labels = arrayOf(year, month, day, hour, min, second)
        applyStyle()
    }

    /**
     * GLOBAL_CHINA shows the unit labels after the numbers, GLOBAL_LOCAL numbers only.
     */
    fun setGlobal(global: Int) {
        this.global = global
        applyStyle()
    }

    /**
     * Shows only the wheels of these types (YEAR … SECOND); null shows all. A hidden wheel keeps
     * its part of the time.
     */
    fun setDisplayType(types: IntArray?) {
        displayType = types ?: intArrayOf(YEAR, MONTH, DAY, HOUR, MIN, SECOND)
        applyDisplayType()
    }

    /**
     * Whether the wheels of these types (null: all) wrap round at their ends.
     */
    fun setWrapSelectorWheel(types: MutableList<Int>? = null, wrapSelector: Boolean = true) {
        for (type in 0..5) {
            // types holds wheel types (YEAR … SECOND), not Calendar fields.
            if (types == null || types.contains(type)) {
                wrap[type] = wrapSelector
                pickers[type]?.wrapSelectorWheel = wrapSelector
            }
        }
    }

    /**
     * Text sizes in sp of the other rows and of the picked row.
     */
    fun setTextSize(normal: Int, select: Int) {
        normalTextSize = sp(normal.toFloat())
        selectTextSize = sp(select.toFloat())
        applyStyle()
    }

    fun setThemeColor(color: Int) {
        themeColor = color
        applyStyle()
    }

    /**
     * Earliest time that can be picked; 0 means 1900-01-01 00:00:00.
     */
    fun setMinMillisecond(millisecond: Long) {
        minMillisecond = millisecond
        clamp()
        refresh()
    }

    /**
     * Latest time that can be picked; 0 means 2100-12-31 23:59:59.
     */
    fun setMaxMillisecond(millisecond: Long) {
        maxMillisecond = millisecond
        clamp()
        refresh()
    }

    /**
     * The time shown at first, moved into the allowed range; 0 means now. Not reported.
     */
    fun setDefaultMillisecond(millisecond: Long) {
        // clamp moves a time outside the bounds onto the nearest bound before the wheels are
        // refreshed.
        calendar.timeInMillis = if (millisecond == 0L) System.currentTimeMillis() else millisecond
        clamp()
        refresh()
    }

    /**
     * The callback gets the time shown at once, then every time a wheel changes it.
     */
    fun setOnDateTimeChangedListener(callback: ((Long) -> Unit)?) {
        onDateTimeChanged = callback
        // Invoked at once with the current time, even if no wheel has changed.
        callback?.invoke(calendar.timeInMillis)
    }

    private fun minCalendar(): Calendar = Calendar.getInstance().apply {
        if (minMillisecond == 0L) {
            // clear() zeroes every field, milliseconds included, so the bound falls exactly on the
            // second set below, in the default time zone.
            clear()
            set(1900, Calendar.JANUARY, 1, 0, 0, 0)
        } else {
            timeInMillis = minMillisecond
        }
    }

    private fun maxCalendar(): Calendar = Calendar.getInstance().apply {
        if (maxMillisecond == 0L) {
            clear()
            set(2100, Calendar.DECEMBER, 31, 23, 59, 59)
        } else {
            timeInMillis = maxMillisecond
        }
    }

    private fun clamp() {
        val min = minCalendar().timeInMillis
        val max = maxCalendar().timeInMillis
        // With the bounds reversed the time is left as it is, and the wheels then follow whatever
        // ranges refresh gives them.
        if (min > max) return
        calendar.timeInMillis = calendar.timeInMillis.coerceIn(min, max)
    }

    /**
     * Builds the time from the wheels, the day cut to the month's length, and keeps it in range.
     */
    private fun onWheelChanged() {
        // A missing wheel falls back to the held time through valueOf, so hiding a wheel never
        // resets its part.
        val values = IntArray(6) { type -> pickers[type]?.value ?: valueOf(type) }
        // Setting day 1 first keeps a day larger than the new month, such as the 31st, from
        // rolling the date into the next month before getActualMaximum is read.
        calendar.set(Calendar.DAY_OF_MONTH, 1)
        calendar.set(Calendar.YEAR, values[YEAR])
        calendar.set(Calendar.MONTH, values[MONTH] - 1)
        // With a 28-day February picked while the day wheel shows 31, the day becomes min(31, 28)
        // = 28.
        calendar.set(Calendar.DAY_OF_MONTH, minOf(values[DAY], calendar.getActualMaximum(Calendar.DAY_OF_MONTH)))
        calendar.set(Calendar.HOUR_OF_DAY, values[HOUR])
        calendar.set(Calendar.MINUTE, values[MIN])
        calendar.set(Calendar.SECOND, values[SECOND])
        // Wheel values can combine into a time outside the range, for example an early month in
        // the minimum's year; clamp pulls it back onto the bound.
        clamp()
        // The wheel ranges depend on the new time (month length, whether a larger unit now equals
        // a bound), so they are rebuilt before the report.
        refresh()
        onDateTimeChanged?.invoke(calendar.timeInMillis)
    }

    /** A wheel's value for the time held: months count from 1. */
    private fun valueOf(type: Int): Int = calendar.get(FIELDS[type]) + if (type == MONTH) 1 else 0

    /**
     * Sets each wheel's range and value from the time held. A wheel is limited by the minimum
     * (maximum) only while every larger unit equals the minimum's (maximum's).
     */
    private fun refresh() {
        // The bounds are rebuilt on every call, since minMillisecond and maxMillisecond may have
        // changed.
        val min = minCalendar()
        val max = maxCalendar()
        // The year wheel is always limited by the bounds. Each smaller wheel stays limited only
        // while every wheel above it sits on the bound's value.
        var atMin = true
        var atMax = true
        for (type in 0..5) {
            val field = FIELDS[type]
            val offset = if (type == MONTH) 1 else 0
            // With a minimum of the 15th of March and a held time of the 10th of May in the same
            // year, the year wheel sits on its low, so the month wheel starts at 3. Because 5 is
            // not 3, atMin turns false, and the day wheel starts at the Calendar's actual minimum
            // of 1.
            val low = if (atMin) min.get(field) + offset else calendar.getActualMinimum(field) + offset
            // The actual maximum is read from the held time, which is why the day wheel ends at
            // the held month's own length.
            val high = if (atMax) max.get(field) + offset else calendar.getActualMaximum(field) + offset
            val value = valueOf(type)
            pickers[type]?.let {
                // The NumberPicker setters raise or lower each other and coerce value into the
                // range, so these three assignments always leave the wheel consistent.
                it.minValue = low
                it.maxValue = high
                it.value = value
            }
            // Compares against the wheel's own value and not the bound, so the first wheel off its
            // bound frees every smaller wheel.
            atMin = atMin && value == low
            atMax = atMax && value == high
        }
    }

    private fun applyStyle() {
        for (type in 0..5) {
            val picker = pickers[type] ?: continue
            picker.textSize = normalTextSize
            picker.selectedTextSize = selectTextSize
            picker.selectedTextColor = themeColor
            picker.dividerColor = themeColor
            picker.setTextBold(textBold)
            picker.setSelectedTextBold(selectedTextBold)
            // The formatter reads showLabel, global and labels each time it formats. Setting it
            // again also makes the wheel remeasure its width.
            picker.formatter = NumberPicker.Formatter { value ->
                val text = if (type == YEAR) value.toString() else String.format("%02d", value)
                if (showLabel && global == GLOBAL_CHINA) text + labels[type] else text
            }
        }
    }

    private fun applyDisplayType() {
        for (type in 0..5) {
            // GONE gives the hidden wheel's space to the wheels left.
            pickers[type]?.visibility = if (displayType.contains(type)) View.VISIBLE else View.GONE
        }
    }

    /**
     * Turns sp into pixels for the current display, because NumberPicker text sizes are in pixels.
     */
    private fun sp(value: Float): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, resources.displayMetrics)
}
