/*
 * Lists the team's administrators and lets the user add or remove them. Once the view model is set
 * up, a team-info request is sent. Each teamInfo emission rebuilds managers from the members whose
 * roleLevel is TYPE_MEMBER_LEVEL_MANAGE and hands that list to the adapter. Tapping a row stores
 * its position in removeIndex and shows a confirm popup; confirming calls removeOneAdmin, and the
 * removeAdminResult observer then drops that same index. Adding opens the member picker limited to
 * the free slots and reloads on an OK result, and onDestroy posts isNeedRefresh on the
 * "custom_avatar_change" bus.
 */
package com.galdarix.haibian.ui.team

import android.content.Context
import android.content.Intent
import android.view.Gravity
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.galdarix.dcmsdk.data.model.ApiErrorBean
import com.galdarix.dcmsdk.data.model.SelectUserBean
import com.galdarix.dcmsdk.data.model.TeamInfoBean
import com.galdarix.dcmsdk.data.model.TYPE_MEMBER_LEVEL_MANAGE
import com.galdarix.dcmsdk.data.model.TYPE_MEMBER_LEVEL_OWNER
import com.galdarix.haibian.R
import com.galdarix.haibian.databinding.ActivityTeamSetManagerBinding
import com.galdarix.haibian.ui.IMViewModelFactory
import com.galdarix.haibian.ui.team.adapter.TeamManagerAdapter
import com.galdarix.haibian.widget.TipOptPopupWindow
import com.jeremyliao.liveeventbus.LiveEventBus
import com.tencent.mmkv.MMKV

/**
 * 管理员设置主页面
 */
class TeamSetManagerActivity : TeamBaseActivity<TeamViewModel>() {

    companion object {
        const val PAR_ACCOUNT = "team_id"
        /**
         * Caps the picker's selection: with 5 managers listed, selectLimit is 12 - 5 = 7.
         */
        private const val MAX_MANAGER_COUNT = 12

        fun startActivity(context: Context, id: Int) {
            val intent = Intent(context, TeamSetManagerActivity::class.java)
            intent.putExtra(PAR_ACCOUNT, id)
            context.startActivity(intent)
        }
    }

    private var id = 0
    private var isNeedRefresh = false
    private lateinit var binding: ActivityTeamSetManagerBinding

    //角标
    private var removeIndex = 0
    /**
     * Holds the same rows as the adapter, in the same order, so a position from the adapter
     * indexes this list; removals must hit both at the same index.
     */
    private val managers = mutableListOf<SelectUserBean>()
    private var managerAdapter: TeamManagerAdapter? = null
    private var enUserId: Int = 0
    private var teamInfo: TeamInfoBean? = null
    private var popupWindow: TipOptPopupWindow? = null

    override fun initView() {
        binding = ActivityTeamSetManagerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Falls back to 0 when the extra is missing.
        id = intent?.getIntExtra(PAR_ACCOUNT, 0) ?: 0
        enUserId = MMKV.defaultMMKV().getInt("id_enterprise", 0)
        binding.btnBack.setOnClickListener {
            finish()
        }

        binding.recycler.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        // With no item animator, removeItem and setNewData redraw rows without animation.
        binding.recycler.itemAnimator = null
        binding.layoutAddManager.setOnClickListener {
            registerTeamManagerActivity.launch(
                TeamMemberActivity.getIntent(
                    this, id,
                    isSelectMode = true,
                    selectLimit = MAX_MANAGER_COUNT - managers.size
                )
            )
        }
    }

    /**
     * Registered as a property initializer so registration happens before the activity starts,
     * which the Activity Result API requires.
     */
    private val registerTeamManagerActivity =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == RESULT_OK) {
                // Re-fetches so the newly picked managers appear, and marks that onDestroy should
                // post true.
                loadTeamInfo()
                isNeedRefresh = true
            }
        }

    override fun observeViewModel() {
        viewModel = ViewModelProvider(this, IMViewModelFactory(this)).get(TeamViewModel::class.java)
        viewModel?.teamInfo?.observe(this) {
            it ?: return@observe
            teamInfo = it
            loadTeamInfo(it)
        }
        // The result is applied to removeIndex, so it assumes it answers the most recently
        // confirmed row.
        viewModel?.removeAdminResult?.observe(this) { result ->
            if (result == null) return@observe
            if (result.isSuccess) {
                managerAdapter?.removeItem(removeIndex)
                managers.removeAt(removeIndex)
            } else {
                toastMessage(result.error)
                // If the user has already left the group, the row is still removed locally and an
                // avatar-change event is posted at once.
                if (result.code == ApiErrorBean.GROUP_NOT_CONTAINS_USER.code) {
                    //用户已经不在群聊中，删除
                    managerAdapter?.removeItem(removeIndex)
                    managers.removeAt(removeIndex)
                    LiveEventBus.get<Boolean>("custom_avatar_change").post(true)
                }
            }
        }
        // Sent after both observers are attached, so the response goes to them.
        loadTeamInfo()
    }

    private fun loadTeamInfo() {
        viewModel?.getTeamInfo(id, 500)
    }

    //roleLevel 为 1 的成员是群管理员
    private fun loadTeamInfo(teamInfoBean: TeamInfoBean) {
        // A null or empty member list returns early and leaves the current managers and adapter
        // unchanged.
        if (teamInfoBean.members == null || teamInfoBean.members.isEmpty()) {
            return
        }
        managers.clear()
        teamInfoBean.members.forEach { item ->
            if (item.roleLevel == TYPE_MEMBER_LEVEL_MANAGE) {
                managers.add(
                    SelectUserBean(item.enUserId.toInt(), item.name, item.username, item.headImg)
                )
            }
        }
        // The adapter and its click listener are created on the first load only; later loads reuse
        // them.
        if (managerAdapter == null) {
            managerAdapter = TeamManagerAdapter()
            managerAdapter?.itemClickListener = object : TeamManagerAdapter.IOnItemClickListener {
                override fun onItemClick(position: Int) {
                    showConfirmWindow(position)
                }
            }
        }
        managerAdapter?.setNewData(managers)
        binding.recycler.adapter = managerAdapter
    }

    private fun showConfirmWindow(position: Int) {
        // Saved for the removeAdminResult observer, which acts on this index after the server
        // replies.
        removeIndex = position
        popupWindow = TipOptPopupWindow(
            this@TeamSetManagerActivity, String.format(getString(R.string.confirm_remove_manager), managers[position].name)
        )
        popupWindow?.listener = object : TipOptPopupWindow.IOnOptionClick {
            override fun onConfirm() {
                // Uses the position captured when the popup opened.
                viewModel?.removeOneAdmin(managers[position].id, id)
                isNeedRefresh = true
            }

            override fun onCancel() {
            }
        }
        popupWindow?.showAtLocation(binding.root, Gravity.CENTER, 0, 0)
    }

    private fun isManager(): Boolean {
        // True when the team info marks the current user as owner or manager; false while teamInfo
        // is still null.
        return teamInfo?.roleLevel == TYPE_MEMBER_LEVEL_OWNER || teamInfo?.roleLevel == TYPE_MEMBER_LEVEL_MANAGE
    }

    override fun onDestroy() {
        // Posts false if nothing changed, or true after a confirmed removal or a successful add.
        LiveEventBus.get<Boolean>("custom_avatar_change").post(isNeedRefresh)
        super.onDestroy()
    }
}
