/*
 * Runs a search screen that works either on the user's groups, through AddressBookViewModel, or on
 * one team's members, through TeamViewModel, as chosen by intent extras. In member mode, more
 * extras switch between viewing profiles, removing members, picking admins and transferring
 * ownership. initView reads the extras and wires the input box so that each non-empty change runs
 * a fresh query, and pull-to-refresh and load-more repeat or extend that query with the last key.
 * observeViewModel takes the results: the first member page builds the adapter lazily, later pages
 * are appended, and action results post bus events and then either finish the screen or update
 * rows. The selection count comes from SelectMemberOpt, which holds the chosen members outside
 * this activity, and getIntent builds the matching extras.
 */
package com.galdarix.haibian.ui.team

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.Gravity
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.BarUtils
import com.galdarix.dcmsdk.data.model.ApiErrorBean
import com.galdarix.dcmsdk.data.model.GroupBean
import com.galdarix.dcmsdk.data.model.MemberBean
import com.galdarix.dcmsdk.data.model.TYPE_MEMBER_LEVEL_OWNER
import com.galdarix.dcmsdk.util.KeyTextUtils
import com.galdarix.haibian.R
import com.galdarix.haibian.databinding.ActivityTeamSearchBinding
import com.galdarix.haibian.nimusage.session.SessionHelper
import com.galdarix.haibian.ui.BaseRecyclerViewAdapter
import com.galdarix.haibian.ui.IMViewModelFactory
import com.galdarix.haibian.ui.addressbook.AddressBookViewModel
import com.galdarix.haibian.ui.addressbook.UserInfoActivity
import com.galdarix.haibian.ui.addressbook.adapter.MyGroupAdapter
import com.galdarix.haibian.ui.forward.MessageForwardHelper
import com.galdarix.haibian.ui.login.afterTextChanged
import com.galdarix.haibian.ui.team.adapter.TeamMemberAdapter
import com.galdarix.haibian.widget.TipOptPopupWindow
import com.jeremyliao.liveeventbus.LiveEventBus
import com.netease.nim.uikit.common.ui.dialog.CustomAlertDialog
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener

/**
 * 搜索群成员、选择群成员、指定管理员
 */
class TeamSearchActivity : TeamBaseActivity<TeamViewModel>() {

    private lateinit var binding: ActivityTeamSearchBinding

    /**
     * Stays null until initTeamMember gets its first non-empty member list, so every adapter?.
     * call in the observers does nothing before then.
     */
    private var adapter: TeamMemberAdapter? = null
    private var refreshLayout: SmartRefreshLayout? = null
    /**
     * Position of the row whose long-press dialog was last used, read when removeOneMemberResult
     * succeeds to drop that row.
     */
    private var removeIndex = 0

    /**
     * Defaults to 2 when the extra is missing and is only passed on to TeamMemberAdapter.
     */
    private var roleLevel = 2
    /**
     * Gates the long-press delete dialog; with false, long presses do nothing.
     */
    private var canRemoveMember = false
    private var isRemoveMode = false
    private var isSelectMode = false
    private var isChangeOwnerMode = false
    private var isSearchTeam = false
    private var isSearchForward = false
    /**
     * Shown as the second number in the select-mode confirm text and handed to the adapter.
     */
    private var selectLimit = 0

    private var id = 0 // 群id
    /**
     * Despite its use for removal, the same list also carries the ids sent to setAdmin; it is
     * cleared before every confirm.
     */
    private val removeMemberIds = mutableListOf<Int>() // 移除的群成员id
    /**
     * The same list instance backs MyGroupAdapter, so results are written into it in place and
     * followed by notifyDataSetChanged.
     */
    private val teamDatas: ArrayList<GroupBean> = arrayListOf()
    /**
     * Initialised only in group-search mode; reading it while isSearchTeam is false throws
     * UninitializedPropertyAccessException, which is why each use sits behind that flag or behind
     * addressBookVM.
     */
    private lateinit var teamSearchAdapter: MyGroupAdapter

    private var popupWindow: TipOptPopupWindow? = null
    /**
     * Row last tapped in owner-transfer mode, removed if the transfer reports that the user is no
     * longer in the group.
     */
    private var clickIndex = 0

    /**
     * Latest non-empty or cleared input, reused by refresh, load-more, the adapters and the
     * no-result message.
     */
    private var searchKey: String = ""
    private var addressBookVM: AddressBookViewModel?=null

