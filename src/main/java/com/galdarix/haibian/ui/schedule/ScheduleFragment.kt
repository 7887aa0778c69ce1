/*
 * Shows the user's schedule as a calendar strip that switches between week and month above an
 * hourly week view, with a separate list for all-day entries. Picking a date in the calendar moves
 * the week view. Scrolling the week view moves the calendar back and asks the view model for that
 * day's schedules and for calendar dot markers over a window around it. Each schedules result from
 * the view model is split into all-day items for the recycler and timed items for the week view,
 * which reads them back through onMonthChange. A popup menu changes the status filter in
 * scheduleStatus, and every schedule request passes it, sending null when no filter is set.
 */
package com.galdarix.haibian.ui.schedule

import android.content.Intent
import android.graphics.RectF
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.SizeUtils
import com.galdarix.dcmsdk.data.model.ScheduleDataBean
import com.galdarix.haibian.R
import com.galdarix.haibian.databinding.FragmentScheduleBinding
import com.galdarix.haibian.ui.BaseFragment
import com.galdarix.haibian.ui.IMViewModelFactory
import com.galdarix.haibian.ui.schedule.adapter.ScheduleAllDayAdapter
import com.galdarix.haibian.widget.ScheduleMenuPopWindow
import com.galdarix.haibian.widget.calendar.entity.NDate
import com.galdarix.haibian.widget.calendar.listener.OnCalendarChangedListener
import com.galdarix.haibian.widget.calendar.painter.InnerPainter
import com.galdarix.haibian.widget.calendar.weekview.DateTimeInterpreter
import com.galdarix.haibian.widget.calendar.weekview.MonthLoader
import com.galdarix.haibian.widget.calendar.weekview.WeekView
import com.galdarix.haibian.widget.calendar.weekview.WeekViewEvent
import com.galdarix.haibian.widget.calendar.weekview.WeekViewUtil
import com.galdarix.haibian.widget.datapicker.ext.isSameDay
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import org.joda.time.LocalDate

/**
 * Acts as the week view's listener for event clicks, long presses and period loading; long presses
 * are accepted but do nothing.
 */
