/*
 * Shows a team's member list in one of four modes chosen by intent extras: plain browsing, picking
 * members to remove, picking members to make admins, or picking a new owner. initView reads the
 * extras, sets the title and bottom bar, and wires the clicks. observeViewModel then creates the
 * view model, subscribes to its results and calls loadTeamInfo. Remove and select modes load a
 * paged member list, while the other modes load the team info. Each list result goes through
 * initTeamMember, which builds the adapter once and then only replaces its data. The chosen
 * members live in the shared SelectMemberOpt list, and LiveEventBus events from other screens
 * trigger reloads.
 */
package com.galdarix.haibian.ui.team

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.galdarix.dcmsdk.data.model.ApiErrorBean
import com.galdarix.dcmsdk.data.model.MemberBean
import com.galdarix.dcmsdk.data.model.TeamInfoBean
import com.galdarix.dcmsdk.data.model.TYPE_MEMBER_LEVEL_OWNER
import com.galdarix.haibian.R
import com.galdarix.haibian.databinding.ActivityTeamMemberBinding
import com.galdarix.haibian.nimusage.DemoCache
import com.galdarix.haibian.ui.IMViewModelFactory
import com.galdarix.haibian.ui.addressbook.UserInfoActivity
import com.galdarix.haibian.ui.selector.SelectComponentActivity
import com.galdarix.haibian.ui.team.adapter.TeamMemberAdapter
import com.galdarix.haibian.util.SelectUserUtils
import com.galdarix.haibian.widget.TipOptPopupWindow
import com.jeremyliao.liveeventbus.LiveEventBus
import com.netease.nim.uikit.common.ui.dialog.CustomAlertDialog
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener

/**
 * The mode flags are read once in initView and never change afterwards. roleLevel and teamInfo are
 * replaced whenever a team-info result arrives.
 */
class TeamMemberActivity : TeamBaseActivity<TeamViewModel>() {
    private lateinit var binding: ActivityTeamMemberBinding
    /**
     * Team id from the intent, or 0 if the extra is missing; it is sent with every view-model
     * request from this screen.
     */
    private var id = 0
    private var canRemoveMember = false
    private var canAdd = false
    private var isRemoveMode = false
    private var isSelectMode = false
    private var isChangeOwnerMode = false//是否为设置新群主浏览模式，可点击成员提示设置新群主
    /**
     * Starts from the intent extra and is overwritten by each team-info result. The adapter
     * receives it only when it is first created.
     */
    private var roleLevel = 2
    /**
     * The upper bound shown in the select-mode confirm text, for example "2/5", and handed to the
     * adapter.
     */
    private var selectLimit = 0
    private var adapter: TeamMemberAdapter? = null
    private var refreshLayout: SmartRefreshLayout? = null
    /**
     * Rebuilt from the shared selection on every confirm tap.
     */
    private val selectedMemberIds = mutableListOf<Int>()
    private var popupWindow: TipOptPopupWindow? = null
    /**
     * The list position of the last tapped row, kept because the transfer result does not say
     * which row it belongs to.
     */
    private var clickIndex = 0
    /**
     * The list position of the last long-pressed row, used when the single-removal result arrives.
     */
    private var removeIndex = 0
    /**
     * Stays null until a team-info result arrives, and loadTeamInfo asks for one only outside
     * remove and select modes.
     */
    private var teamInfo: TeamInfoBean? = null

