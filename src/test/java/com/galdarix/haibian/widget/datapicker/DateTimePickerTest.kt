/*
 * Checks DateTimePicker and its NumberPicker wheels under Robolectric by tapping rows. picker
 * builds a 1080px wide picker with unbounded height so its wheels get a size. tap turns a step
 * into a y position one fifth of the height above or below the middle and sends a down/up pair
 * there. The tests cover cutting the day to the month's length, a minimum that limits only its own
 * day, and a wheel with fewer values than rows that does not wrap.
 */
package com.galdarix.haibian.widget.datapicker

import android.app.Application
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import com.galdarix.haibian.R
import com.galdarix.haibian.widget.datapicker.number_picker.NumberPicker
import java.util.Calendar
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DateTimePickerTest {

    private fun millis(month: Int, day: Int, hour: Int, minute: Int): Long =
        Calendar.getInstance().apply { clear(); set(2024, month, day, hour, minute) }.timeInMillis

    /** Taps the row above (step -1) or below (step 1) the middle of a wheel. */
    private fun tap(picker: NumberPicker, step: Int) {
        // One fifth of the height is one row of a five-row wheel. On the 500px wheel below, step 1
        // taps at y = 250 + 100 = 350.
        val y = picker.height / 2f + step * picker.height / 5f
        val t = SystemClock.uptimeMillis()
        picker.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10f, y, 0))
        picker.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10f, y, 0))
    }

    private fun picker(): DateTimePicker {
        val picker = DateTimePicker(RuntimeEnvironment.getApplication())
        picker.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), 0)
        picker.layout(0, 0, 1080, picker.measuredHeight)
        return picker
    }

    @Test
    fun dayIsCutToTheMonthsLength() {
        val picker = picker()
        picker.setDefaultMillisecond(millis(Calendar.JANUARY, 31, 10, 0))
        var picked = 0L
        picker.setOnDateTimeChangedListener { picked = it }
        // Registering the listener reports the current value at once, here January 31st at 10:00.
        assertEquals(millis(Calendar.JANUARY, 31, 10, 0), picked)

        tap(picker.findViewById<NumberPicker>(R.id.np_datetime_month)!!, 1)
        // One step down moves to February. 2024 is a leap year, so day 31 is cut to 29.
        assertEquals(millis(Calendar.FEBRUARY, 29, 10, 0), picked)
    }

    @Test
    fun minimumLimitsTheWheelsOnlyAtItsOwnDay() {
        val picker = picker()
        picker.setMinMillisecond(millis(Calendar.FEBRUARY, 10, 8, 30))
        picker.setDefaultMillisecond(millis(Calendar.FEBRUARY, 5, 12, 0))
        var picked = 0L
        picker.setOnDateTimeChangedListener { picked = it }
        // The default, February 5th, lies before the minimum and is raised to it: February 10th at
        // 8:30.
        assertEquals(millis(Calendar.FEBRUARY, 10, 8, 30), picked)

        // Above the 10th the day wheel wraps round to the month's last day; the hour keeps 8:30.
        tap(picker.findViewById<NumberPicker>(R.id.np_datetime_day)!!, -1)
        assertEquals(millis(Calendar.FEBRUARY, 29, 8, 30), picked)
        // Away from the minimum's day the hour wheel runs from 0 again.
        tap(picker.findViewById<NumberPicker>(R.id.np_datetime_hour)!!, -1)
        assertEquals(millis(Calendar.FEBRUARY, 29, 7, 30), picked)
    }

    @Test
    fun fewerValuesThanRowsDoNotWrap() {
        val picker = NumberPicker(RuntimeEnvironment.getApplication())
        picker.wheelItemCount = 5
        picker.maxValue = 3
        picker.minValue = 1
        picker.value = 1
        picker.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY))
        picker.layout(0, 0, 200, 500)
        val changes = mutableListOf<Int>()
        picker.onValueChangedListener = NumberPicker.OnValueChangeListener { _, _, new -> changes.add(new) }

        // With values 1 to 3 and five rows, tapping above 1 changes nothing. Taps below step to 2
        // and then 3, and a further tap at 3 changes nothing.
        tap(picker, -1)
        tap(picker, 1)
        tap(picker, 1)
        tap(picker, 1)
        assertEquals(listOf(2, 3), changes)
    }
}