    override fun initView() {
        BarUtils.setStatusBarColor(this, Color.WHITE)
        BarUtils.setStatusBarLightMode(this, true)
        binding = ActivityTeamSearchBinding.inflate(layoutInflater)
        setContentView(binding.root)
        BarUtils.addMarginTopEqualStatusBarHeight(binding.root)

        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        supportActionBar?.setHomeButtonEnabled(true)

        // Each missing extra falls back to the same default that getIntent uses, so a bare intent
        // opens a member search for team 0 with no actions.
        id = intent?.getIntExtra(ARGUMENT_TEAM_ID, 0) ?: 0
        roleLevel = intent?.getIntExtra(ARGUMENT_TEAM_ROLE, 2) ?: 2
        canRemoveMember = intent?.getBooleanExtra(ARGUMENT_TEAM_CAN_REMOVE,false)?:false
        isRemoveMode = intent?.getBooleanExtra(ARGUMENT_SEARCH_MODE_REMOVE,false) ?:false
        isSelectMode = intent?.getBooleanExtra(ARGUMENT_MODE_SELECT,false) ?:false
        isChangeOwnerMode = intent?.getBooleanExtra(ARGUMENT_MODE_OWNER,false) ?: false
        selectLimit = intent?.getIntExtra(ARGUMENT_MODE_SELECT_LIMIT, 0) ?: 0
        isSearchTeam = intent?.getBooleanExtra(ARGUMENT_SEARCH_TEAM,false) ?:false
        isSearchForward = intent?.getBooleanExtra(ARGUMENT_SEARCH_TEAM_FORWARD,false) ?:false

        // Group-search mode creates its own view model and adapter here, and the member adapter is
        // never built in this mode, because initTeamMember is only fed by memberList.
        if (isSearchTeam){
            binding.searchHint.text=getString(R.string.my_group)
            addressBookVM = ViewModelProvider(this,IMViewModelFactory(this)).get(AddressBookViewModel::class.java)
            addressBookVM?.let { vm->
                addApiErrorResponse(vm)
            }
            teamSearchAdapter = MyGroupAdapter(this,teamDatas,R.layout.item_search_result)
            teamSearchAdapter.setListener(object : BaseRecyclerViewAdapter.OnItemClickListener {
                override fun onItemClick(view: View?, position: Int) {
                   // The group is wrapped as a team-session MemberBean so that the forward dialog
                   // receives a one-element list, just as it would for a picked contact.
                   if (isSearchForward){//搜索群点击消息转发
                       val team = MemberBean(teamDatas[position].tid,teamDatas[position].id,
                           teamDatas[position].icon,teamDatas[position].tname,"",
                           0,0,SessionTypeEnum.Team.value,0)
                       MessageForwardHelper.showForwardDialog(this@TeamSearchActivity, mutableListOf(team))
                   }else{
                       //进入聊天窗口
                       SessionHelper.startTeamSession(this@TeamSearchActivity,teamDatas[position].tid)
                   }

                }
            })
            binding.recycler.adapter = teamSearchAdapter
        }
        // The bottom bar with the count and confirm button exists only in remove and admin-select
        // modes.
        binding.llSelectBottom.visibility = if (isRemoveMode || isSelectMode) View.VISIBLE else View.GONE
        binding.tvCancel.setOnClickListener { finish() }
        binding.ivClear.setOnClickListener {
            binding.etInput.setText("")
        }

        // Shows whatever SelectMemberOpt already holds when the screen opens; later changes arrive
        // through the observer registered in initTeamMember. For example, 3 selected with a limit
        // of 5 formats confirm_btn_text with 3 and 5 and enables the button.
        if (isRemoveMode || isSelectMode) {
            val selectCount = SelectMemberOpt.getSelectCount()
            binding.tvSelectCount.text = String.format(
                getString(R.string.select_count, selectCount)
            )
            binding.tvSelectCount.visibility = if (selectCount > 0) View.VISIBLE else View.GONE
            binding.tvConfirm.text = if (isSelectMode) {
                String.format(
                    getString(R.string.confirm_btn_text),
                    selectCount, selectLimit
                )
            } else {
                String.format(
                    getString(R.string.confirm_btn_text2),
                    selectCount
                )
            }
            binding.tvConfirm.isEnabled = selectCount > 0
        }

        binding.etInput.requestFocus()
        // An empty key only resets the view to the hint and sends no query; any other key starts a
        // new first-page search.
        binding.etInput.afterTextChanged { s ->
            searchKey = s
            if (s.isEmpty()) {
                binding.searchHint.visibility = View.VISIBLE
                binding.recycler.visibility = View.GONE
                binding.ivEmpty.visibility = View.GONE
                binding.tvEmpty.visibility = View.GONE
                binding.ivClear.visibility = View.GONE
            } else {
                binding.ivClear.visibility = View.VISIBLE
                // Clears a no-more-data flag left by an earlier key, otherwise load-more would
                // stay disabled for the new search.
                binding.refreshLayout.setNoMoreData(false)
                if (isSearchTeam){
                    addressBookVM?.researchGroup(s)
                }else{
                    viewModel?.getMemberList(id, s)
                }
            }
        }

        binding.recycler.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)