    override fun initView() {
        binding = ActivityTeamMemberBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setUpToolBar(binding.toolbar)
        // The safe calls cover a null intent, so every field falls back to the same default that
        // its getter is given.
        id = intent?.getIntExtra(ARGUMENT_TEAM_ID, 0) ?: 0
        roleLevel = intent?.getIntExtra(ARGUMENT_TEAM_ROLE, 2) ?: 2
        canRemoveMember = intent?.getBooleanExtra(ARGUMENT_TEAM_CAN_REMOVE, false) ?: false
        canAdd = intent?.getBooleanExtra(ARGUMENT_TEAM_CAN_ADD, false) ?: false
        isRemoveMode = intent?.getBooleanExtra(ARGUMENT_MODE_REMOVE, false) ?: false
        isSelectMode = intent?.getBooleanExtra(ARGUMENT_MODE_SELECT, false) ?: false
        isChangeOwnerMode = intent?.getBooleanExtra(ARGUMENT_MODE_OWNER, false) ?: false
        selectLimit = intent?.getIntExtra(ARGUMENT_MODE_SELECT_LIMIT, 0) ?: 0
        binding.llSelectBottom.isVisible = isRemoveMode || isSelectMode
        binding.btnAdd.isVisible = canAdd
        // The first matching branch wins, so remove mode takes precedence over select mode, and
        // select mode over change-owner mode.
        binding.tbTitle.text = when {
            isRemoveMode -> {
                getString(R.string.select_remove_member)
            }
            isSelectMode -> {
                getString(R.string.team_manage_add_manager)
            }
            isChangeOwnerMode -> {
               getString(R.string.team_manage_select_owner)
            }
            else -> {
                getString(R.string.team_member)
            }
        }
        // The shared selection is cleared before this screen starts counting, and the confirm
        // button stays disabled until the selection observer in initTeamMember reports at least
        // one member.
        if (isRemoveMode || isSelectMode) {
            SelectMemberOpt.clearData()
            binding.tvSelectCount.text = getString(R.string.select_count, 0).format()
            binding.tvSelectCount.visibility = View.INVISIBLE
            // Select mode formats the current count and the limit, while remove mode formats only
            // the count.
            binding.tvConfirm.text =  if (isSelectMode)  getString(R.string.confirm_btn_text).format(0, selectLimit) else getString(R.string.confirm_btn_text2).format(0)
            binding.tvConfirm.isEnabled = false
        }
        binding.btnAdd.setOnClickListener {
            startSelectAct()
        }
        // The search screen gets the same mode flags. If it returns RESULT_OK,
        // registerSearchActivity finishes this screen with RESULT_OK too.
        binding.llSearch.setOnClickListener {
            registerSearchActivity.launch(
                TeamSearchActivity.getIntent(
                    this,
                    id,
                    canRemoveMember = canRemoveMember,
                    isRemoveMode = isRemoveMode,
                    roleLevel = roleLevel,
                    isChangeOwnerMode = isChangeOwnerMode,
                    isSelectMode = isSelectMode,
                    selectLimit = selectLimit
                )
            )
        }
        binding.recycler.setLayoutManager(LinearLayoutManager(this, LinearLayout.VERTICAL, false))
        refreshLayout = binding.refreshLayout
        // Pull-to-refresh and paging exist only in remove and select modes, because those are the
        // modes that load members through getMemberList and loadMoreMembers.
        refreshLayout?.setEnableRefresh((isRemoveMode || isSelectMode))
        refreshLayout?.setEnableLoadMore((isRemoveMode || isSelectMode))
        refreshLayout?.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                viewModel?.getMemberList(id, "")
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                viewModel?.loadMoreMembers(id, "")
            }
        })
        binding.tvSelectCount.setOnClickListener {
            startActivity(Intent(this, TeamSelectedMemberActivity::class.java))
        }
        // The progress dialog is shown first, so the empty-selection path must dismiss it before
        // returning.
        binding.tvConfirm.setOnClickListener {
            showProgress(R.string.oss_upload_image_create)
            val memberBeans = SelectMemberOpt.selectedMemberList.value
            if (memberBeans.isNullOrEmpty()) {
                dismissProgress()
                return@setOnClickListener
            }
            selectedMemberIds.clear()
            memberBeans.forEach { selectedMemberIds.add(it.enUserId.toInt()) }
            // The two checks are independent, so if both flags were set, both the removal and the
            // admin request would be sent.
            if (isRemoveMode) {
                viewModel?.removeMembers(selectedMemberIds, id)
            }
            if (isSelectMode) {
                viewModel?.setAdmin(selectedMemberIds, id)
            }
        }
    }

    override fun observeViewModel() {
        // The view model is created here, so the initView listeners that call viewModel?. do
        // nothing if they fire before this runs.
        viewModel = ViewModelProvider(this, IMViewModelFactory(this)).get(
            TeamViewModel::class.java)
        //设置为管理或取消设置管理员
        viewModel?.setAdminResult?.observe(this) { messageBean: TeamViewModel.UpdateResult? ->
            messageBean ?: return@observe
            // The success text is shown briefly through the progress dialog and dismissed after
            // 100 ms. The screen then closes with RESULT_OK so the caller can reload.
            if (messageBean.isSuccess) {
                showProgress(R.string.user_info_update_success)
                dismissProgress(100L)
                setResult(Activity.RESULT_OK)
                finish()
            } else {
                dismissProgress()
                toastMessage(messageBean.error)
            }
        }
        //群成员列表数据
        viewModel?.memberList?.observe(this) {
            // The refresh spinner is stopped before the null check, so it also stops when the
            // result is null.
            refreshLayout?.finishRefresh()
            it ?: return@observe
            initTeamMember(it.records)
        }
        //更多群成员列表数据
        viewModel?.moreMemberList?.observe(
            this
        ) {
            // An empty page marks that there is no more data. A non-empty page is handed to the
            // adapter with false as its second argument, where initTeamMember passes true.
            refreshLayout?.finishLoadMore()
            it ?: return@observe
            if (it.records.isNullOrEmpty()) {
                refreshLayout?.setNoMoreData(true)
            } else {
                adapter?.setMemberData(it.records, false, isChangeOwnerMode)
            }
        }
        //删除群成员结果
        viewModel?.removeOneMemberResult?.observe(
            this
        ) {
            it ?: return@observe
            if (it.isSuccess) {
                // removeIndex comes from the long press that started this removal, and the bus
                // event tells other screens that the member set changed.
                adapter?.removeItem(removeIndex)
                LiveEventBus.get<Boolean>("custom_avatar_change").post(true)
            } else {
                toastMessage(it.error)
            }
        }

        viewModel?.removeMembersResult?.observe(
            this
        ) {
            it ?: return@observe
            if (it.isSuccess) {
                // Unlike setAdmin, a successful batch removal keeps this screen open and only
                // shows a short success message.
                adapter?.removeItems()
                LiveEventBus.get<Boolean>("custom_avatar_change").post(true)
                showProgress(R.string.remove_member_success)
                dismissProgress(100L)
            } else {
                dismissProgress()
                toastMessage(it.error)
            }
        }
        //转让群主
        viewModel?.teamTransferResult?.observe(
            this
        ) {
            it ?: return@observe
            // On success the screen closes with RESULT_OK. If the failure code says the group no
            // longer contains the user, the tapped row at clickIndex is also dropped from the
            // list.
            if (it.isSuccess) {
                dismissProgress()
                toastMessage(R.string.request_success)
                setResult(Activity.RESULT_OK)
                finish()
            } else {
                dismissProgress()
                toastMessage(it.error)
                if (it.code == ApiErrorBean.GROUP_NOT_CONTAINS_USER.code) {
                    adapter?.removeItem(clickIndex)
                    LiveEventBus.get<Boolean>("custom_avatar_change").post(true)
                }
            }
        }
        //群详情,并刷新已选择群成员角色
        viewModel?.teamInfo?.observe(
            this
        ) { mTem: TeamInfoBean? ->
            mTem ?: return@observe
            // The cached team info later supplies the member count, the member ids, the type and
            // the link data to startSelectAct.
            this.teamInfo = mTem
            roleLevel = mTem.roleLevel
            initTeamMember(mTem.members)
        }
        //自定义群成员头像修改结果
        viewModel?.updateResult?.observe(
            this
        ) {
            it ?: return@observe
            // After a successful change the team info is requested again, so the list is rebuilt
            // through the teamInfo observer.
            if (it.isSuccess) {
                showProgress(R.string.avatar_upload_success)
                dismissProgress(100L)
                viewModel?.getTeamInfo(id, 500)
                LiveEventBus.get<Boolean>("custom_avatar_change").post(true)
            } else {
                dismissProgress()
                toastMessage(it.error)
            }
        }
        // The first load is requested only after all the result observers are registered.
        loadTeamInfo()
        // "team_member_change" reloads the data for the current mode. "team_select_change"
        // forwards its string to the adapter so that it can refresh one item's state.
        LiveEventBus.get("team_member_change", Boolean::class.java).observe(
            this
        ){loadTeamInfo()}
        LiveEventBus.get("team_select_change", String::class.java).observe(
            this
        ){
            adapter?.notifyItemStateChange(it)
        }
    }

    /**
     * Remove and select modes use the paged list endpoint, and every other mode loads the whole
     * team info.
     */
    private fun loadTeamInfo() {
        if (isRemoveMode || isSelectMode) {
            viewModel?.getMemberList(id, "")
        } else {
            viewModel?.getTeamInfo(id, 500)
        }
    }


    /**
     * 成员列表
     */
    private fun initTeamMember(mList: List<MemberBean>?) {
        // Null or empty input returns before the adapter is created, so the screen keeps its
        // previous content.
        if (mList.isNullOrEmpty()) return
        // The mode settings and the selection observer are attached only on this first creation,
        // so later roleLevel changes do not reach an existing adapter.
        if (adapter == null) {
            adapter = TeamMemberAdapter()
            adapter?.selectLimit = selectLimit
            adapter?.roleLevel = roleLevel
            adapter?.isRemoveMode = isRemoveMode
            adapter?.isSelectMode = isSelectMode
            SelectMemberOpt.selectedMemberList.observe(this) { memberBeans ->
                binding.tvSelectCount.isVisible = memberBeans.size > 0
                binding.tvSelectCount.text = getString(R.string.select_count, memberBeans.size).format()
                binding.tvConfirm.isEnabled = memberBeans.size > 0
                binding.tvConfirm.text = if (adapter?.isSelectMode == true) getString(R.string.confirm_btn_text).format(memberBeans.size, adapter?.selectLimit) else getString(R.string.confirm_btn_text2).format(memberBeans.size)
            }
            adapter?.itemClickListener = object : TeamMemberAdapter.IOnItemClickListener {
                override fun onItemClick(position: Int, member: MemberBean) {
                    clickIndex = position

                    // In change-owner mode a tap asks for confirmation of the transfer. In every
                    // other mode it opens the user's profile.
                    if (isChangeOwnerMode) {//选择新群主
                        // In change-owner mode, the owner's own row does not open the
                        // confirmation.
                        if (member.roleLevel != TYPE_MEMBER_LEVEL_OWNER) {
                            showConfirmWindow(member)
                        }
                    } else {
                        UserInfoActivity.start(this@TeamMemberActivity, member.accid)
                    }
                }

                override fun onItemLongClick(position: Int, member: MemberBean) {
                    // Long press does nothing unless the intent granted removal rights.
                    if (!canRemoveMember) return
                    removeIndex = position
                    val alertDialog = CustomAlertDialog(this@TeamMemberActivity)
                    alertDialog.setTitle(member.name)
                    alertDialog.addItem(getString(R.string.delete_has_blank)) {
                        viewModel?.removeOneMember(member.enUserId.toInt(), id)
                    }
                    alertDialog.show()
                }
            }
        }
        // The list is replaced on every call, and the same adapter is attached to the recycler
        // again.
        adapter?.setMemberData(mList, true, false)
        binding.recycler.setAdapter(adapter)
    }


    /**
     * A new popup is built on every tap, replacing the one stored in popupWindow. Cancel does
     * nothing.
     */
    private fun showConfirmWindow(member: MemberBean) {
        popupWindow = TipOptPopupWindow(this, String.format(getString(R.string.confirm_change_owner), member.name))
        popupWindow?.listener = object : TipOptPopupWindow.IOnOptionClick {
            override fun onConfirm() {
                viewModel?.teamTransfer(id, member.enUserId.toInt())
            }

            override fun onCancel() {}
        }
        popupWindow?.showAtLocation(binding.root, Gravity.CENTER, 0, 0)
    }

    private fun startSelectAct() {
        // The cap comes from the IM config and falls back to 400. With a cap of 400 and 120
        // members, the picker allows 280 more.
        val maxMemberCount = DemoCache.getImConfig()?.group?.groupCanSelectCount ?: 400

        val limitCount = maxMemberCount - (teamInfo?.memberCount ?: 0)
        SelectUserUtils.reset(limitCount.toString())
        //已存在的群用户ID列表，不可勾选反选
        val selectList = mutableListOf<Int>()
        // The ids of existing members are passed as must-select, so they cannot be unticked in the
        // picker.
        teamInfo?.members?.forEach { member ->
            selectList.add(member.enUserId.toInt())
        }
        SelectUserUtils.setMustSelectUserId(selectList)
        // For team type 1 or 2, the picker opens on the linked organization only when linkedData
        // is not 0; otherwise nothing is launched. A null teamInfo falls to the generic picker.
        when (teamInfo?.type) {
            1, 2 -> {
                // Counted from 400 rather than the config cap, so with 120 members the limit is
                // 280 whatever the config says.
                val limit = 400 - (teamInfo?.memberCount ?: 0)
                //关联了组织结构的群，从该结构中选择成员
                if (teamInfo?.linkedData != 0) {
                    toOrganizeGroup(teamInfo?.linkedData ?: 0, limit, teamInfo?.tname , teamInfo?.dataMode, teamInfo?.type )
                }
            }
            else -> registerSelectActivity.launch(
                SelectComponentActivity.getIntent(
                    this,
                    getString(R.string.edit_team_add_member),
                    limitCount
                )
            )
        }
    }

    /**
     * Passes false as the picker's fourth argument, and also passes the organization id, name,
     * data mode and type, which the generic picker call leaves out.
     */
    private fun toOrganizeGroup(oid: Int, limitCount: Int, tName: String? = "",  dataMode: Int? = 2, type: Int? = 1) {
        registerSelectActivity.launch(
            SelectComponentActivity.getIntent(
                this,
                getString(R.string.edit_team_add_member),
                limitCount,
                false,
                oid = oid,
                linkedName = tName,
                dataMore = dataMode,
                type = type
            )
        )
    }

    /**
     * The launchers are created as property initializers, so they are registered while the
     * activity is being constructed, which is before it starts as the result API requires.
     */
    private val registerSearchActivity = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }
    /**
     * After the picker returns RESULT_OK, the chosen user ids are read from
     * SelectUserUtils.selectBean and sent in one addMembers request.
     */
    private val registerSelectActivity = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == Activity.RESULT_OK) {
            showProgress(R.string.oss_upload_image_create)
            val ids = ArrayList<Int>()
            SelectUserUtils.selectBean.value?.users?.forEach { ids.add(it.id) }
            viewModel?.addMembers(ids, id)
        }
    }

    companion object {
        private const val ARGUMENT_TEAM_ID = "team_id"
        private const val ARGUMENT_TEAM_ROLE = "team_role"
        private const val ARGUMENT_TEAM_CAN_REMOVE = "team_can_remove"
        private const val ARGUMENT_TEAM_CAN_ADD = "team_can_add"
        private const val ARGUMENT_MODE_REMOVE = "team_mode_remove"
        private const val ARGUMENT_MODE_SELECT = "team_mode_select"
        private const val ARGUMENT_MODE_OWNER = "team_mode_owner"
        private const val ARGUMENT_MODE_SELECT_LIMIT = "team_mode_select_limit"

        /**
         * The nullable arguments are stored as they are. initView reads a null back as its default
         * value, so passing null acts the same as leaving the argument out.
         */
        fun getIntent(
            context: Context,
            id: Int,
            canRemoveMember: Boolean? = false,
            canAdd: Boolean? = false,
            isRemoveMode: Boolean? = false,
            isSelectMode: Boolean? = false,
            isChangeOwnerMode: Boolean? = false,
            selectLimit: Int? = 0,
            roleLevel: Int? = 2
        ): Intent {
            val intent = Intent(context, TeamMemberActivity::class.java)
            intent.putExtra(ARGUMENT_TEAM_ID, id)
            intent.putExtra(ARGUMENT_TEAM_CAN_REMOVE, canRemoveMember)
            intent.putExtra(ARGUMENT_TEAM_CAN_ADD, canAdd)
            intent.putExtra(ARGUMENT_MODE_REMOVE, isRemoveMode)
            intent.putExtra(ARGUMENT_MODE_SELECT, isSelectMode)
            intent.putExtra(ARGUMENT_MODE_OWNER, isChangeOwnerMode)
            intent.putExtra(ARGUMENT_TEAM_ROLE, roleLevel)
            intent.putExtra(ARGUMENT_MODE_SELECT_LIMIT, selectLimit)
            return intent
        }
    }
}
