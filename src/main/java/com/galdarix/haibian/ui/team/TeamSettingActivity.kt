/*
 * Runs the settings screen for one group chat. It shows the header, the member grid, entries for
 * announcement, management, history range and quitting, and two toggles for mute and pin. initView
 * reads the team account from the intent and resolves it to a numeric id asynchronously. It then
 * asks the ViewModel for team info, and the teamInfo observer stores and renders it. Permission
 * checks read roleLevel, invitemode and uptinfomode from the stored teamInfo, so all of them
 * return false until the first result arrives. Adding members fills SelectUserUtils, launches the
 * picker and filters the picker's result before calling addMembers; toggle failures roll the
 * switch back.
 */
package com.galdarix.haibian.ui.team

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import com.galdarix.dcmsdk.data.model.MemberBean
import com.galdarix.dcmsdk.data.model.StickTopResult
import com.galdarix.dcmsdk.data.model.TeamInfoBean
import com.galdarix.dcmsdk.data.model.TYPE_INVITE_MODE_ALL
import com.galdarix.dcmsdk.data.model.TYPE_MEMBER_LEVEL_MANAGE
import com.galdarix.dcmsdk.data.model.TYPE_MEMBER_LEVEL_OWNER
import com.galdarix.dcmsdk.data.model.TYPE_UPDATE_MODE_ALL
import com.galdarix.dcmsdk.util.GlideUtils
import com.galdarix.haibian.R
import com.galdarix.haibian.databinding.ActivityTeamSettingBinding
import com.galdarix.haibian.nimusage.DemoCache
import com.galdarix.haibian.ui.IMViewModelFactory
import com.galdarix.haibian.ui.addressbook.UserInfoActivity
import com.galdarix.haibian.ui.messagelist.StickTopDataHelper
import com.galdarix.haibian.ui.mine.MyInformationActivity
import com.galdarix.haibian.ui.selector.SelectComponentActivity
import com.galdarix.haibian.ui.team.adapter.TeamCreateUserAdapter
import com.galdarix.haibian.util.SelectUserUtils
import com.galdarix.haibian.widget.TipOptPopupWindow
import com.jeremyliao.liveeventbus.LiveEventBus
import com.netease.nim.uikit.api.NimUIKit
import com.netease.nim.uikit.common.ui.widget.SwitchButton
import com.netease.nim.uikit.common.util.IMClientUtil
import com.netease.nim.uikit.common.util.sys.NetworkUtil
import com.netease.nim.uikit.impl.NimUIKitImpl
import com.netease.nimlib.sdk.Observer
import com.netease.nimlib.sdk.RequestCallback
import com.netease.nimlib.sdk.friend.FriendServiceObserve
import com.netease.nimlib.sdk.friend.model.MuteListChangedNotify
import com.netease.nimlib.sdk.team.TeamService
import com.netease.nimlib.sdk.team.constant.TeamMessageNotifyTypeEnum
import com.tencent.mmkv.MMKV

/**
 * 班组设置中心
 */
class TeamSettingActivity : TeamBaseActivity<TeamViewModel>() {

    /**
     * PAR_ACCOUNT is the intent extra key for the team account string. The two KEY_ constants tell
     * the toggle rows apart in addToggleItemView's listener and are also set as each switch's tag.
     */
    companion object {
        const val PAR_ACCOUNT = "accid"

        private const val KEY_MSG_NOTICE = "msg_notice"
        private const val KEY_MSG_STICK = "msg_stick"

        /**
         * Opens the screen for one team account. initView falls back to an empty account when the
         * extra is missing.
         */
        fun startActivity(
            context: Context,
            accid: String
        ) {
            val mIntent = Intent(context, TeamSettingActivity::class.java)
            mIntent.putExtra(PAR_ACCOUNT, accid)
            context.startActivity(mIntent)
        }
    }