        refreshLayout = binding.refreshLayout
        refreshLayout?.setEnableRefresh(true)
        refreshLayout?.setEnableLoadMore(true)
        refreshLayout?.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                if (isSearchTeam){
                    addressBookVM?.researchGroup(searchKey)
                }else{
                    viewModel?.getMemberList(id, searchKey)
                }
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                if (isSearchTeam){
                    // Passes the rows already loaded along with the key; the answer comes back
                    // through searchGroupResult, which replaces teamDatas wholesale.
                    addressBookVM?.loadMoreGroup(searchKey,teamSearchAdapter.list)

                }else{
                    viewModel?.loadMoreMembers(id, searchKey)
                }
            }
        })

        binding.tvSelectCount.setOnClickListener {
            startActivity(Intent(this, TeamSelectedMemberActivity::class.java))
        }

        // Progress is shown before the list check, so an empty selection has to dismiss it again
        // before returning.
        binding.tvConfirm.setOnClickListener {
            showProgress(R.string.oss_upload_image_create)
            val list = SelectMemberOpt.selectedMemberList.value
            if (list.isNullOrEmpty()) {
                dismissProgress()
                return@setOnClickListener
            }
            removeMemberIds.clear()
            for (m in list) {
                // toInt throws NumberFormatException if an enUserId is not a plain integer string.
                removeMemberIds.add(m.enUserId.toInt())
            }
            // The two checks are independent, so with both flags set both requests are sent with
            // the same ids.
            if (isRemoveMode) {
                viewModel?.removeMembers(removeMemberIds, id)
            }
            if (isSelectMode) {
                viewModel?.setAdmin(removeMemberIds, id)
            }
        }
    }

    override fun observeViewModel() {
        viewModel = ViewModelProvider(this, IMViewModelFactory(this)).get(TeamViewModel::class.java)
        // Ends the pull-to-refresh spinner and hands the first page to initTeamMember, which
        // replaces the shown rows.
        viewModel?.memberList?.observe(this, {
            refreshLayout?.finishRefresh()
            initTeamMember(it?.records)
        })

        // On success the screen reports RESULT_OK to its caller and closes; on failure it stays
        // open with the selection intact.
        viewModel?.setAdminResult?.observe(this, {
            it ?: return@observe
            if (it.isSuccess) {
                showProgress(R.string.user_info_update_success)
                dismissProgress(100)
                setResult(Activity.RESULT_OK)
                finish()
            } else {
                dismissProgress()
                toastMessage(it.error)
            }
        })

        viewModel?.teamTransferResult?.observe(this, {
            it ?: return@observe
            if (it.isSuccess) {
                showProgress(R.string.user_info_update_success)
                dismissProgress(100)
                // Both the success path and the member-gone failure post custom_avatar_change, so
                // listeners refresh in either case.
                LiveEventBus.get<Boolean>("custom_avatar_change").post(true)
                setResult(Activity.RESULT_OK)
                finish()
            } else {
                dismissProgress()
                toastMessage(it.error)
                // This error means the picked member has left the group, so the tapped row is
                // dropped using clickIndex.
                if (it.code == ApiErrorBean.GROUP_NOT_CONTAINS_USER.code) {
                    adapter?.removeItem(clickIndex)
                    LiveEventBus.get<Boolean>("custom_avatar_change").post(true)
                }
            }
        })

        // An empty page marks the list as finished; otherwise the records are appended, with false
        // where the first page passes true.
        viewModel?.moreMemberList?.observe(this, {
            refreshLayout?.finishLoadMore()
            it ?: return@observe
            if (it.records.isNullOrEmpty()) {
                refreshLayout?.setNoMoreData(true)
            } else {
                adapter?.setMemberData(it.records, false, false, searchKey)
            }
        })
        // Single removal keeps the screen open, drops the long-pressed row and tells bus listeners
        // that avatars and membership changed.
        viewModel?.removeOneMemberResult?.observe(this, {
            it ?: return@observe
            if (it.isSuccess) {
                adapter?.removeItem(removeIndex)
                LiveEventBus.get<Boolean>("custom_avatar_change").post(true)
                LiveEventBus.get<Boolean>("team_member_change").post(true)
            } else {
                toastMessage(it.error)
            }
        })

        // Unlike setAdmin, a bulk removal keeps the screen open after success and only flashes a
        // success message.
        viewModel?.removeMembersResult?.observe(this, {
            it ?: return@observe
            if (it.isSuccess) {
                adapter?.removeItems()
                LiveEventBus.get<Boolean>("custom_avatar_change").post(true)
                LiveEventBus.get<Boolean>("team_member_change").post(true)
                showProgress(R.string.remove_member_success)
                dismissProgress(100)
            } else {
                dismissProgress()
                toastMessage(it.error)
            }
        })

        // Registers only if addressBookVM is already non-null here; one LiveData serves both
        // refresh and load-more, so both spinners are stopped.
        addressBookVM?.searchGroupResult?.observe(this,{ result->
            refreshLayout?.finishRefresh()
            refreshLayout?.finishLoadMore()
            dealResultView(result.isNullOrEmpty())
            teamDatas.clear()
            result?.let {
                teamDatas.addAll(it)
            }
            teamSearchAdapter.searchKey = searchKey
            teamSearchAdapter.notifyDataSetChanged()
        })
    }

    /**
     * 根据搜索结果是否为空切换显示
     */
    private fun dealResultView(isEmpty:Boolean){
        // The hint is hidden as soon as any result arrives, empty or not.
        binding.searchHint.visibility = View.GONE
        if (isEmpty){
            binding.recycler.visibility = View.GONE
            binding.ivEmpty.visibility = View.VISIBLE
            binding.tvEmpty.visibility = View.VISIBLE
            // The styled range starts at 8 and ends at 8 plus the key length plus one, so the key
            // "ab" gives 8 to 11.
            binding.tvEmpty.text= KeyTextUtils.keyWords(
                8,
                8 + searchKey.length + 1, String.format(
                    getString(R.string.no_search_result),searchKey
                ))
        }else{
            binding.recycler.visibility = View.VISIBLE
            binding.ivEmpty.visibility = View.GONE
            binding.tvEmpty.visibility = View.GONE
        }
    }
    private fun initTeamMember(list: List<MemberBean>?) {
        dealResultView(list.isNullOrEmpty())
        // An empty result returns before setMemberData, so the adapter keeps its earlier rows
        // while the recycler is hidden.
        if (list.isNullOrEmpty()) return
        // The adapter and the selection observer are created once, which keeps the observer from
        // being registered again on later searches.
        if (adapter == null) {
            val newAdapter = TeamMemberAdapter()
            newAdapter.isInSearch = true
            newAdapter.selectLimit = selectLimit
            newAdapter.roleLevel = roleLevel
            newAdapter.isRemoveMode = isRemoveMode
            newAdapter.isSelectMode = isSelectMode
            SelectMemberOpt.selectedMemberList.observe(this, {
                binding.tvSelectCount.text = String.format(
                    getString(R.string.select_count, it.size)
                )
                binding.tvSelectCount.visibility = if (it.size > 0) View.VISIBLE else View.GONE
                binding.tvConfirm.isEnabled = it.size > 0
                // Reads the mode from the adapter so the text matches the limit that the adapter
                // enforces.
                binding.tvConfirm.text = if (newAdapter.isSelectMode) {
                    String.format(
                        getString(R.string.confirm_btn_text),
                        it.size, newAdapter.selectLimit
                    )
                } else {
                    String.format(
                        getString(R.string.confirm_btn_text2),
                        it.size
                    )
                }
            })
            newAdapter.itemClickListener = object : TeamMemberAdapter.IOnItemClickListener {
                override fun onItemClick(position: Int, member: MemberBean) {
                    clickIndex = position
                    // In owner-transfer mode the owner's own row cannot be picked. Any other tap
                    // opens that member's profile.
                    if (isChangeOwnerMode) {
                        if (member.roleLevel != TYPE_MEMBER_LEVEL_OWNER) {
                            showConfirmWindow(member)
                        }
                    } else {
                        UserInfoActivity.start(this@TeamSearchActivity, member.accid)
                    }
                }

                // Long press offers deletion only when the caller allowed removal, and records the
                // position so that the success observer can drop the row.
                override fun onItemLongClick(position: Int, member: MemberBean) {
                    if (!canRemoveMember) return
                    removeIndex = position
                    val alertDialog = CustomAlertDialog(this@TeamSearchActivity)
                    alertDialog.setTitle(member.name)
                    alertDialog.addItem(getString(R.string.delete_has_blank)) {
                        viewModel?.removeOneMember(member.enUserId.toInt(), id)
                    }
                    alertDialog.show()
                }
            }
            binding.recycler.adapter = newAdapter
            adapter = newAdapter
        }
        // Passes isChangeOwnerMode on each call, so the adapter gets the mode with every page that
        // replaces the rows.
        adapter?.setMemberData(list, true, isChangeOwnerMode, searchKey)
    }

    /**
     * Builds a new popup on every tap, replacing the field; confirming starts the transfer, whose
     * result is handled by teamTransferResult, and cancel does nothing.
     */
    private fun showConfirmWindow(member: MemberBean) {
        popupWindow = TipOptPopupWindow(
            this,
            String.format(getString(R.string.confirm_change_owner), member.name)
        )
        popupWindow?.listener = object : TipOptPopupWindow.IOnOptionClick {
            override fun onConfirm() {
                viewModel?.teamTransfer(id, member.enUserId.toInt())
            }

            override fun onCancel() {
            }
        }
        popupWindow?.showAtLocation(binding.root, Gravity.CENTER, 0, 0)
    }

    /**
     * Returns false because initView already sets a white status bar with light icons and adds top
     * margin for it.
     */
    override fun canSetStatusBarColor() = false

    companion object {
        private const val ARGUMENT_TEAM_ID = "team_id"
        private const val ARGUMENT_TEAM_CAN_REMOVE = "team_can_remove"
        private const val ARGUMENT_SEARCH_MODE_REMOVE = "team_search_mode_remove"
        private const val ARGUMENT_TEAM_ROLE = "team_role"
        private const val ARGUMENT_MODE_SELECT = "team_mode_select"
        private const val ARGUMENT_MODE_SELECT_LIMIT = "team_mode_select_limit"
        private const val ARGUMENT_MODE_OWNER = "team_mode_owner"
        private const val ARGUMENT_SEARCH_TEAM="search_team"
        private const val ARGUMENT_SEARCH_TEAM_FORWARD="search_team_forward"
        /**
         * Parameters are nullable and are stored as given; a null value is read back by initView
         * as that extra's default.
         */
        fun getIntent(
            context: Context, id: Int, canRemoveMember: Boolean? = false,
            isRemoveMode: Boolean? = false, roleLevel: Int? = 2,
            isChangeOwnerMode: Boolean? = false, isSelectMode: Boolean? = false,
            selectLimit: Int? = 0, isSearchTeam:Boolean?=false, isSearchForward:Boolean?=false
        ): Intent {
            val intent = Intent(context, TeamSearchActivity::class.java)
            intent.putExtra(ARGUMENT_TEAM_ID, id)
            intent.putExtra(ARGUMENT_TEAM_CAN_REMOVE, canRemoveMember)
            intent.putExtra(ARGUMENT_SEARCH_MODE_REMOVE, isRemoveMode)
            intent.putExtra(ARGUMENT_TEAM_ROLE, roleLevel)
            intent.putExtra(ARGUMENT_MODE_SELECT, isSelectMode)
            intent.putExtra(ARGUMENT_MODE_SELECT_LIMIT, selectLimit)
            intent.putExtra(ARGUMENT_MODE_OWNER, isChangeOwnerMode)
            intent.putExtra(ARGUMENT_SEARCH_TEAM,isSearchTeam)
            intent.putExtra(ARGUMENT_SEARCH_TEAM_FORWARD,isSearchForward)
            return intent
        }
    }
}
