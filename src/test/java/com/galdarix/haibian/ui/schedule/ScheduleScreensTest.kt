/*
 * Covers creating schedules, the form's checks, answering invitations and how schedules appear on
 * the schedule tab. Each test signs in as a seed user, sets the enterprise id the screens read,
 * then works through CreateScheduleActivity, ScheduleDetailActivity or a ScheduleFragment hosted
 * in a bare activity. Setup and checks that need no screen go straight to ScheduleRepository,
 * usually inside runBlocking. Titles carry System.nanoTime so a schedule left behind by an earlier
 * run cannot match. Errors are read from ToastDialog fragments, and pop-ups from the shadow
 * application's most recent popup window.
 */
package com.galdarix.haibian.ui.schedule

import android.content.Intent
import android.graphics.RectF
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.galdarix.dcmsdk.TestServer
import com.galdarix.dcmsdk.data.ScheduleRepository
import com.galdarix.haibian.R
import com.galdarix.haibian.widget.ScheduleTipPopupWindow
import com.galdarix.haibian.widget.ToastDialog
import com.galdarix.haibian.widget.datapicker.number_picker.NumberPicker
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.RuntimeEnvironment
import java.text.SimpleDateFormat
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class ScheduleScreensTest {

    /**
     * Polls done, running only the main looper tasks already due and sleeping 20 ms of real time,
     * until it holds or 10 s pass.
     */
    private fun waitFor(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /** Signs in as the seed user of this phone, with the user id the screens read. */
    private fun signIn(phone: String, id: Int) {
        TestServer.signIn(phone)
        // The id is stored under "id_enterprise", which the schedule screens read as the current
        // user.
        MMKV.defaultMMKV().putInt("id_enterprise", id)
    }

    /**
     * Returns the message of every ToastDialog in the fragment's child fragments. A dialog whose
     * view is not built yet is skipped instead of failing.
     */
    private fun toasts(fragment: Fragment) = fragment.childFragmentManager.fragments.filterIsInstance<ToastDialog>()
        .mapNotNull { it.view?.findViewById<TextView>(R.id.tvMessage)?.text?.toString() }

    /**
     * Same as the fragment version, for dialogs shown through the activity's own fragment manager.
     */
    private fun toasts(act: AppCompatActivity) = act.supportFragmentManager.fragments.filterIsInstance<ToastDialog>()
        .mapNotNull { it.view?.findViewById<TextView>(R.id.tvMessage)?.text?.toString() }

    /**
     * The idle lets CreateScheduleActivity add its fragment; single fails if there is none or more
     * than one.
     */
    private fun openForm(): Pair<CreateScheduleActivity, CreateScheduleFragment> {
        val act = Robolectric.buildActivity(CreateScheduleActivity::class.java,
            Intent().putExtra("titleName", "创建日程")).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return act to act.supportFragmentManager.fragments.filterIsInstance<CreateScheduleFragment>().single()
    }

    /** Clicks the view of this id in the pop-up shown last. */
    private fun clickInPopup(id: Int) {
        // Only the popup shown most recently is searched, so this must follow the click that
        // opened it.
        shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.findViewById<View>(id).performClick()
    }

    @Test
    fun createdScheduleWithItsRepeatAndRemindShowsOnItsDayAndInTheDetail() {
        signIn("13800000003", 103)
        // The nanoTime suffix makes the title unique, so single and any below cannot match a
        // schedule from another run or test.
        val title = "周会" + System.nanoTime()
        val (form, fragment) = openForm()
        form.findViewById<EditText>(R.id.et_schedule_title).setText(title)
        form.findViewById<View>(R.id.rl_repeat).performClick()
        clickInPopup(R.id.tv_set_schedule_week_repeat)
        form.findViewById<View>(R.id.rl_remind).performClick()
        clickInPopup(R.id.tv_schedule_remind_time_15)
        assertEquals("每周" to "提前15分钟", form.findViewById<TextView>(R.id.tv_repeat).text.toString() to
            form.findViewById<TextView>(R.id.tv_remind).text.toString())
        form.findViewById<View>(R.id.tv_submit).performClick()
        waitFor("the form to close") { form.isFinishing }
        // Closing with no toast shows that the form passed its checks and the server accepted it.
        assertTrue(toasts(fragment).isEmpty())

        // The new schedule starts at the next full hour: the schedule tab shows it on that day
        val start = Calendar.getInstance().apply {
            set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0); add(Calendar.HOUR_OF_DAY, 1)
        }
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val tab = ScheduleFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, tab).commitNow()
        // The day is taken from start, not from today. At 14:37 start is 15:00 the same day; at
        // 23:30 it is 00:00 the next day, and the calendar jumps there.
        tab.requireView().findViewById<com.galdarix.haibian.widget.calendar.NCalendar>(R.id.schedule_calendar)
            .jumpDate(SimpleDateFormat("yyyy-MM-dd").format(start.time))
        // Called directly so the schedules of the day just jumped to are requested from the
        // server.
        tab.getMySchedule()
        // onMonthChange returns the events the tab is holding; its arguments are not used to pick
        // them here. The !! fails if the tab gives null.
        waitFor("the schedule on its day") { tab.onMonthChange(0, 0, 0)!!.any { it.getName() == title } }
        val event = tab.onMonthChange(0, 0, 0)!!.single { it.getName() == title }
        assertEquals(start.timeInMillis, event.startTime.timeInMillis)

        // Tapping it opens its detail, with the choices as the server keeps them
        tab.onEventClick(event, RectF())
        // onEventClick with an empty rectangle is enough to start the detail screen, which is read
        // from the host's queue.
        val opened = shadowOf(host).nextStartedActivity
        assertEquals(ScheduleDetailActivity::class.java.name, opened.component?.className)
        val detail = Robolectric.buildActivity(ScheduleDetailActivity::class.java, opened).setup().get()
        waitFor("the detail") { detail.findViewById<TextView>(R.id.tv_title).text.toString() == title }
        assertEquals("每周" to "提前15分钟", detail.findViewById<TextView>(R.id.tv_repeat).text.toString() to
            detail.findViewById<TextView>(R.id.tv_remind).text.toString())
        val sent = runBlocking { ScheduleRepository(detail).getScheduleDetail(event.id, start.timeInMillis).data }
        // These are the server's stored values for type, repeat and reminder, compared as raw
        // numbers with the choices made in the form.
        assertEquals(listOf(1, 2, 8), listOf(sent.type, sent.repeatType, sent.remindTime))
        // the creator answers nothing
        assertEquals(View.GONE, detail.findViewById<View>(R.id.ll_change_schedule).visibility)
    }

    @Test
    fun anEndBeforeTheStartIsRefused() {
        signIn("13800000003", 103)
        val (form, fragment) = openForm()
        form.findViewById<EditText>(R.id.et_schedule_title).setText("回顾")
        // the end picker, one year back
        form.findViewById<View>(R.id.rl_end_time).performClick()
        // Taken right after the click, so it is the end-time picker's popup.
        val popup = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView
        val year = popup.findViewById<NumberPicker>(R.id.np_datetime_year)
        // The picker is measured at exactly 1080 px wide with an unspecified height, then laid out
        // at the height it asked for. This gives the year wheel a real height to tap on.
        popup.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), 0)
        popup.layout(0, 0, 1080, popup.measuredHeight)
        // Lands at three tenths of the wheel's height, above its middle row. With a 500 px tall
        // wheel, 250 − 100 gives y = 150.
        val y = year.height / 2f - year.height / 5f
        val t = SystemClock.uptimeMillis()
        // The down and up go straight to the wheel, 50 ms apart at one point, so it sees a tap
        // rather than a drag.
        year.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10f, y, 0))
        year.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10f, y, 0))
        popup.findViewById<View>(R.id.dialog_submit).performClick()

        form.findViewById<View>(R.id.tv_submit).performClick()
        waitFor("the refusal") { toasts(fragment).isNotEmpty() }
        // The form shows exactly this one message and stays open, so an end before the start is
        // refused on the device before anything is sent.
        assertEquals(listOf("结束时间不能早于开始时间"), toasts(fragment))
        assertFalse(form.isFinishing)
    }

    @Test
    fun acceptWarnsOfAConflictAndThenReachesTheServerAsDoesReject() {
        // Three days ahead at 15 o'clock, with the current minutes kept. The invitee's own
        // half-hour meeting below and the hour-long invitation both start at this time, so they
        // overlap.
        val at = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, 3); set(Calendar.HOUR_OF_DAY, 15) }.timeInMillis
        // the invitee already holds an accepted schedule at that time
        signIn("13800000004", 104)
        runBlocking {
            // Created as the invitee, so the meeting already in that account's calendar is what
            // the conflict warning counts.
            ScheduleRepository(TestServer.start()).createSchedule("自己的会", 1, at, at + 1_800_000, null, null, 5, 0, null, null, null)
        }
        signIn("13800000002", 102)
        // Created as another user, with the invitee as member, so it reaches the invitee as an
        // invitation.
        val invite = runBlocking {
            ScheduleRepository(TestServer.start()).createSchedule("评审", 1, at, at + 3_600_000,
                listOf(ScheduleRepository.Member(2, 104)), null, 5, 0, null, null, null).data
        }
        signIn("13800000004", 104)
        // Asks the server each time it is called, so the waits below see each answer once it has
        // been stored.
        val status = { runBlocking { ScheduleRepository(TestServer.start()).getScheduleDetail(invite.id, at).data.status } }

        val detail = Robolectric.buildActivity(ScheduleDetailActivity::class.java,
            Intent().putExtra("scheduleId", invite.id).putExtra("startTime", at)).setup().get()
        val accept = detail.findViewById<TextView>(R.id.tv_accpet)
        waitFor("the invitation") { accept.isShown }
        assertEquals(View.VISIBLE, detail.findViewById<View>(R.id.tv_reject).visibility)
        accept.performClick()
        // Accepting an overlapping invitation first shows this warning instead of answering.
        waitFor("the conflict warning") { shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow is ScheduleTipPopupWindow }
        val warning = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView
        assertTrue(warning.findViewById<TextView>(R.id.tvTip).text.contains("有1个日程与之冲突"))
        // The status is still 0 while the warning is open, so nothing is sent until tvAccept is
        // pressed.
        assertEquals(0, status())
        warning.findViewById<View>(R.id.tvAccept).performClick()
        waitFor("the acceptance") { status() == 1 }

        // accepted now: only "change to reject" is offered
        val reject = detail.findViewById<TextView>(R.id.tv_reject)
        // After accepting, the accept button is hidden and the reject button's text changes, so
        // only a switch to rejecting is offered.
        waitFor("the answer offered") { !accept.isShown && reject.text.toString() == "改为拒绝" }
        reject.performClick()
        waitFor("the rejection") { status() == 2 }
        // Apart from the two confirmations, no message may appear, so neither answer shows an
        // error.
        assertNull(toasts(detail).firstOrNull { it != "已接受" && it != "已拒绝" })
    }

    @Test
    fun anInvitationWhoseTitleHoldsAPercentSignShowsAsPendingOnTheScheduleTab() {
        // Today at 10:00, with the current seconds kept.
        val at = Calendar.getInstance().apply { set(Calendar.HOUR_OF_DAY, 10); set(Calendar.MINUTE, 0) }.timeInMillis
        val title = "完成率100%" + System.nanoTime()
        signIn("13800000002", 102)
        runBlocking {
            ScheduleRepository(TestServer.start()).createSchedule(title, 1, at, at + 3_600_000,
                listOf(ScheduleRepository.Member(2, 104)), null, 5, 0, null, null, null)
        }
        signIn("13800000004", 104)
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val tab = ScheduleFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, tab).commitNow()
        // The invitee's tab must show the pending prefix, and the title's percent sign must come
        // through unchanged, or the names will never match.
        waitFor("the invitation today") { tab.onMonthChange(0, 0, 0)!!.any { it.getName() == "[待确认]$title" } }
    }

    @Test
    fun theDescriptionWrittenInItsEditorIsSentWithTheSchedule() {
        signIn("13800000003", 103)
        val title = "述职" + System.nanoTime()
        val (form, _) = openForm()
        form.findViewById<EditText>(R.id.et_schedule_title).setText(title)
        form.findViewById<View>(R.id.rl_schedule_desc).performClick()
        // The description editor is started for a result, and its request is kept so the result
        // can be handed back.
        val request = shadowOf(form).nextStartedActivityForResult
        val editor = Robolectric.buildActivity(ScheduleDescriptionActivity::class.java, request.intent).setup().get()
        editor.findViewById<EditText>(R.id.et_schedule_desc).setText("带上季度数据\n十分钟以内")
        editor.findViewById<View>(R.id.tv_submit).performClick()
        // Hands the editor's result code and data to the form, which shows the text, line break
        // included.
        shadowOf(form).receiveResult(request.intent, shadowOf(editor).resultCode, shadowOf(editor).resultIntent)
        assertEquals("带上季度数据\n十分钟以内", form.findViewById<TextView>(R.id.tv_schedule_desc).text.toString())
        form.findViewById<View>(R.id.tv_submit).performClick()
        waitFor("the form to close") { form.isFinishing }

        val start = Calendar.getInstance().apply {
            set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0); add(Calendar.HOUR_OF_DAY, 1)
        }.timeInMillis
        val repository = ScheduleRepository(form)
        // Looks up the day of the next full hour, where the form puts a new schedule. single finds
        // the new schedule by its unique title.
        val made = runBlocking { repository.getMySchedule(SimpleDateFormat("yyyy-MM-dd").format(start), null).data }
            .timeSchedule!!.single { it.title == title }
        assertEquals("带上季度数据\n十分钟以内", runBlocking { repository.getScheduleDetail(made.id, start).data.description })
    }

    @Test
    fun aDayPickedInTheMonthViewShowsItsAllDaySchedules() {
        signIn("13800000005", 105)
        // Gives midnight plus days from today in milliseconds, so day(0) to day(1) − 1 spans all
        // of today.
        val day = { plus: Int -> Calendar.getInstance().apply {
            add(Calendar.DAY_OF_MONTH, plus); set(Calendar.HOUR_OF_DAY, 0); set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0)
        }.timeInMillis }
        val today = "今天全天" + System.nanoTime()
        val later = "后天全天" + System.nanoTime()
        runBlocking {
            val repository = ScheduleRepository(TestServer.start())
            // Each all-day schedule runs from one midnight to 1 ms before the next, so it belongs
            // to exactly one day.
            repository.createSchedule(today, 0, day(0), day(1) - 1, null, null, 0, 0, null, null, null)
            repository.createSchedule(later, 0, day(2), day(3) - 1, null, null, 0, 0, null, null, null)
        }
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val tab = ScheduleFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, tab).commitNow()
        val allDay = tab.requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.schedule_all_day_recycler)
        val shown = { (0 until allDay.childCount).map { allDay.getChildAt(it).findViewById<TextView>(R.id.tv_schedule_name).text.toString() } }
        // Each round also moves the looper clock 50 ms, so delayed list updates are run too.
        waitFor("today's all-day schedule") { shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50)); today in shown() }

        val calendar = tab.requireView().findViewById<com.galdarix.haibian.widget.calendar.NCalendar>(R.id.schedule_calendar)
        calendar.toMonth()
        // The second of looper time lets the switch to the month view finish before a date is
        // picked.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        calendar.jumpDate(SimpleDateFormat("yyyy-MM-dd").format(day(2)))
        waitFor("that day's all-day schedule") { shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50)); later in shown() }
        // The list now holds only the day that was picked, so today's schedule has left it.
        assertFalse(today in shown())
    }
}