    private lateinit var binding: ActivityTeamSettingBinding
    /**
     * Read from MMKV key "id_enterprise" in initView; it is 0 when the key is absent.
     */
    private var enUserId = 0
    /**
     * The numeric team id resolved from account. It stays 0 until the team provider callback runs,
     * and every ViewModel call and launched screen uses it.
     */
    private var id = 0
    /**
     * The last loaded team info. It is null before the first result, which makes isManager,
     * canEditInfo and canAddMember all return false.
     */
    private var teamInfo: TeamInfoBean? = null
    /**
     * Holds the same list instance that is handed to the adapter. It is cleared and refilled on
     * each render, so onItemClick positions index straight into it.
     */
    private var members: MutableList<MemberBean> = mutableListOf()
    private var adapter: TeamCreateUserAdapter? = null
    private var account: String = ""
    /**
     * Ids of current members, captured in startSelectAct and used by the picker result handler to
     * drop people who are already members.
     */
    private val curMemberIdList = mutableListOf<Int>()
    /**
     * recordMode and myJoinTime are copied from the last render and passed to
     * TeamShowRangeActivity.
     */
    private var recordMode = 1
    private var myJoinTime = 0L
    /**
     * Created on the first exit attempt and reused afterwards.
     */
    private var popupWindow: TipOptPopupWindow? = null

    private var noticeSwitch: SwitchButton? = null
    private var stickSwitch: SwitchButton? = null
    /**
     * The pin state this screen assumes. updateStick sets it to the requested value before the
     * server replies, and the stickTopItem observer uses it to confirm or revert the switch.
     */
    private var stickFlag: Boolean = false

    override fun initView() {
        binding = ActivityTeamSettingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        account = intent?.getStringExtra(PAR_ACCOUNT) ?: ""
        enUserId = MMKV.defaultMMKV().getInt("id_enterprise", 0)

        // The id arrives in a callback, so the first load is triggered there rather than directly,
        // because id is still 0 before the callback runs.
        NimUIKit.getTeamProvider().getTeamExtId(account) {
            id = it
            loadTeamInfo()
        }
        binding.btnBack.setOnClickListener {
            finish()
        }
        binding.layoutTeamInfo.setOnClickListener {
            // The edit screen opens only when canEditInfo() holds at click time, and receives the
            // team id plus the constant 1.
            if (canEditInfo())
                startActivity(MyInformationActivity.getIntent(this, id, 1))
        }
        binding.layoutCount.setOnClickListener {
            // Remove and add rights are computed when the user clicks, so they reflect the latest
            // loaded teamInfo.
            startActivity(
                TeamMemberActivity.getIntent(
                    this,
                    id,
                    canRemoveMember = isManager(),
                    canAdd = canAddMember()
                )
            )
        }
        binding.teamAnnouncement.setOnClickListener {
            TeamAnnouncementActivity.startActivity(
                this,
                id
            )
        }
        binding.teamManage.setOnClickListener {
            TeamManageActivity.startActivity(
                this,
                id
            )
        }
        binding.quitTeam.setOnClickListener {
            showExitTeam()
        }
        binding.teamShowRange.setOnClickListener {
            // The arrow is visible only when isManager() was true at the last render, so only the
            // owner and admins can open the range screen.
            if (binding.ivRangeRight.isVisible) {
                TeamShowRangeActivity.start(
                    this,
                    recordMode, myJoinTime, id
                )
            }
        }
        // The member grid has seven columns.
        binding.members.layoutManager = GridLayoutManager(this, 7)
        // The mute toggle starts checked when the cached team's notify type is Mute.
        val mute =
            (NimUIKit.getTeamProvider().getTeamById(account).messageNotifyType == TeamMessageNotifyTypeEnum.Mute)
        // The pin toggle starts from the locally cached pin list, and the notice row is added
        // above the pin row.
        stickFlag = StickTopDataHelper.isStickTop(account)
        noticeSwitch = addToggleItemView(KEY_MSG_NOTICE, R.string.msg_notice_off, mute)
        stickSwitch =
            addToggleItemView(KEY_MSG_STICK, R.string.msg_sticky, stickFlag)
    }

