/*
 * Shows one occurrence of a schedule fetched through ScheduleViewModel and lets the viewer answer
 * it or the creator change it. Every fetch goes through load(), which runs on each onResume and
 * after any successful accept, reject or cancel. The scheduleDetail observer then calls show(),
 * which stores the bean in info, refreshes every view and invalidates the options menu. Creator
 * checks compare info.creator with an id read once from MMKV, so the buttons and menu depend on
 * show() having run. Accept, reject and cancel each show progress before their request and dismiss
 * it in their observer.
 */
package com.galdarix.haibian.ui.schedule

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.galdarix.dcmsdk.data.model.AttachmentDataBean
import com.galdarix.dcmsdk.data.model.ScheduleInfoBean
import com.galdarix.dcmsdk.oss.DownloadHelper
import com.galdarix.dcmsdk.oss.ResultCode
import com.galdarix.haibian.R
import com.galdarix.haibian.databinding.ActivityScheduleDetailBinding
import com.galdarix.haibian.ui.BaseActivity
import com.galdarix.haibian.ui.IMViewModelFactory
import com.galdarix.haibian.ui.schedule.adapter.ScheduleAddAttachAdapter
import com.galdarix.haibian.ui.schedule.adapter.ScheduleDetailMemberAdapter
import com.galdarix.haibian.widget.ChangeRepeatSchedulePopWindow
import com.galdarix.haibian.widget.ScheduleCancelTipPopupWindow
import com.galdarix.haibian.widget.ScheduleTipPopupWindow
import com.tencent.mmkv.MMKV
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * One occurrence of a schedule: time, place, repetition, reminder, participants and attachments.
 * A participant accepts (with a conflict check) or rejects it; the creator edits or cancels it.
 * Opened with "scheduleId" and, from the calendar, the occurrence's "startTime".
 */
class ScheduleDetailActivity : BaseActivity<ScheduleViewModel>() {

    companion object {
        private const val SCHEDULE_ID = "scheduleId"
        private const val START_TIME = "startTime"

        /** Cancelled schedules read status 3; 0 pending, 1 accepted, 2 rejected are the caller's answer. */
        private const val STATUS_CANCELED = 3

        /**
         * startTime selects which occurrence of a repeating schedule getScheduleDetail loads.
         */
        fun start(context: Context, scheduleId: Long, startTime: Long) {
            val intent = Intent(context, ScheduleDetailActivity::class.java)
            intent.putExtra(SCHEDULE_ID, scheduleId)
            intent.putExtra(START_TIME, startTime)
            context.startActivity(intent)
        }
    }

    private lateinit var binding: ActivityScheduleDetailBinding
    private var scheduleId = 0L
    private var startTime = 0L
    private var info: ScheduleInfoBean? = null
    /**
     * Replaced on each show(); attachAdapter click positions index straight into it, so it must
     * stay the list the adapter was given.
     */
    private var attachments: List<AttachmentDataBean> = emptyList()
    /**
     * Read once from the MMKV key id_enterprise. It is 0 when unset, which then matches only a
     * creator of 0.
     */
    private val mineId = MMKV.defaultMMKV().getInt("id_enterprise", 0).toLong()
    private val memberAdapter = ScheduleDetailMemberAdapter()
    private val attachAdapter = ScheduleAddAttachAdapter(1)

    override fun initView() {
        binding = ActivityScheduleDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setUpToolBar(binding.toolbar)
        // Participants scroll horizontally; attachments stack vertically.
        binding.rvScheduleMember.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.rvScheduleMember.adapter = memberAdapter
        binding.attach.layoutManager = LinearLayoutManager(this)
        binding.attach.adapter = attachAdapter
    }

    override fun initViewModel() {
        // Both extras default to 0 when absent. show() later replaces startTime with the loaded
        // bean's value.
        scheduleId = intent.getLongExtra(SCHEDULE_ID, 0L)
        startTime = intent.getLongExtra(START_TIME, 0L)
        viewModel = ViewModelProvider(this, IMViewModelFactory(this))[ScheduleViewModel::class.java]
        // A null detail is ignored, so a failed fetch leaves the last shown state on screen.
        viewModel?.scheduleDetail?.observe(this) { it?.let { show(it) } }
        viewModel?.acceptSchedule?.observe(this) { result ->
            dismissProgress()
            // A null result only dismisses progress, with no message.
            result ?: return@observe
            if (result.result) {
                toastMessage(R.string.schedule_accept_success)
                load()
                return@observe
            }
            // Another accepted schedule overlaps: accept anyway only if the user says so
            ScheduleTipPopupWindow(
                this,
                getString(R.string.schedule_accept_conflict_tip, result.conflictTime, result.conflictsNum),
                getString(R.string.schedule_accept_conflict_title)
            ).apply {
                listener = object : ScheduleTipPopupWindow.IOnOptionClick {
                    override fun onCancel() {}
                    // Sends the same request with force set; its answer returns through this same
                    // observer, so another conflict would show the tip again.
                    override fun onAccept() = accept(true)
                }
            }.showAtLocation(binding.root, Gravity.CENTER, 0, 0)
        }
        viewModel?.rejectResult?.observe(this) {
            dismissProgress()
            // The value is nullable: false or null only dismisses progress, with no message and no
            // reload.
            if (it == true) {
                toastMessage(R.string.schedule_reject_success)
                load()
            }
        }
        // updateResult carries the outcome of cancelSchedule: success toasts and reloads, failure
        // toasts the returned error.
        viewModel?.updateResult?.observe(this) {
            dismissProgress()
            it ?: return@observe
            if (it.isSuccess) {
                toastMessage(R.string.schedule_cancel_success)
                load()
            } else {
                toastMessage(it.error)
            }
        }
        // The first accept is never forced, so a conflict always goes through the tip window
        // before a forced retry.
        binding.tvAccpet.setOnClickListener { accept(false) }
        binding.tvReject.setOnClickListener {
            showProgress()
            viewModel?.rejectSchedule(scheduleId)
        }
        // Reload and remove do nothing on this page; preview and download use the tapped position
        // in attachments.
        attachAdapter.attachItemClickListener = object : ScheduleAddAttachAdapter.IOnItemClickListener {
            override fun onReload(position: Int) {}
            override fun onRemoveClick(position: Int) {}
            override fun onPreview(position: Int) = preview(attachments[position])
            override fun onDownLoadClick(position: Int) = download(attachments[position])
        }
    }

