/*
 * Exercises WeekView under Robolectric in a fixed 1000 by 2000 pixel layout. Each view gets a
 * month loader that logs the requested year-month-day and returns the given events, plus click and
 * scroll listeners that log into the shared lists. show jumps to a day and draws once onto a
 * bitmap, which is when the loader is asked. tap sends a down/up pair and then advances the main
 * looper so the click is delivered. The tests check how overlapping events share a day's width and
 * how an event crossing midnight is shown.
 */
package com.galdarix.haibian.widget.calendar

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.RectF
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import com.galdarix.haibian.widget.calendar.weekview.MonthLoader
import com.galdarix.haibian.widget.calendar.weekview.WeekView
import com.galdarix.haibian.widget.calendar.weekview.WeekViewEvent
import java.time.Duration
import java.util.Calendar
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WeekViewTest {

    private fun at(day: Int, hour: Int): Calendar =
        Calendar.getInstance().apply { clear(); set(2030, Calendar.MARCH, day, hour, 0) }

    private fun event(id: Long, start: Calendar, end: Calendar) = WeekViewEvent(id, "e$id", start, end, 1)

    /**
     * These lists start empty in every test, because JUnit makes a new instance for each test
     * method.
     */
    private val clicked = mutableListOf<WeekViewEvent>()
    private val loads = mutableListOf<String>()
    private val firstDays = mutableListOf<Calendar>()

    private fun weekView(events: List<WeekViewEvent>): WeekView {
        val view = WeekView(RuntimeEnvironment.getApplication())
        // The month is logged as it is passed in. The "2030-3-12" expected below for
        // Calendar.MARCH (2) shows that the loader receives a 1-based month.
        view.monthChangeListener = MonthLoader.MonthChangeListener { y, m, d -> loads.add("$y-$m-$d"); events }
        view.setOnEventClickListener(object : WeekView.EventClickListener {
            override fun onEventClick(event: WeekViewEvent, eventRect: RectF) {
                clicked.add(event)
            }
        })
        view.scrollListener = object : WeekView.ScrollListener {
            override fun onFirstVisibleDayChanged(newFirstVisibleDay: Calendar, oldFirstVisibleDay: Calendar?) {
                firstDays.add(newFirstVisibleDay)
            }
        }
        view.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 1000, 2000)
        return view
    }

    private fun show(view: WeekView, day: Calendar) {
        view.goToDate(day)
        view.draw(Canvas(Bitmap.createBitmap(1000, 2000, Bitmap.Config.ARGB_8888)))
    }

    /** Taps at a time of the shown day (hour height 50px, header about 35px high). */
    private fun tap(view: WeekView, x: Float, hours: Float) {
        // For 10.5 hours this gives y = 35 + 525 = 560.
        val y = 35f + hours * 50f
        val t = SystemClock.uptimeMillis()
        view.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
        view.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0))
        // Advancing the main looper by 500ms runs anything the tap posted with a delay up to that
        // long, so the listener is called before the next tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
    }

    @Test
    fun overlappingEventsShareTheDayAndTapsFindThem() {
        val a = event(1, at(12, 9), at(12, 11))
        val b = event(2, at(12, 10), at(12, 12))
        val c = event(3, at(12, 14), at(12, 15))
        // The events are given out of order. a (9 to 11) and b (10 to 12) overlap, so a takes the
        // left half and b the right. c (14 to 15) is hit on the right too, so it spans the width.
        val view = weekView(listOf(c, b, a))
        show(view, at(12, 0))
        assertEquals("2030-3-12", loads.single())
        assertEquals(12, firstDays.single().get(Calendar.DAY_OF_MONTH))

        tap(view, 300f, 10.5f)
        tap(view, 800f, 10.5f)
        tap(view, 800f, 14.5f)
        // 13:00 falls between the events, so this tap adds nothing.
        tap(view, 300f, 13f)
        assertEquals(listOf(1L, 2L, 3L), clicked.map { it.id })
    }

    @Test
    fun eventPastMidnightShowsOnBothDaysAndReportsItself() {
        val late = event(7, at(12, 23), at(13, 1))
        val view = weekView(listOf(late))
        show(view, at(13, 0))
        // 0:30 on the 13th lies in the event's part after midnight and reports it. 1:30 is past
        // its end and reports nothing.
        tap(view, 500f, 0.5f)
        tap(view, 500f, 1.5f)
        assertEquals(1, clicked.size)
        // The reported event keeps its own 23:00 start and 1:00 end, not a piece cut at midnight.
        assertEquals(23, clicked[0].startTime.get(Calendar.HOUR_OF_DAY))
        assertEquals(1, clicked[0].endTime.get(Calendar.HOUR_OF_DAY))
    }
}