    override fun observeViewModel() {
        viewModel = ViewModelProvider(
            this,
            IMViewModelFactory(this)
        ).get(TeamViewModel::class.java)
        // Null results are ignored; otherwise the result is stored before rendering so the
        // permission checks during render see it.
        viewModel?.teamInfo?.observe(this) { result: TeamInfoBean? ->
            if (result == null) {
                return@observe
            }
            teamInfo = result
            loadTeamInfo(result)
        }
        // On success the progress text shows for 500 ms and the team info is reloaded so the grid
        // and count update; on failure the error is toasted.
        viewModel?.updateResult?.observe(this) { result: TeamViewModel.UpdateResult? ->
            if (result == null) {
                return@observe
            }
            if (result.isSuccess) {
                showProgress(R.string.avatar_upload_success)
                dismissProgress(500)
                loadTeamInfo()
            } else {
                dismissProgress()
                toastMessage(result.error)
            }
        }
        // Only a true result leaves the screen, and the team's tid is posted on
        // "team_dismiss_contact_stick_top" for other listeners.
        viewModel?.leaveTeamResult?.observe(this) { result: Boolean? ->
            if (result == true) {
                exitTeam()
                LiveEventBus.get<Any>("team_dismiss_contact_stick_top").post(teamInfo?.tid)
            }
        }
        // A null data field means the pin request failed, so the switch returns to the opposite of
        // the requested state. Example: the user turns pin on, stickFlag is true, the request
        // fails, and the switch is set to false. On success the switch keeps stickFlag, the result
        // is broadcast and the toast depends on result.top.
        viewModel?.stickTopItem?.observe(this) { result: StickTopResult? ->
            if (result?.data == null) {
                stickSwitch?.setCheck(!stickFlag)
            } else {
                stickSwitch?.setCheck(stickFlag)
                if (result.top == true) {
                    LiveEventBus.get<Any>("recent_contact_stick_top").post(result)
                    val tip = getString(R.string.main_msg_list_sticky_add_top)
                    toastMessage(tip)
                } else {
                    LiveEventBus.get<Any>("recent_contact_stick_top").post(result)
                    val tipOff = getString(R.string.main_msg_list_sticky_remove_top)
                    toastMessage(tipOff)
                }
            }
        }
        // The server's full pin list replaces the local flag, so the switch follows the server's
        // state.
        viewModel?.stickTopListV2?.observe(this) {
            if (it == null) {
                return@observe
            }
            if (it.topDTOList == null) {
                return@observe
            }
            // Pinned when an entry's dataId is this team's account.
            stickFlag = it.topDTOList.any { item -> item.dataId == account }
            stickSwitch?.setCheck(stickFlag)

        }
        // If id was already resolved before viewModel existed, the load in the id callback was
        // skipped by the viewModel?. call, so it is repeated here.
        if (id != 0) loadTeamInfo()
        // Registered here and unregistered in onDestroy with the same observer instance.
        IMClientUtil.getService(FriendServiceObserve::class.java)
            .observeMuteListChangedNotify(muteListChanged, true)
        // Team info, avatar and history range changes each trigger a reload; an owner change
        // closes the screen instead.
        LiveEventBus.get<Boolean>("team_info_change").observe(this) {
            loadTeamInfo()
        }
        LiveEventBus.get<Boolean>("custom_avatar_change").observe(this) {
            loadTeamInfo()
        }
        LiveEventBus.get<Boolean>("team_owner_change").observe(this) {
            finish()
        }
        LiveEventBus.get<Any>("team_history_range_change").observe(this) {
            loadTeamInfo()
        }
        // Applies the local cache first for an immediate update, then asks the server, whose
        // answer arrives through stickTopListV2.
        LiveEventBus.get<Boolean>("refresh_setting_stick_top")
            .observe(this) {
                stickFlag = StickTopDataHelper.isStickTop(account!!)
                stickSwitch?.setCheck(stickFlag)
                viewModel?.getStickTopsV2()
            }
    }

    private fun loadTeamInfo() {
        // Up to 500 members are fetched, so the member ids handed to the picker cover the whole
        // group.
        viewModel?.getTeamInfo(id, pageSize = 500)
    }

    /**
     * A non-owner gets a confirm popup whose confirm calls leaveTeam(id); the outcome arrives
     * through the leaveTeamResult observer.
     */
    private fun showExitTeam() {
        // The owner is told to transfer ownership instead of leaving.
        if (teamInfo?.roleLevel == TYPE_MEMBER_LEVEL_OWNER) {
            toastMessage(R.string.confirm_exit_team_owner)
            return
        }
        if (popupWindow == null) {
            popupWindow = TipOptPopupWindow(this, getString(R.string.confirm_exit_team))
            popupWindow!!.listener = object : TipOptPopupWindow.IOnOptionClick {
                override fun onConfirm() {
                    viewModel?.leaveTeam(id)
                }

                override fun onCancel() {}
            }
        }
        popupWindow?.showAtLocation(binding.root, Gravity.CENTER, 0, 0)
    }

