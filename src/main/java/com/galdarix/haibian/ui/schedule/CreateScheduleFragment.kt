/*
 * Keeps the whole form in fields: times, the all-day flag, repeat and reminder codes, members and
 * attachments. After each change, showAll redraws every view from those fields, so submit reads
 * the fields, not the views. Participants come back from two child screens, the contact picker and
 * a participant grid, and both results go through setOthers, which keeps the current user first.
 * Attachments are uploaded on a background coroutine as soon as they are added, and only those
 * that came back with an ossPath are sent. Submitting either creates at once or, for an edit,
 * first asks which occurrences change and whether to notify others; the activity finishes when the
 * view model replies.
 */
package com.galdarix.haibian.ui.schedule

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.OpenableColumns
import android.view.Gravity
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.galdarix.dcmsdk.data.ScheduleRepository
import com.galdarix.dcmsdk.data.model.AttachmentDataBean
import com.galdarix.dcmsdk.data.model.ScheduleInfoBean
import com.galdarix.dcmsdk.data.model.SelectUserBean
import com.galdarix.dcmsdk.oss.UploadFileResult
import com.galdarix.dcmsdk.oss.uploadScheduleFileByUriCoroutine
import com.galdarix.dcmsdk.oss.uploadScheduleFileCoroutine
import com.galdarix.haibian.R
import com.galdarix.haibian.databinding.FragmentCreateScheduleBinding
import com.galdarix.haibian.ui.BaseFragment
import com.galdarix.haibian.ui.IMViewModelFactory
import com.galdarix.haibian.ui.login.afterTextChanged
import com.galdarix.haibian.ui.schedule.adapter.ScheduleAddAttachAdapter
import com.galdarix.haibian.ui.schedule.adapter.ScheduleMemberCreateUserAdapter
import com.galdarix.haibian.ui.selector.SelectComponentActivity
import com.galdarix.haibian.util.SelectUserUtils
import com.galdarix.haibian.widget.ChangeRepeatSchedulePopWindow
import com.galdarix.haibian.widget.ChangeScheduleRemindTimePopWindow
import com.galdarix.haibian.widget.ChangeScheduleRepeatPopWindow
import com.galdarix.haibian.widget.ScheduleNotificationPopWindow
import com.galdarix.haibian.widget.UploadAttachPopWindow
import com.galdarix.haibian.widget.datapicker.dialog.CardDatePickerPopWindow
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.netease.nim.uikit.common.media.imagepicker.ImagePicker
import com.netease.nim.uikit.common.media.imagepicker.option.DefaultImagePickerOption
import com.netease.nim.uikit.common.media.imagepicker.option.ImagePickerOption
import com.netease.nim.uikit.common.media.imagepicker.ui.ChooseAlbumActivity
import com.netease.nim.uikit.common.media.model.GLImage
import com.tencent.mmkv.MMKV
import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * The schedule form, hosted by CreateScheduleActivity. Without a "scheduleId" argument it creates a
 * schedule; with one it loads that occurrence ("startTime") and edits it.
 */
class CreateScheduleFragment : BaseFragment<ScheduleViewModel>() {

