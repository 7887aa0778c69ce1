/*
 * Drives the NCalendar view and the Calendar.isSameDay extension under Robolectric. The calendar
 * is measured and laid out 700px wide so it can take touches. Its listener records each reported
 * date with its click flag. Jumps and a horizontal swipe must report only a change to a new day
 * within range. The isSameDay check must ignore the time of day but not the year.
 */
package com.galdarix.haibian.widget.calendar

import android.app.Application
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import com.galdarix.haibian.widget.calendar.entity.NDate
import com.galdarix.haibian.widget.calendar.listener.OnCalendarChangedListener
import com.galdarix.haibian.widget.datapicker.ext.isSameDay
import java.util.Calendar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NCalendarTest {

    @Test
    fun jumpsAndSwipesReportOnlyNewDaysInRange() {
        val calendar = NCalendar(RuntimeEnvironment.getApplication())
        calendar.measure(View.MeasureSpec.makeMeasureSpec(700, View.MeasureSpec.EXACTLY), 0)
        calendar.layout(0, 0, 700, calendar.measuredHeight)
        val days = mutableListOf<String>()
        calendar.setOnCalendarChangedListener(object : OnCalendarChangedListener {
            override fun onCalendarDateChanged(date: NDate?, isClick: Boolean) {
                days.add("${date!!.localDate}/$isClick")
            }

            override fun onCalendarStateChanged(isMonthSate: Boolean) {}
        })
        // Setting up the view may already report the starting date, so the list is emptied before
        // the steps under test.
        days.clear()

        calendar.jumpDate("2030-03-12")
        // Jumping again to the day already shown adds nothing to the list.
        calendar.jumpDate("2030-03-12")
        // The jump to 2100 adds nothing either, as the expected list below shows.
        calendar.jumpDate("2100-01-01")
        val t = SystemClock.uptimeMillis()
        // This drag goes right to left by 500px in 80ms and moves one page on. From 2030-03-12 it
        // reports 2030-03-19, one week later, with isClick false.
        calendar.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 600f, 20f, 0))
        calendar.onTouchEvent(MotionEvent.obtain(t, t + 80, MotionEvent.ACTION_UP, 100f, 25f, 0))
        assertEquals(listOf("2030-03-12/false", "2030-03-19/false"), days)
    }

    @Test
    fun sameDayComparesTheDateNotTheTime() {
        val morning = Calendar.getInstance().apply { clear(); set(2023, Calendar.JANUARY, 5, 8, 0) }
        val night = Calendar.getInstance().apply { clear(); set(2023, Calendar.JANUARY, 5, 23, 59) }
        val nextYear = Calendar.getInstance().apply { clear(); set(2024, Calendar.JANUARY, 5, 8, 0) }
        assertTrue(morning.isSameDay(night))
        assertFalse(morning.isSameDay(nextYear))
    }
}