    /**
     * Prepares SelectUserUtils and opens either the organization picker or the general picker.
     */
    private fun startSelectAct() {
        val config = DemoCache.getImConfig()
        val groupCanSelectCount = config?.group?.groupCanSelectCount ?: 400
        // The remaining capacity is the configured group limit, defaulting to 400, minus the
        // current member count. For example, 400 − 150 gives 250.
        val max = groupCanSelectCount - (teamInfo?.memberCount ?: 0)

        SelectUserUtils.reset(max.toString())
        curMemberIdList.clear()
        teamInfo?.members?.forEach { curMemberIdList.add(it.enUserId.toInt()) }
        // Current members are marked both must-select and unselectable, so they appear chosen and
        // cannot be toggled off.
        SelectUserUtils.setMustSelectUserId(curMemberIdList)
        SelectUserUtils.setUnableSelectUserId(curMemberIdList)
        // Types 1 and 2 use a fixed cap of 400 members: at 400 or more a toast is shown and
        // nothing opens.
        if (teamInfo?.type == 1 || teamInfo?.type == 2) {
            if ((teamInfo?.memberCount ?: 0) >= 400) {
                toastMessage(getString(R.string.text_group_add_limit))
                return
            }
            // This local max shadows the config-based one and is what the organization picker
            // receives. For example, with 380 members it is 20.
            val max = 400 - (teamInfo?.memberCount ?: 0)

            // A linkedData of 0 opens no picker; otherwise linkedData is passed as the
            // organization id.
            if (teamInfo?.linkedData == 0) {
                return
            }
            if (teamInfo != null) {
                toOrganizeGroup(
                    teamInfo?.linkedData!!, max, teamInfo?.tname,
                    teamInfo?.dataMode, teamInfo?.type
                )
            }
        } else {
            // Other team types use the general picker with the config-based remaining capacity.
            val tip = getString(R.string.edit_team_add_member)
            registerSelectActivity.launch(
                SelectComponentActivity.getIntent(
                    this,
                    tip,
                    max
                )
            )
        }
    }

    private fun loadTeamInfo(result: TeamInfoBean) {
        GlideUtils.loadCircleImage(this, result.icon, binding.imageHead)
        recordMode = result.recordMode
        myJoinTime = result.myJoinTime

        binding.tvName.text = result.tname
        // Type 0 hides the tag icon and is the only type that shows the quit entry; type 1 uses
        // the all-people icon and any other non-zero type uses the assist icon.
        binding.imgSessionTag.visibility = if (result.type == 0) View.GONE else View.VISIBLE
        binding.quitTeam.isVisible = result.type == 0

        binding.imgSessionTag.setImageResource(
            if (result.type == 1) R.mipmap.ic_session_tag_allpeople else
                R.mipmap.ic_session_tag_assist
        )
        // The owner and admins see the manage entry, but for types 1 and 2 only the owner does.
        binding.teamManage.isVisible = isManager()
        if (result.type == 1 || result.type == 2) {
            binding.teamManage.isVisible = result.roleLevel == TYPE_MEMBER_LEVEL_OWNER
        }
        // INVISIBLE rather than GONE keeps the row layout the same whether or not the arrow shows.
        binding.image2.visibility = if (canEditInfo()) View.VISIBLE else View.INVISIBLE
        binding.ivRangeRight.visibility = if (isManager()) View.VISIBLE else View.INVISIBLE
        binding.tvCount.text = String.format(getString(R.string.edit_team_member_count, result.memberCount))

        // recordMode 1 shows team_history_new, 2 shows team_history_old_100, and any other value
        // shows team_history_all.
        binding.tvShowRange.text = when (result.recordMode) {
            1 -> { // 新查看模式
                getString(R.string.team_history_new)
            }
            2 -> {
                getString(R.string.team_history_old_100)
            }
            else -> { // 可查看全部历史消息
                getString(R.string.team_history_all)
            }
        }
        // The adapter is created on the first render so its add and remove flags come from loaded
        // data; later renders only refresh those flags.
        if (adapter == null) {
            initAdapter()
        } else {
            adapter?.updateModeState(canAddMember(), isManager())
        }
        // The list is refilled in place so the adapter and onItemClick keep sharing one list.
        members.clear()
        if (result.members.isNotEmpty()) {
            members.addAll(result.members)
        }
        adapter?.setMemberData(members)

    }