    companion object {
        const val ARG_TITLE_NAME = "titleName"
        const val ARG_SCHEDULE_ID = "scheduleId"
        const val ARG_START_TIME = "startTime"

        /** Schedule type sent to the server: 0 all-day, 1 timed. */
        const val TYPE_ALL_DAY = 0
        const val TYPE_TIMED = 1

        /** Reminder codes follow ChangeScheduleRemindTimePopWindow: 0-4 all-day, 5-11 timed. */
        const val REMIND_NO_ALL_DAY = 0
        /**
         * Indices into REMIND_TEXTS, so each reminder code also picks its label.
         */
        const val REMIND_NO_TIMED = 5

        /** Participants other than the creator go to the server with this role. */
        const val ROLE_MEMBER = 2

        private const val MAX_ATTACHMENTS = 9
        /**
         * 20 MiB: 20 * 1024 * 1024 = 20,971,520 bytes.
         */
        private const val MAX_FILE_LENGTH = 20 * 1024 * 1024L
        private const val HOUR = 3_600_000L
        private const val DAY = 86_400_000L

        /**
         * Indexed by repeatType; showAll falls back to the first text for any value outside the
         * array.
         */
        val REPEAT_TEXTS = intArrayOf(
            R.string.set_schedule_no_repeat, R.string.set_schedule_repeat_day,
            R.string.set_schedule_repeat_week, R.string.set_schedule_repeat_month
        )
        val REMIND_TEXTS = intArrayOf(
            R.string.schedule_remind_all_time_no, R.string.schedule_remind_all_time_8,
            R.string.schedule_remind_all_time_9, R.string.schedule_remind_all_time_early_8,
            R.string.schedule_remind_all_time_early_9, R.string.schedule_remind_time_no,
            R.string.schedule_remind_time_start, R.string.schedule_remind_time_5,
            R.string.schedule_remind_time_15, R.string.schedule_remind_time_30,
            R.string.schedule_remind_time_60, R.string.schedule_remind_time_24
        )

        /** The attachment field holds the uploaded files as a JSON list; anything else reads as none. */
        fun parseAttachments(json: String?): List<AttachmentDataBean> = try {
            // Malformed JSON or a type mismatch lands in the catch and gives an empty list instead
            // of failing the form.
            if (json.isNullOrEmpty()) emptyList()
            else Gson().fromJson(json, object : TypeToken<List<AttachmentDataBean>>() {}.type)
        } catch (e: Exception) {
            emptyList()
        }
    }

    private lateinit var binding: FragmentCreateScheduleBinding

    private var scheduleId = 0L
    /**
     * The start of the occurrence being edited, passed to editSchedule with the schedule id. It
     * comes from the argument first, then from the loaded detail.
     */
    private var lastStartTime = 0L
    private var isAllDay = false
    /**
     * Epoch milliseconds. For an all-day schedule only their dates count; submit widens them to
     * whole days.
     */
    private var startTime = 0L
    private var endTime = 0L
    /**
     * Index into REPEAT_TEXTS; any value above 0 counts as repeating in submit.
     */
    private var repeatType = 0
    /**
     * Starts at the timed "no reminder" code because a new schedule starts as timed.
     */
    private var remindTime = REMIND_NO_TIMED
    /**
     * Becomes null when the description screen returns no text; the views show that as empty.
     */
    private var description: String? = ""
    /**
     * 0 when the key is absent from MMKV.
     */
    private val mineId = MMKV.defaultMMKV().getInt("id_enterprise", 0)

    /** The creator first, then the other participants. */
    private val members = mutableListOf<SelectUserBean>()
    /**
     * Each entry's ossPath stays empty until its upload succeeds.
     */
    private val attachments = mutableListOf<AttachmentDataBean>()
    private val memberAdapter = ScheduleMemberCreateUserAdapter()
    private val attachAdapter = ScheduleAddAttachAdapter(0)