    override fun onResume() {
        super.onResume()
        // Also after coming back from editing
        load()
    }

    private fun load() {
        viewModel?.getScheduleDetail(scheduleId, startTime)
    }

    private fun accept(force: Boolean) {
        showProgress()
        viewModel?.acceptSchedule(scheduleId, force)
    }

    /**
     * False while info is still null, because a null creator never equals mineId.
     */
    private fun isCreator() = info?.creator == mineId

    private fun show(bean: ScheduleInfoBean) {
        info = bean
        // Later cancel and edit requests use the loaded occurrence's start rather than the
        // intent's, which may be 0.
        startTime = bean.startTime
        // A null status counts as 0, pending.
        val status = bean.status ?: 0
        binding.tvTitle.text = if (status == STATUS_CANCELED) "[" + getString(R.string.schedule_detail_member_canceled) + "]" + bean.title else bean.title
        // All-day: when start and end format to the same day, one date is shown, otherwise "first
        // - last", followed by the all-day text.
        binding.tvTime.text = if (bean.type == CreateScheduleFragment.TYPE_ALL_DAY) {
            val day = SimpleDateFormat("yyyy年M月d日", Locale.getDefault())
            val first = day.format(bean.startTime)
            val last = day.format(bean.endTime)
            (if (first == last) first else "$first - $last") + " " + getString(R.string.schedule_all_day)
        } else {
            val day = SimpleDateFormat("yyyy年M月d日 HH:mm", Locale.getDefault())
            // The end shows only HH:mm when its date part, the text before the space, equals the
            // start's. For example, 09:00 to 10:30 on one day reads "<date> 09:00 - 10:30"; across
            // days the end carries its full date.
            day.format(bean.startTime) + " - " + SimpleDateFormat(
                if (day.format(bean.startTime).substringBefore(' ') == day.format(bean.endTime).substringBefore(' ')) "HH:mm"
                else "yyyy年M月d日 HH:mm", Locale.getDefault()
            ).format(bean.endTime)
        }
        binding.tvScheduleLocation.text = bean.place ?: ""
        binding.rlLocation.visibility = if (bean.place.isNullOrEmpty()) View.GONE else View.VISIBLE
        // A null, negative or out-of-range repeatType or remindTime falls back to the text at
        // index 0.
        binding.tvRepeat.setText(CreateScheduleFragment.REPEAT_TEXTS.getOrElse(bean.repeatType ?: 0) { CreateScheduleFragment.REPEAT_TEXTS[0] })
        binding.tvRemind.setText(CreateScheduleFragment.REMIND_TEXTS.getOrElse(bean.remindTime ?: 0) { CreateScheduleFragment.REMIND_TEXTS[0] })
        binding.tvScheduleDesc.text = bean.description ?: ""
        binding.rlDesc.visibility = if (bean.description.isNullOrEmpty()) View.GONE else View.VISIBLE

        // The counts run accepted (1), pending (0), rejected (2). Members with any other status
        // are in the total but in none of the three.
        val users = bean.userList ?: emptyList()
        binding.tvMember.text = getString(R.string.schedule_detail_total_member_hint, users.size)
        binding.tvMemberDetail.text = getString(
            R.string.schedule_detail_member_hint,
            users.count { it.status == 1 }, users.count { it.status == 0 }, users.count { it.status == 2 }
        )
        memberAdapter.setNewData(users)

        attachments = CreateScheduleFragment.parseAttachments(bean.attachment)
        binding.rlAttach.visibility = if (attachments.isEmpty()) View.GONE else View.VISIBLE
        binding.tvAttach.text = getString(R.string.schedule_attach_count, attachments.size)
        attachAdapter.setNewData(attachments)

        // The caller's answer: pending offers both, accepted offers reject, rejected offers accept
        val canAnswer = !isCreator() && status != STATUS_CANCELED
        // A creator or a cancelled schedule hides the whole answer bar; otherwise the button for
        // the status already held is hidden.
        binding.llChangeSchedule.visibility = if (canAnswer) View.VISIBLE else View.GONE
        binding.tvReject.visibility = if (canAnswer && status != 2) View.VISIBLE else View.GONE
        binding.tvAccpet.visibility = if (canAnswer && status != 1) View.VISIBLE else View.GONE
        binding.tvReject.setText(if (status == 1) R.string.change_to_reject else R.string.reject_session)
        binding.tvAccpet.setText(if (status == 2) R.string.change_to_accept else R.string.accept_session)
        // Reruns onCreateOptionsMenu now that info is known, so the creator's menu appears only
        // after the first load.
        invalidateOptionsMenu()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Only the creator changes a schedule, and not once it is cancelled
        if (isCreator() && info?.status != STATUS_CANCELED) {
            menuInflater.inflate(R.menu.menu_scrolling, menu)
        }
        // Returns true even with nothing inflated, so the menu is shown whenever it has items.
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.edit_schedule_btn -> edit()
            R.id.cancel_schedule_btn -> cancel()
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }

    /**
     * Editing is allowed only before the start. Past endTime reports that the schedule has ended;
     * from startTime up to endTime reports that it is in progress. For example, now equal to
     * startTime is caught by the second check.
     */
    private fun edit() {
        val bean = info ?: return
        val now = System.currentTimeMillis()
        if (now > bean.endTime) {
            toastMessage(R.string.schedule_has_end)
            return
        }
        if (now >= bean.startTime) {
            toastMessage(R.string.schedule_during_editable_not_allowed_change)
            return
        }
        val bundle = Bundle()
        bundle.putString(CreateScheduleFragment.ARG_TITLE_NAME, getString(R.string.schedule_edit))
        bundle.putLong(CreateScheduleFragment.ARG_SCHEDULE_ID, bean.id)
        bundle.putLong(CreateScheduleFragment.ARG_START_TIME, bean.startTime)
        // No result is awaited; onResume reloads the detail when the user returns.
        startActivity(Intent(this, CreateScheduleActivity::class.java).putExtras(bundle))
    }

    private fun cancel() {
        val bean = info ?: return
        ScheduleCancelTipPopupWindow(this).apply {
            listener = object : ScheduleCancelTipPopupWindow.IOnOptionClick {
                override fun onCancel() {}
                override fun onConfirm() {
                    // A null or non-positive repeatType is treated as non-repeating and cancels
                    // with updateOnly 0 straight away.
                    if ((bean.repeatType ?: 0) <= 0) {
                        cancelSchedule(0)
                        return
                    }
                    // A repeating schedule: this occurrence only, or the whole series
                    ChangeRepeatSchedulePopWindow(this@ScheduleDetailActivity).apply {
                        listener = object : ChangeRepeatSchedulePopWindow.OnItemClick {
                            // Position 0 sends updateOnly 1; any other position sends 0, the same
                            // value a non-repeating schedule sends.
                            override fun onItemClick(position: Int) = cancelSchedule(if (position == 0) 1 else 0)
                        }
                    }.showAtLocation(binding.root, Gravity.BOTTOM, 0, 0)
                }
            }
        }.showAtLocation(binding.root, Gravity.CENTER, 0, 0)
    }

    private fun cancelSchedule(updateOnly: Int) {
        showProgress()
        // Uses startTime as set by show(), so the occurrence cancelled is the one on screen.
        viewModel?.cancelSchedule(scheduleId, startTime, updateOnly)
    }

    private fun preview(item: AttachmentDataBean) {
        val bundle = Bundle()
        bundle.putString("url", item.ossPath)
        // Prefers the path DownloadHelper reports for an already downloaded file and falls back to
        // the attachment's localPath when that is null.
        bundle.putString("path", DownloadHelper.isFileDownloaded(item.ossPath) ?: item.localPath)
        bundle.putBoolean("isSingleClickBack", true)
        bundle.putLong("size", item.size)
        startActivity(Intent(this, SchedulePreviewActivity::class.java).putExtras(bundle))
    }

    private fun download(item: AttachmentDataBean) {
        // The callback is moved to the UI thread and dropped if the activity is finishing, so no
        // toast appears after it has closed.
        DownloadHelper.downloadOSSFile(this, item.ossPath, { result ->
            runOnUiThread {
                if (isFinishing) return@runOnUiThread
                // Only the outcome is told, not the steps on the way
                if (result.resultCode in listOf(
                        ResultCode.CODE_DOWNLOAD_SUCCESS, ResultCode.CODE_SAVE_TO_MEDIA_SUCCESS, ResultCode.CODE_DOWNLOAD_FAILED,
                        ResultCode.CODE_SAVE_TO_MEDIA_FAILED, ResultCode.CODE_FILE_NO_STORAGE
                    )
                ) toastMessage(result.resultCode.error)
            }
        })
    }
}