    /**
     * 初始化成员列表adapter
     */
    private fun initAdapter() {
        // Flags are set before the adapter is attached so the first layout already shows the right
        // add and remove cells.
        adapter = TeamCreateUserAdapter()
        adapter!!.isNameVisible = true
        adapter!!.canAdd = canAddMember()
        adapter!!.canRemove = isManager()
        adapter!!.itemClickListener = object : TeamCreateUserAdapter.IOnItemClickListener {
            override fun onItemClick(position: Int) {
                // The position is used directly as an index into members, which matches the data
                // given by setMemberData.
                UserInfoActivity.start(this@TeamSettingActivity, members[position].accid)
            }

            override fun onAddClick() {
                startSelectAct()
            }

            // Opens the member list in remove mode, passing the caller's role level so that screen
            // can decide who may be removed.
            override fun onRemoveClick() {
                startActivity(
                    TeamMemberActivity.getIntent(
                        this@TeamSettingActivity,
                        id, isRemoveMode = true,
                        roleLevel = teamInfo?.roleLevel
                    )
                )
            }
        }
        binding.members.adapter = adapter
    }

    /**
     * Removes the mute observer registered in observeViewModel so it no longer updates this
     * activity after destruction.
     */
    override fun onDestroy() {
        super.onDestroy()
        IMClientUtil.getService(FriendServiceObserve::class.java)
            .observeMuteListChangedNotify(muteListChanged, false)
    }