class ScheduleFragment : BaseFragment<ScheduleViewModel>(), WeekView.EventClickListener,
    MonthLoader.MonthChangeListener, WeekView.EventLongPressListener,
    WeekView.EmptyViewLongPressListener {

    private lateinit var binding: FragmentScheduleBinding

    /**
     * True while the all-day list shows every item and false when it is collapsed to the first
     * two; the hint, the arrow and loadEvents all change it.
     */
    private var isShowAllDaySchedule = false
    private var menuPop: ScheduleMenuPopWindow? = null
    private var scheduleAllDayAdapter: ScheduleAllDayAdapter? = null
    /**
     * Checked in onResume to decide whether initData runs again before the brief refresh.
     */
    private var isFirstLoaded = true
    /**
     * Every all-day event from the latest schedules result; the adapter's click handler indexes
     * into this list, so the shown rows must start at index 0 in the same order.
     */
    private val allDayEvents: MutableList<WeekViewEvent> = mutableListOf()

    /**
     * Scratch holder that loadTimeScheduleEvents and loadEvents overwrite for each event they
     * build.
     */
    private var event: WeekViewEvent =
        WeekViewEvent(0L, "", Calendar.getInstance(), Calendar.getInstance(), 0)

    /**
     * Rows handed to the all-day adapter: either allDayEvents itself or a two-item view of its
     * start.
     */
    var showEvents = mutableListOf<WeekViewEvent>()

    /**
     * Overwritten for each all-day entry in loadEvents, which assigns new Calendar objects rather
     * than changing these.
     */
    private var startTime: Calendar = Calendar.getInstance()
    private var endTime: Calendar = Calendar.getInstance()

    /**
     * Each resume refreshes the calendar dots around firstVisibleDay; initData also runs again
     * while isFirstLoaded is true.
     */
    override fun onResume() {
        super.onResume()
        if (isFirstLoaded) {
            initData()
        }
        getMyBrief()
    }

    override fun inflateView(): View {
        binding = FragmentScheduleBinding.inflate(layoutInflater)
        return binding.root
    }

    /**
     * initViewModel must run first because it assigns viewModel, which initData and the listeners
     * use.
     */
    override fun viewCreated(view: View) {
        initViewModel()
        initData()
        initClick()
    }

    /**
     * Pixel sizes for the month-state bottom margin and the week view's upward offset; these
     * defaults hold only until initViewModel converts 240dp and 8dp using the display density.
     */
    var dpToInt240 = 100

    var dpToInt8 = 8

    private fun initViewModel() {
        viewModel = ViewModelProvider(this, IMViewModelFactory(requireContext()))
            .get(ScheduleViewModel::class.java)
        // At a density of 2.0, 240dp becomes 480 px and 8dp becomes 16 px; toInt drops any
        // fraction.
        dpToInt240 = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 240f, resources.displayMetrics
        ).toInt()
        dpToInt8 = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 8f, resources.displayMetrics
        ).toInt()
        binding.scheduleCalendar.setOnCalendarChangedListener(object : OnCalendarChangedListener {
            override fun onCalendarDateChanged(date: NDate?, isClick: Boolean) {
                // Converts the picked joda LocalDate to a java Date at the start of that day so
                // the week view can be given a Calendar.
                val selectedTime = date!!.localDate.toDate()
                val calendar = Calendar.getInstance()
                calendar.time = selectedTime

                // Joda's monthOfYear is 1-based, so the title shows the month number as people
                // write it.
                binding.tvTitle.text =
                    String.format("%s年%s月", date.localDate.year, date.localDate.monthOfYear)
                binding.weekView.goToDate(calendar)

                //选中今天时滚动到当前小时
                if (WeekViewUtil.today().isSameDay(calendar)) {
                    val currentHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY).toDouble()
                    binding.weekView.goToHour(currentHour)
                }
                // Both sides are start-of-day times, so the today button is hidden when the
                // selected date is today and shown for any other date.
                binding.floatingTodaySchedule.visibility =
                    if (LocalDate().toDate().time == selectedTime.time) View.GONE else View.VISIBLE
            }

            override fun onCalendarStateChanged(isMonthSate: Boolean) {
                binding.ivArrowDown.setImageDrawable(
                    ContextCompat.getDrawable(
                        requireContext(),
                        if (isMonthSate) R.mipmap.icon_schedule_arrow_up else R.mipmap.icon_schedule_arrow_down
                    )
                )

                // Month state gives the week view a 240dp bottom margin; both states keep a
                // negative 8dp top margin, so the week view overlaps the calendar by that amount.
                if (isMonthSate) {
                    (binding.weekView.layoutParams as LinearLayout.LayoutParams).setMargins(
                        0,
                        -dpToInt8,
                        0,
                        dpToInt240
                    )
                } else {
                    (binding.weekView.layoutParams as LinearLayout.LayoutParams).setMargins(
                        0,
                        -dpToInt8,
                        0,
                        0
                    )
                }
                //设置重新布局生效
                binding.weekView.layoutParams = binding.weekView.layoutParams as LinearLayout.LayoutParams

            }
        })


        binding.weekView.setOnEventClickListener(this)

        //切换周月历（101 为月视图，100 为周视图）
        binding.llScheduleSwitch.setOnClickListener {

            // Switches between the calendar's two state codes and sets the arrow icon to match,
            // keeping it consistent with the icon onCalendarStateChanged sets.
            if (binding.scheduleCalendar.state == 101) {
                binding.scheduleCalendar.toWeek()
                binding.ivArrowDown.setImageDrawable(
                    ContextCompat.getDrawable(
                        requireContext(),
                        R.mipmap.icon_schedule_arrow_down
                    )
                )
            } else if (binding.scheduleCalendar.state == 100) {
                binding.scheduleCalendar.toMonth()
                binding.ivArrowDown.setImageDrawable(
                    ContextCompat.getDrawable(
                        requireContext(),
                        R.mipmap.icon_schedule_arrow_up
                    )
                )
            }
        }

        binding.weekView.scrollListener =
            object : WeekView.ScrollListener {
                override fun onFirstVisibleDayChanged(
                    newFirstVisibleDay: Calendar,
                    oldFirstVisibleDay: Calendar?
                ) {
                    // Keeps the calendar strip on the week view's first visible day, formatted as
                    // yyyy-MM-dd by sdf.
                    binding.scheduleCalendar.jumpDate(sdf.format(newFirstVisibleDay.time))

                    // The brief is refetched only when the first visible day actually changes,
                    // using the same fixed offset before and after it as getMyBrief.
                    if (firstVisibleDay != newFirstVisibleDay.timeInMillis) {
                        firstVisibleDay = newFirstVisibleDay.timeInMillis
                        viewModel?.myBriefView(
                            newFirstVisibleDay.timeInMillis - 6024000000L,
                            newFirstVisibleDay.timeInMillis + 6024000000L
                        )
                    }
                    // Schedules are requested on every callback; a filter value of 0 is sent as
                    // null, so no status filter applies.
                    viewModel?.getMySchedule(
                        sdf.format(newFirstVisibleDay.time),
                        if (scheduleStatus == 0) null else scheduleStatus
                    )

                }

            }

        binding.weekView.monthChangeListener = this
        binding.weekView.eventLongPressListener = this
        binding.weekView.emptyViewLongPressListener = this

        // Uses full weekday abbreviations; passing true would cut them to one character.
        setupDateTimeInterpreter(false)
    }

    private fun setupDateTimeInterpreter(shortDate: Boolean) {
        binding.weekView.dateTimeInterpreter = object : DateTimeInterpreter {
            override fun interpretDate(date: Calendar): String {
                // Produces the uppercased weekday abbreviation followed by an unpadded month/day;
                // in an English locale, the fifth day of the third month falling on a Monday gives
                // MON 3/5.
                var weekday = SimpleDateFormat("EEE", Locale.getDefault()).format(date.time)
                val format = SimpleDateFormat(" M/d", Locale.getDefault())
                if (shortDate)
                    weekday = weekday[0].toString()
                return "${weekday.uppercase()}${format.format(date.time)}"
            }

            // Returns only the weekday, uppercased with the default locale.
            override fun interpretWeekTitle(date: Calendar): String {
                var weekday = SimpleDateFormat("EEE", Locale.getDefault()).format(date.time)
                if (shortDate)
                    weekday = weekday[0].toString()
                return weekday.uppercase(Locale.getDefault())
            }

            // Pads single-digit hours, so 7 gives 07:00 and 14 gives 14:00.
            override fun interpretTime(hour: Int): String {
                return StringBuilder().apply {
                    if (hour < 10) {
                        append('0');
                    }
                }.append(hour).append(":00").toString()
            }
        }
    }

    /**
     * Sends the first schedule request and registers the observers; each schedules result feeds
     * both the all-day list and the timed events.
     */
    private fun initData() {
        getMySchedule()
        binding.scheduleAllDayRecycler.layoutManager =
            LinearLayoutManager(requireActivity(), LinearLayoutManager.VERTICAL, false)
        viewModel?.schedules?.observe(this) {
            loadEvents(it?.daySchedule)
            loadTimeScheduleEvents(it?.timeSchedule)
        }

        viewModel?.scheduleBrief?.observe(this) {
            // Replaces the calendar's dot list with the brief result, or with an empty list when
            // the result is null or empty, then redraws all views so old dots do not remain.
            val painter = binding.scheduleCalendar.calendarPainter as InnerPainter
            if (it != null && it.isNotEmpty()) {
                painter.setPointList(it)
            } else {
                painter.setPointList(mutableListOf())
            }
            binding.scheduleCalendar.notifyAllView()
        }
    }

    /**
     * Requests the brief for a window that spans a fixed offset on either side of firstVisibleDay.
     */
    private fun getMyBrief() {
        viewModel?.let {
            it.myBriefView(firstVisibleDay - 6024000000L, firstVisibleDay + 6024000000L)
        }
    }

    /**
     * Timed events from the latest result; onMonthChange returns this same list object to the week
     * view.
     */
    private var timeScheduleEvents = mutableListOf<WeekViewEvent>()

    //周视图中显示日程
    private fun loadTimeScheduleEvents(timeSchedule: List<ScheduleDataBean>?) {
        // Cleared first so events from an earlier result or filter do not linger; a null input
        // still pushes an empty list so the week view drops its old events.
        timeScheduleEvents.clear()

        if (timeSchedule == null) {
            binding.weekView.addCurrentPeriodEvents(mutableListOf())
            return
        }

        timeSchedule.forEach {
            val mStartTime = Calendar.getInstance()
            val mEndTime = Calendar.getInstance()

            mStartTime.timeInMillis = it.startTime
            mEndTime.timeInMillis = it.endTime
            // Each event gets its own pair of Calendars from epoch millis, and its title carries
            // the status label from getEventTitle.
            event = WeekViewEvent(it.id, getEventTitle(it.title, it.status), mStartTime, mEndTime, it.status)
            // Statuses of 1 or lower use event_color_03; higher statuses, which getEventTitle
            // labels as rejected or canceled, use event_color_02.
            event.color = if (it.status > 1)
                resources.getColor(R.color.event_color_02)
            else
                resources.getColor(R.color.event_color_03)
            timeScheduleEvents.add(event)
        }
        binding.weekView.addCurrentPeriodEvents(timeScheduleEvents)
    }


    //显示全天日程
    private fun loadEvents(schedules: List<ScheduleDataBean>?) {
        // All-day items keep their raw title and a single color, unlike timed events.
        allDayEvents.clear()
        schedules?.forEach {
            startTime = Calendar.getInstance().apply { timeInMillis = it.startTime }
            endTime = Calendar.getInstance().apply { timeInMillis = it.endTime }

            event = WeekViewEvent(it.id, it.title, startTime, endTime, it.status)
            event.color = resources.getColor(R.color.event_color_03)

            allDayEvents.add(event)
        }
        // showEvents now refers to the same list object as allDayEvents, not a copy.
        showEvents = allDayEvents

        // With five all-day items, the first two rows are shown, the hint is formatted with 5 - 2
        // = 3, and the arrow points down for the collapsed state.
        when (showEvents.size) {
            0 -> {
                binding.llAllDayContainer.visibility = View.GONE
            }
            in 1..3 -> {
                binding.llAllDayContainer.visibility = View.VISIBLE
                //全天日程只有1-3个的状态
                binding.ivAllDayArrow.visibility = View.GONE
                binding.tvShowMoreSchedule.visibility = View.GONE
            }
            else -> {
                binding.llAllDayContainer.visibility = View.VISIBLE
                //全天日程有三个以上的状态，只显示前两个
                binding.apply {
                    ivAllDayArrow.visibility = View.VISIBLE
                    tvShowMoreSchedule.visibility = View.VISIBLE
                }

                isShowAllDaySchedule = false
                binding.tvShowMoreSchedule.text = String.format(
                    getString(
                        R.string.schedule_not_show_member_hint,
                        allDayEvents.size - 2
                    )
                )
                binding.ivAllDayArrow.setImageDrawable(
                    ContextCompat.getDrawable(requireContext(), R.mipmap.icon_all_day_arrow_down)
                )
                // subList returns a view over the first two items of allDayEvents.
                showEvents = allDayEvents.subList(0, 2)

            }
        }


        // The adapter and its click listener are built once and reused across results; in this
        // file the adapter is only given allDayEvents or its first two items, so row positions
        // line up with allDayEvents indexes.
        if (scheduleAllDayAdapter == null) {
            scheduleAllDayAdapter = ScheduleAllDayAdapter()
            scheduleAllDayAdapter?.itemClickListener = (object :
                ScheduleAllDayAdapter.IOnItemClickListener {
                override fun onItemClick(position: Int) {
                    ScheduleDetailActivity.start(
                        requireContext(),
                        allDayEvents[position].id,
                        allDayEvents[position].startTime.timeInMillis
                    )
                }
            })
        }
        scheduleAllDayAdapter?.setNewData(showEvents)
        binding.scheduleAllDayRecycler.adapter = scheduleAllDayAdapter
    }

    private fun initClick() {
        binding.ivMenu.setOnClickListener {
            // The popup and its listener are created on the first tap and reused on later taps.
            if (menuPop == null) {
                menuPop = ScheduleMenuPopWindow(requireActivity(), true, true)
                menuPop?.listener = (object : IScheduleMenuListener {
                    override fun onSelect(string: String) {
                        // onSelect applies the filter step for index 0 and onCancel the step for
                        // index 1, and both then reload the schedule for firstVisibleDay.
                        setScheduleFilterStatus(string, 0)
                        getMySchedule()
                    }

                    override fun onCancel(string: String) {
                        setScheduleFilterStatus(string, 1)
                        getMySchedule()
                    }

                })
            }
            menuPop?.showAsDropDown(it, 0, SizeUtils.dp2px(10f), Gravity.RIGHT)
        }

        binding.floatingAddSchedule.setOnClickListener {
            toCreateSchedulePage("创建日程")
        }
        binding.floatingTodaySchedule.setOnClickListener {
            binding.scheduleCalendar.toToday()
        }

        // Expands the all-day list to every item and points the arrow up; the arrow's visibility
        // is left unchanged.
        binding.tvShowMoreSchedule.setOnClickListener {
            binding.tvShowMoreSchedule.visibility = View.GONE
            scheduleAllDayAdapter?.setOpenList(allDayEvents)
            isShowAllDaySchedule = true
            binding.ivAllDayArrow.setImageDrawable(
                ContextCompat.getDrawable(requireContext(), R.mipmap.icon_all_day_arrow_up)
            )
        }

        binding.ivAllDayArrow.setOnClickListener {
            switchAllDayArrowStatus()
        }

    }

    /**
     * Shared by the scroll listener for the calendar jump and for schedule requests; it uses the
     * default locale and time zone.
     */
    private val sdf = SimpleDateFormat("yyyy-MM-dd")

    //筛选状态：0 默认，2 已拒绝，3 已取消，4 已拒绝和已取消
    fun setScheduleFilterStatus(string: String, index: Int) {
        // Index 0 adds a status to the combined code and index 1 removes one. From 2, selecting
        // CANCELED gives 4; from 4, cancelling REJECTED gives 3; from 3, cancelling CANCELED gives
        // 0. Any other string leaves the value unchanged.
        when (index) {
            0 -> {
                if (string == "CANCELED") {
                    scheduleStatus =
                        if (scheduleStatus == 2)
                            4
                        else
                            3
                } else if (string == "REJECTED") {
                    scheduleStatus =
                        if (scheduleStatus == 3)
                            4
                        else
                            2
                }
            }
            1 -> {
                if (string == "CANCELED") {
                    scheduleStatus =
                        if (scheduleStatus == 4)
                            2
                        else if (scheduleStatus == 3)
                            0
                        else
                            3

                } else if (string == "REJECTED") {
                    scheduleStatus =
                        if (scheduleStatus == 4)
                            3
                        else if (scheduleStatus == 2)
                            0
                        else
                            2
                }
            }
        }
    }

    //日程状态跟随筛选
    private var scheduleStatus: Int? = 0

    /**
     * Requests schedules for the day held in firstVisibleDay; DateFormat.format accepts the Long
     * as epoch milliseconds.
     */
    fun getMySchedule() {
        val curDay = SimpleDateFormat("yyyy-MM-dd").format(firstVisibleDay)
        viewModel?.getMySchedule(curDay, if (scheduleStatus == 0) null else scheduleStatus)
    }

    /**
     * Epoch millis of the week view's first visible day, set by the scroll listener; before any
     * scroll it holds the time the fragment was created.
     */
    private var firstVisibleDay: Long = Date().time

    /**
     * Toggles between collapsed (first two items, hint shown, arrow down) and expanded (all items,
     * hint hidden, arrow up); the expand branch matches the hint's click handler.
     */
    private fun switchAllDayArrowStatus() {
        if (isShowAllDaySchedule) {
            binding.ivAllDayArrow.visibility = View.VISIBLE
            binding.tvShowMoreSchedule.visibility = View.VISIBLE
            binding.ivAllDayArrow.setImageDrawable(
                ContextCompat.getDrawable(requireContext(), R.mipmap.icon_all_day_arrow_down)
            )
            isShowAllDaySchedule = false
            scheduleAllDayAdapter?.setHideList(allDayEvents.subList(0, 2))

        } else {
            binding.ivAllDayArrow.visibility = View.VISIBLE
            binding.ivAllDayArrow.setImageDrawable(
                ContextCompat.getDrawable(requireContext(), R.mipmap.icon_all_day_arrow_up)
            )
            isShowAllDaySchedule = true
            binding.tvShowMoreSchedule.visibility = View.GONE
            scheduleAllDayAdapter?.setOpenList(allDayEvents)
        }
    }

    /**
     * Long presses on events and on empty slots are received but have no effect.
     */
    override fun onEventLongPress(event: WeekViewEvent?, eventRect: RectF?) {
    }

    override fun onEmptyViewLongPress(time: Calendar?) {
    }

    /**
     * Opens the create screen and passes the page title under the titleName extra.
     */
    private fun toCreateSchedulePage(titleName: String) {
        val bundle = Bundle()
        bundle.putString("titleName", titleName)
        val intent = Intent(requireContext(), CreateScheduleActivity::class.java)
        intent.putExtras(bundle)
        startActivity(intent)
    }


    /**
     * Opens the detail page with the event id and start millis, the same values the all-day rows
     * pass.
     */
    override fun onEventClick(event: WeekViewEvent?, eventRect: RectF?) {
        event?.let {
            ScheduleDetailActivity.start(requireContext(), it.id, it.startTime.timeInMillis)
        }
    }

    //日程会议状态区分标题
    private fun getEventTitle(title: String, status: Int): String {
        // Status 1 keeps the plain title; 0, 2 and any other value get a bracketed label in front,
        // so status 2 yields [已拒绝] followed by the title.
        var result: String = title
        if (status != 1) {
            val state =
                when (status) {
                    0 -> {
                        "待确认"
                    }
                    2 -> {
                        "已拒绝"
                    }
                    else -> {
                        "已取消"
                    }
                }
            result = String.format("[%s]%s", state, title)
        }
        return result
    }

    /**
     * Returns the same timed list for any year, month or index, so the week view gets whatever
     * loadTimeScheduleEvents built last.
     */
    override fun onMonthChange(newYear: Int, newMonth: Int, dayindex: Int): MutableList<WeekViewEvent>? {
        return timeScheduleEvents
    }

    private fun eventMatches(
        event: WeekViewEvent,
        year: Int, month: Int
    ): Boolean {
        // Matches when the start or the end falls in the given year and month; the month argument
        // is 1-based while Calendar.MONTH is 0-based, hence month - 1, and && binds tighter than
        // ||.
        return event.startTime.get(Calendar.YEAR) == year && event.startTime.get(Calendar.MONTH) == month - 1 ||
                event.endTime.get(Calendar.YEAR) == year && event.endTime.get(Calendar.MONTH) == month - 1
    }
}