    private val registerSelectMember =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // The picker's result is read from SelectUserUtils, not from the intent. The
                // selection replaces every participant except the creator.
                SelectUserUtils.selectBean.value?.users?.let { setOthers(it) }
            }
        }

    /**
     * Read whatever the result code; a missing extra or one of another type leaves the members as
     * they are.
     */
    private val registerArrangeMember =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            @Suppress("UNCHECKED_CAST")
            (result.data?.getSerializableExtra(ScheduleParticipantActivity.EXTRA_MEMBERS) as? List<SelectUserBean>)
                ?.let { setOthers(it) }
        }

    private val registerDescription =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // A missing extra stores null, which is shown as empty.
                description = result.data?.getStringExtra(ScheduleDescriptionActivity.EXTRA_DESC)
                binding.tvScheduleDesc.text = description ?: ""
            }
        }

    private val registerChooseAlbum =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode != Activity.RESULT_OK) return@registerForActivityResult
            // Items that are not GLImage are skipped; each remaining image goes through the same
            // checks as a file.
            val images = result.data?.getSerializableExtra("extra_result_items") as? ArrayList<*>
            images?.filterIsInstance<GLImage>()?.forEach {
                // Falls back to the file name from the path and to "image" as the type. The size
                // is read from disk and is 0 if the file is missing, so such an item is rejected.
                addAttachment(it.path, it.name ?: File(it.path).name, File(it.path).length(), it.mimeType ?: "image")
            }
        }

    private val registerChooseFile =
        registerForActivityResult(ActivityResultContracts.GetContent()) { uri: Uri? ->
            uri ?: return@registerForActivityResult
            // These defaults stand when the provider returns no row or lacks a column; a size left
            // at 0 makes addAttachment reject the file.
            var name = uri.lastPathSegment ?: ""
            var size = 0L
            requireContext().contentResolver.query(uri, null, null, null, null)?.use { cursor ->
                if (cursor.moveToFirst()) {
                    // getColumnIndex returns -1 for a missing column, hence the check.
                    cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME).takeIf { it >= 0 }?.let { name = cursor.getString(it) }
                    cursor.getColumnIndex(OpenableColumns.SIZE).takeIf { it >= 0 }?.let { size = cursor.getLong(it) }
                }
            }
            // The content URI string is kept as localPath; upload later sends such paths by URI,
            // not as file paths.
            addAttachment(uri.toString(), name, size, requireContext().contentResolver.getType(uri) ?: "file")
        }

    override fun inflateView(): View {
        binding = FragmentCreateScheduleBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun viewCreated(view: View) {
        viewModel = ViewModelProvider(this, IMViewModelFactory(requireContext()))[ScheduleViewModel::class.java]
        binding.tvTitle.text = arguments?.getString(ARG_TITLE_NAME) ?: getString(R.string.schedule_create)
        // An id of 0, or no argument, means create mode; a positive id means edit.
        scheduleId = arguments?.getLong(ARG_SCHEDULE_ID, 0L) ?: 0L
        lastStartTime = arguments?.getLong(ARG_START_TIME, 0L) ?: 0L

        // A new schedule starts at the next full hour and lasts one hour
        val next = Calendar.getInstance().apply {
            set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0)
            add(Calendar.HOUR_OF_DAY, 1)
        }
        // E.g. at 14:37:12 this gives a start of 15:00:00 and an end of 16:00:00. At 23:20 the
        // start rolls over to 00:00 of the next day.
        startTime = next.timeInMillis
        endTime = startTime + HOUR
        // The creator is always members[0]; setOthers and selectMembers rely on that.
        members.add(
            SelectUserBean(
                mineId, MMKV.defaultMMKV().getString("user_name", "") ?: "", "",
                MMKV.defaultMMKV().getString("user_head_image", "") ?: ""
            )
        )

        binding.members.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        binding.members.adapter = memberAdapter
        binding.attach.layoutManager = LinearLayoutManager(requireContext())
        binding.attach.adapter = attachAdapter
        initClick()
        observe()
        // Draws the defaults now; in edit mode, fill redraws once the detail arrives.
        showAll()
        binding.tvSubmit.isEnabled = false
        // Submit stays disabled until the title has at least one non-whitespace character.
        binding.etScheduleTitle.afterTextChanged { binding.tvSubmit.isEnabled = it.isNotBlank() }
        if (scheduleId > 0) {
            // Repetition is fixed once created: the edit request has no repeat field
            binding.rlRepeat.isEnabled = false
            // The reply arrives in scheduleDetail and is passed to fill.
            viewModel?.getScheduleDetail(scheduleId, lastStartTime)
        }
    }

    private fun observe() {
        viewModel?.scheduleDetail?.observe(viewLifecycleOwner) { it?.let { fill(it) } }
        viewModel?.scheduleCreateInfo?.observe(viewLifecycleOwner) {
            dismissProgress()
            // A null reply counts as failure: only the spinner is dismissed, and the form stays
            // open for another try.
            if (it != null) requireActivity().finish()
        }
        viewModel?.scheduleEditInfo?.observe(viewLifecycleOwner) {
            dismissProgress()
            if (it != null) requireActivity().finish()
        }
    }

    private fun initClick() {
        binding.tvBack.setOnClickListener { requireActivity().finish() }
        binding.tvSubmit.setOnClickListener { submit() }
        // The toggle keeps startTime and endTime as they are; only the hour views are hidden or
        // shown.
        binding.scheduleAllDayToggle.setOnChangedListener { _, checkState ->
            isAllDay = checkState
            // The reminder choices differ between the two kinds, so the choice starts over
            remindTime = if (isAllDay) REMIND_NO_ALL_DAY else REMIND_NO_TIMED
            showAll()
        }
        binding.rlStartTime.setOnClickListener {
            // The picked time is stored as is; whether the end comes before the start is checked
            // only in submit.
            pickTime(R.string.schedule_choose_start_time, startTime) { startTime = it }
        }
        binding.rlEndTime.setOnClickListener {
            pickTime(R.string.schedule_choose_end_time, endTime) { endTime = it }
        }
        binding.rlRepeat.setOnClickListener {
            ChangeScheduleRepeatPopWindow(requireActivity(), repeatType).apply {
                listener = object : ChangeScheduleRepeatPopWindow.OnItemClick {
                    override fun onItemClick(position: Int) {
                        repeatType = position
                        showAll()
                    }
                }
            }.showAtLocation(binding.root, Gravity.BOTTOM, 0, 0)
        }
        binding.rlRemind.setOnClickListener {
            // Tells the popup which kind is in use (0 all-day, 1 timed); the position it returns
            // is stored directly as the reminder code.
            ChangeScheduleRemindTimePopWindow(requireActivity(), if (isAllDay) 0 else 1, remindTime).apply {
                listener = object : ChangeScheduleRemindTimePopWindow.OnItemClick {
                    override fun onItemClick(position: Int) {
                        remindTime = position
                        showAll()
                    }
                }
            }.showAtLocation(binding.root, Gravity.BOTTOM, 0, 0)
        }
        binding.rlScheduleDesc.setOnClickListener {
            registerDescription.launch(ScheduleDescriptionActivity.getIntent(requireContext(), description))
        }
        binding.rlAddScheduleMember.setOnClickListener { arrangeMembers() }
        memberAdapter.itemClickListener = object : ScheduleMemberCreateUserAdapter.IOnItemClickListener {
            // Every path except the add button leads to the participant grid, which opens the
            // picker instead when only the creator is listed.
            override fun onItemClick(position: Int) = arrangeMembers()
            override fun onAddClick() = selectMembers()
            override fun onRemoveClick() = arrangeMembers()
        }
        binding.ivAttachAdd.setOnClickListener {
            // Checked before the chooser opens; addAttachment checks again for each file, since
            // one album pick can add several.
            if (attachments.size >= MAX_ATTACHMENTS) {
                toastMessage(getString(R.string.schedule_attachment_max_9))
                return@setOnClickListener
            }
            UploadAttachPopWindow(requireActivity()).apply {
                listener = object : UploadAttachPopWindow.OnItemClick {
                    override fun onItemClick(position: Int) {
                        // Position 0 opens the album; any other position opens the system chooser
                        // for any MIME type.
                        if (position == 0) chooseAlbum() else registerChooseFile.launch("*/*")
                    }
                }
            }.showAtLocation(binding.root, Gravity.BOTTOM, 0, 0)
        }
        attachAdapter.attachItemClickListener = object : ScheduleAddAttachAdapter.IOnItemClickListener {
            // Retries only that one attachment.
            override fun onReload(position: Int) = upload(listOf(position))
            override fun onRemoveClick(position: Int) {
                // An upload still running for this item is not cancelled; onUploaded looks items
                // up with indexOf and skips any that are gone.
                attachments.removeAt(position)
                showAttachments()
            }
            override fun onPreview(position: Int) {}
            override fun onDownLoadClick(position: Int) {}
        }
    }

    private fun pickTime(titleRes: Int, time: Long, onPicked: (Long) -> Unit) {
        // The picker gets the kind (0 all-day, 1 timed) and the current value to start from.
        CardDatePickerPopWindow(requireActivity(), if (isAllDay) 0 else 1, getString(titleRes), time).apply {
            listener = object : CardDatePickerPopWindow.OnItemClick {
                override fun onSelect(time: Long) {
                    onPicked(time)
                    showAll()
                }

                override fun onCancel() {}
            }
        }.showAtLocation(binding.root, Gravity.BOTTOM, 0, 0)
    }

    /** Opens the contact picker with the current participants ticked; its OK result replaces them. */
    private fun selectMembers() {
        // SelectUserUtils holds shared picker state, so it is reset before each use. The creator
        // cannot be chosen, and the current others start ticked.
        SelectUserUtils.reset("500")
        SelectUserUtils.setUnableSelectUserId(mutableListOf(mineId))
        // drop(1) skips the creator at index 0.
        SelectUserUtils.setHasSelectUser(members.drop(1).map { it.id })
        registerSelectMember.launch(
            SelectComponentActivity.getIntent(requireContext(), getString(R.string.edit_schedule_member_hint), 500)
        )
    }

    /** Opens the participant grid, where members are dragged into order or removed. */
    private fun arrangeMembers() {
        // With only the creator listed there is nothing to arrange, so the picker opens instead.
        if (members.size <= 1) {
            selectMembers()
            return
        }
        registerArrangeMember.launch(ScheduleParticipantActivity.getIntent(requireContext(), members, mineId))
    }

    private fun setOthers(users: List<SelectUserBean>) {
        // Keeps the creator and rebuilds the rest in the given order. The creator is filtered out
        // of users, so it never appears twice. members must not be empty, which viewCreated
        // ensures.
        val me = members[0]
        members.clear()
        members.add(me)
        users.filter { it.id != mineId }.forEach { members.add(it) }
        showAll()
    }

    private fun chooseAlbum() {
        val option = DefaultImagePickerOption.getInstance()
        option.pickType = ImagePickerOption.PickType.All
        // Limits the pick to the free slots; e.g. 3 attachments leave 6.
        option.selectMax = MAX_ATTACHMENTS - attachments.size
        option.isCrop = false
        option.isShowCamera = false
        // The options live on the ImagePicker singleton, so they are set just before the launch.
        ImagePicker.getInstance().option = option
        registerChooseAlbum.launch(Intent(requireContext(), ChooseAlbumActivity::class.java))
    }

    private fun addAttachment(localPath: String, name: String, size: Long, type: String) {
        // The first matching case wins, so a full list is reported before any size problem. E.g. a
        // 0-byte file gets the empty-file toast, and a 25 MiB file gets the 20M toast.
        when {
            attachments.size >= MAX_ATTACHMENTS -> toastMessage(getString(R.string.schedule_attachment_max_9))
            size <= 0L -> toastMessage(getString(R.string.upload_file_len_0))
            size > MAX_FILE_LENGTH -> toastMessage(getString(R.string.schedule_file_len_20M))
            else -> {
                attachments.add(AttachmentDataBean(localPath, "", name, size, type))
                showAttachments()
                // The new item is last, so its index is size - 1.
                upload(listOf(attachments.size - 1))
            }
        }
    }

    /** Uploads the attachments at these positions; a failed one keeps an empty ossPath and offers reload. */
    private fun upload(positions: List<Int>) {
        // Each position is paired with its item now, so later shifts in the list do not change
        // what gets uploaded.
        val items = positions.map { it to attachments[it] }
        // content: URIs go through the URI upload; everything else is uploaded as a file path.
        val byUri = items.filter { it.second.localPath.startsWith("content:") }
        val byPath = items - byUri.toSet()
        val context = requireContext().applicationContext
        // MainScope is not tied to the fragment, so the work goes on after the view is gone;
        // onUploaded checks view before drawing.
        MainScope().launch(Dispatchers.IO) {
            if (byPath.isNotEmpty()) {
                // The results refer back to byPath by position, which is how onUploaded finds each
                // item.
                uploadScheduleFileCoroutine(byPath.map { it.second.localPath }, context) { results ->
                    onUploaded(byPath, results)
                }
            }
            if (byUri.isNotEmpty()) {
                // The keys are positions within byUri, which is how onUploaded maps result.index
                // back to items.
                val uris = byUri.indices.associateWith { Uri.parse(byUri[it].second.localPath) }
                uploadScheduleFileByUriCoroutine(context, uris) { results -> onUploaded(byUri, results) }
            }
        }
    }

    private fun onUploaded(items: List<Pair<Int, AttachmentDataBean>>, results: List<UploadFileResult>) {
        var error: String? = null
        results.forEach { result ->
            val (_, item) = items.getOrNull(result.index) ?: return@forEach
            // result.index is a position in items, and any index outside it is skipped. The item
            // is then found in attachments by value, so one that has moved is updated where it now
            // is, and one that was removed is skipped.
            val at = attachments.indexOf(item)
            if (at < 0) return@forEach
            // A failed upload stores an empty ossPath, which keeps the item out of submit's list
            // and offers reload.
            attachments[at] = item.copy(ossPath = result.ossPath ?: "")
            // Only the last failure message is kept and shown.
            if (result.ossPath.isNullOrEmpty()) error = result.errMsg
        }
        // The callback may arrive after the view is destroyed; the data is still updated, but
        // nothing is drawn.
        if (view == null) return
        showAttachments()
        error?.let { toastMessage(it) }
    }

    /** Fills the form from the occurrence being edited. */
    private fun fill(info: ScheduleInfoBean) {
        binding.etScheduleTitle.setText(info.title)
        binding.etScheduleLocation.setText(info.place ?: "")
        isAllDay = info.type == TYPE_ALL_DAY
        binding.scheduleAllDayToggle.setCheck(isAllDay)
        startTime = info.startTime
        endTime = info.endTime
        // The loaded start becomes the occurrence key for the edit request.
        lastStartTime = info.startTime
        repeatType = info.repeatType ?: 0
        // A missing reminder takes the "no reminder" code of the loaded kind.
        remindTime = info.remindTime ?: if (isAllDay) REMIND_NO_ALL_DAY else REMIND_NO_TIMED
        description = info.description
        // The creator's own row is dropped here too, and setOthers keeps members[0] as the
        // creator. When userList is null, the current others stay.
        info.userList?.filter { it.userId != mineId }?.let { users ->
            setOthers(users.map { SelectUserBean(it.userId, it.name, "", it.headImg) })
        }
        attachments.clear()
        // Replaces any attachment added before the detail arrived.
        attachments.addAll(parseAttachments(info.attachment))
        showAll()
    }

    private fun showAll() {
        // The pattern gives the month and day numbers with 月 and 日 as literal text, then the short
        // weekday name in the default locale.
        val day = SimpleDateFormat("M月d日 EEE", Locale.getDefault())
        val hour = SimpleDateFormat("HH:mm", Locale.getDefault())
        binding.tvTime.text = day.format(startTime)
        binding.tvEndTime.text = day.format(endTime)
        binding.tvTimeHour.text = hour.format(startTime)
        binding.tvEndTimeHour.text = hour.format(endTime)
        // All-day hides the hour views, but the stored times keep their hours until submit.
        binding.tvTimeHour.visibility = if (isAllDay) View.GONE else View.VISIBLE
        binding.tvEndTimeHour.visibility = if (isAllDay) View.GONE else View.VISIBLE
        binding.tvRepeat.setText(REPEAT_TEXTS.getOrElse(repeatType) { REPEAT_TEXTS[0] })
        binding.tvRemind.setText(REMIND_TEXTS.getOrElse(remindTime) { REMIND_TEXTS[0] })
        binding.tvScheduleDesc.text = description ?: ""
        binding.tvMemberNumber.text = getString(R.string.edit_schedule_member_count, members.size)
        // Passes members itself, whereas showAttachments passes a copy.
        memberAdapter.setNewData(members)
        showAttachments()
    }

    private fun showAttachments() {
        binding.tvAttach.text = if (attachments.isEmpty()) getString(R.string.schedule_attach_hint)
        else getString(R.string.schedule_attach_count, attachments.size)
        attachAdapter.setNewData(attachments.toList())
    }

    private fun submit() {
        val title = binding.etScheduleTitle.text.toString().trim()
        var start = startTime
        var end = endTime
        if (isAllDay) {
            // An all-day schedule runs from the start of its first day to the end of its last
            start = dayStart(startTime)
            // E.g. a start of 15:00 on day 10 and an end of 09:00 on day 12 give 00:00:00.000 on
            // day 10 to 23:59:59.999 on day 12.
            end = dayStart(endTime) + DAY - 1
        }
        // Equal start and end pass. For an all-day schedule, a start and end on the same day
        // always pass, because the end is then start + DAY - 1.
        if (end < start) {
            toastMessage(getString(if (isAllDay) R.string.schedule_end_date_start_time else R.string.schedule_end_time_earlier_start_time))
            return
        }
        val others = members.drop(1).map { ScheduleRepository.Member(ROLE_MEMBER, it.id) }
        // Attachments still uploading, or failed, are left out without a message.
        val uploaded = attachments.filter { it.ossPath.isNotEmpty() }
        val attachment = if (uploaded.isEmpty()) "" else Gson().toJson(uploaded)
        val place = binding.etScheduleLocation.text.toString().trim()
        val type = if (isAllDay) TYPE_ALL_DAY else TYPE_TIMED
        // Create mode sends one request; the activity finishes when scheduleCreateInfo replies
        // with a non-null value.
        if (scheduleId <= 0) {
            showProgress()
            viewModel?.createSchedule(title, type, start, end, others, place, remindTime, repeatType, attachment, description)
            return
        }
        // Editing: a repeating schedule asks which occurrences change, then participants are asked
        // whether to be told
        val edit = { updateOnly: Int, updateType: Int ->
            val send = { sendMsg: Int ->
                showProgress()
                viewModel?.editSchedule(
                    title, type, start, end, others, place, remindTime, attachment, description,
                    lastStartTime, scheduleId, sendMsg, updateOnly, updateType
                )
            }
            if (others.isEmpty()) {
                // No participant besides the creator means no one to notify, so sendMsg is 0
                // without asking.
                send(0)
            } else {
                ScheduleNotificationPopWindow(requireActivity()).apply {
                    listener = object : ScheduleNotificationPopWindow.IOnOptionClick {
                        override fun onSend() { send(1) }
                        override fun onNotSend() { send(0) }
                        // Cancel drops the submit; nothing is sent and the form stays open.
                        override fun onCancel() {}
                    }
                }.showAtLocation(binding.root, Gravity.CENTER, 0, 0)
            }
        }
        // For a schedule that does not repeat, updateOnly and updateType are both 0.
        if (repeatType > 0) {
            ChangeRepeatSchedulePopWindow(requireActivity()).apply {
                listener = object : ChangeRepeatSchedulePopWindow.OnItemClick {
                    // 0 this occurrence only, 1 this and later ones, 2 all of them
                    override fun onItemClick(position: Int) {
                        // Position 0 sends updateOnly 1; positions 1 and 2 send updateOnly 0, and
                        // the position itself becomes updateType. E.g. "this and later" gives (0,
                        // 1).
                        edit(if (position == 0) 1 else 0, position)
                    }
                }
            }.showAtLocation(binding.root, Gravity.BOTTOM, 0, 0)
        } else {
            edit(0, 0)
        }
    }

    /**
     * Returns midnight of that day in the device's time zone.
     */
    private fun dayStart(time: Long): Long = Calendar.getInstance().apply {
        timeInMillis = time
        set(Calendar.HOUR_OF_DAY, 0); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0)
    }.timeInMillis
}