    /**
     * 勿扰/置顶 开关
     */
    private fun addToggleItemView(key: String, titleId: Int, initState: Boolean): SwitchButton {
        // The row is inflated without a parent, so full width and the isetting_item_height
        // dimension are set explicitly.
        val item =
            layoutInflater.inflate(R.layout.nim_user_profile_toggle_item, null)
        val param = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            item.resources.getDimension(R.dimen.isetting_item_height)
                .toInt()
        )
        item.layoutParams = param
        val title = item.findViewById<TextView>(R.id.user_profile_title)
        title.setText(titleId)
        val toggleButton = item.findViewById<SwitchButton>(R.id.user_profile_toggle)
        // The initial state is set before the listener is attached, so it is not sent to the
        // server.
        toggleButton.setCheck(initState)
        toggleButton.setOnChangedListener { _, isCheck ->
            if (key == KEY_MSG_NOTICE) {
                updateNotice(isCheck)
            } else if (key == KEY_MSG_STICK) {
                updateStick(isCheck)
            }
        }
        // The switch is returned so callers can later set it from server or observer results.
        toggleButton.tag = key
        binding.toggleLayout.addView(item)
        return toggleButton
    }

    /**
     * Requests a pin change; the reply reaches the stickTopItem observer.
     */
    private fun updateStick(checkState: Boolean) {
        val isNetworkAvailable = NetworkUtil.isNetAvailable(this@TeamSettingActivity)
        // When offline, both the switch and stickFlag go back to the previous state.
        if (!isNetworkAvailable) {
            toastMessage(getString(R.string.network_is_not_available))
            stickSwitch?.setCheck(!checkState)
            stickFlag = !checkState
            return
        }
        val stickTopList = StickTopDataHelper.stickTopList
        // Pinning is refused when the cached pin list already holds 35 or more entries; unpinning
        // skips this check because checkState is false.
        if (checkState && stickTopList != null && stickTopList.size >= 35) {
            toastMessage(getString(R.string.main_msg_list_sticky_add_top_fail))
            stickSwitch?.setCheck(!checkState)
            return
        }
        // 根据用户类型确定置顶的会话类型
        val userType = NimUIKitImpl.getUserInfoProvider().getUserType(account)
        // The session type depends on the user type: below 1 it stays 2, 4 maps to 4, 9 maps to 9,
        // and any other value of 1 or more maps to 3. Example: userType 9 first gets 3, then is
        // overridden to 9.
        var sessionType = 2
        if (userType >= 1) {
            sessionType = if (userType == 4) {
                4
            } else {
                3
            }
            if (userType == 9) {
                sessionType = 9
            }
        }
        // The flag is set before the request so the observer can confirm it or revert to its
        // opposite; the version sent is the cached version plus one.
        stickFlag = checkState
        viewModel?.editStickTop(account!!, checkState, sessionType, StickTopDataHelper.stickTopVersion + 1)
    }


    /**
     * Checked means Mute and unchecked means All. Success changes nothing because the switch
     * already shows the new state.
     */
    private fun updateNotice(checkState: Boolean) {
        val isNetworkAvailable = NetworkUtil.isNetAvailable(this@TeamSettingActivity)
        if (!isNetworkAvailable) {
            toastMessage(getString(R.string.network_is_not_available))
            noticeSwitch?.setCheck(!checkState)
            return
        }
        IMClientUtil.getService(TeamService::class.java).muteTeam(
            account,
            if (checkState) TeamMessageNotifyTypeEnum.Mute else TeamMessageNotifyTypeEnum.All
        )
            .setCallback(object : RequestCallback<Void?> {
                override fun onSuccess(param: Void?) {}
                override fun onFailed(code: Int) {
                    // Code 408 gets the no-network message and other codes are toasted raw; either
                    // way the switch reverts.
                    if (code == 408) {
                        toastMessage(getString(R.string.network_is_not_available))
                    } else {
                        toastMessage("on failed:$code")
                    }
                    noticeSwitch?.setCheck(!checkState)
                }

                override fun onException(exception: Throwable) {}
            })

    }

    /**
     * 判断修改资料权限
     */
    private fun canEditInfo(): Boolean {
        // Anyone may edit when `uptinfomode` is TYPE_UPDATE_MODE_ALL. Otherwise only the owner or
        // an admin may edit.
        return if (teamInfo != null && teamInfo!!.uptinfomode == TYPE_UPDATE_MODE_ALL) true else isManager()
    }

    /**
     * 判断拉群拉人权限
     */
    private fun canAddMember(): Boolean {
        // Anyone may add members when `invitemode` is TYPE_INVITE_MODE_ALL. Otherwise only the
        // owner or an admin may add them.
        return if (teamInfo != null && teamInfo!!.invitemode == TYPE_INVITE_MODE_ALL) true else isManager()
    }

    /**
     * 判断是否是群主或管理员
     */
    private fun isManager(): Boolean {
        // While team info is not loaded yet, this is false.
        return teamInfo != null && (teamInfo!!.roleLevel == TYPE_MEMBER_LEVEL_OWNER || teamInfo!!.roleLevel == TYPE_MEMBER_LEVEL_MANAGE)
    }

    /**
     * 前往组织群
     *
     * @param limitCount 可选的限额
     */
    private fun toOrganizeGroup(
        oid: Int, limitCount: Int, tName: String? = "",
        dataMode: Int? = 2, type: Int? = 1
    ) {
        // Both pickers return through registerSelectActivity, so the result handling is shared.
        val tip = getString(R.string.edit_team_add_member)
        registerSelectActivity.launch(
            SelectComponentActivity.getIntent(
                this,
                tip,
                limitCount,
                false,
                oid,
                tName, dataMode, type
            )
        )
    }

    /**
     * 选择组成员返回
     */
    private val registerSelectActivity = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult ->
        if (result.resultCode == Activity.RESULT_OK) {
            showProgress(R.string.oss_upload_image_create)
            val idList = mutableListOf<Int>()
            val selectedData = SelectUserUtils.selectBean.value
            if (selectedData?.users == null || selectedData.users!!.isEmpty()) {
                dismissProgress()
                return@registerForActivityResult
            }
            selectedData.users?.forEach {
                if (curMemberIdList.contains(it.id)) {
                    return@forEach
                }
                idList.add(it.id)
            }
            if (idList.isEmpty()) {
                dismissProgress()
                return@registerForActivityResult
            }
            viewModel?.addMembers(idList, id)
        }
    }

    /**
     * 消息免打扰监听
     */
    private val muteListChanged: Observer<MuteListChangedNotify?> =
        object : Observer<MuteListChangedNotify?> {
            // Sets the notice switch directly from the notification's isMute value.
            override fun onEvent(notify: MuteListChangedNotify?) {
                noticeSwitch?.setCheck(notify!!.isMute)
            }
        }
}
