/*
 * Shows a team's announcement and lets members with edit rights edit or clear it. The screen opens
 * with either a team id or an account id; with an account id, the team id is resolved
 * asynchronously before team info is requested. Team info comes back through the view model,
 * decides the edit rights and triggers the notice fetch. The notice, or a successful deletion,
 * then switches the view between the list and the empty layout. An OK result from the edit screen
 * reloads the notice.
 */
package com.galdarix.haibian.ui.team

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.Gravity
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.BarUtils
import com.galdarix.dcmsdk.data.model.GroupNoticeBean
import com.galdarix.dcmsdk.data.model.TeamInfoBean
import com.galdarix.dcmsdk.data.model.TYPE_MEMBER_LEVEL_MANAGE
import com.galdarix.dcmsdk.data.model.TYPE_MEMBER_LEVEL_OWNER
import com.galdarix.dcmsdk.data.model.TYPE_UPDATE_MODE_ALL
import com.galdarix.haibian.R
import com.galdarix.haibian.databinding.ActivityTeamAnnouncementBinding
import com.galdarix.haibian.ui.IMViewModelFactory
import com.galdarix.haibian.ui.team.adapter.TeamAnnouncementAdapter
import com.galdarix.haibian.widget.TipOptPopupWindow
import com.netease.nim.uikit.api.NimUIKit
import androidx.lifecycle.ViewModelProvider

class TeamAnnouncementActivity : TeamBaseActivity<TeamViewModel>() {
    private lateinit var binding: ActivityTeamAnnouncementBinding
    private var id: Int = 0
    private var teamInfo: TeamInfoBean? = null
    private var adapter: TeamAnnouncementAdapter? = null
    private var noticeBean: GroupNoticeBean? = null
    private var popupWindow: TipOptPopupWindow? = null


    /**
     * This is registered as a field initializer so it exists before the activity starts. On
     * RESULT_OK it re-fetches the notice for the current id; any other result leaves the view
     * unchanged.
     */
    private val registerEditActivity =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {result ->
            if (result.resultCode == Activity.RESULT_OK) {
                viewModel?.getGroupNotice(id)
            }
        }


    companion object {
        private const val ARGUMENT_TEAM_ID = "team_id"
        const val PAR_ACCOUNT = "accid" //成员accountId

        fun startActivity(context: Context, accid: String) {
            val intent = Intent(context, TeamAnnouncementActivity::class.java)
            intent.putExtra(PAR_ACCOUNT, accid)
            context.startActivity(intent)
        }

        fun startActivity(context: Context, id: Int) {
            val intent = Intent(context, TeamAnnouncementActivity::class.java)
            intent.putExtra(ARGUMENT_TEAM_ID, id)
            context.startActivity(intent)
        }
    }

    override fun canSetStatusBarColor(): Boolean = false

    override fun initView() {
        BarUtils.setStatusBarColor(this, Color.WHITE)
        BarUtils.setStatusBarLightMode(this, true)
        binding = ActivityTeamAnnouncementBinding.inflate(layoutInflater)
        setContentView(binding.root)
        BarUtils.addMarginTopEqualStatusBarHeight(binding.root)
        setUpToolBar(binding.toolbar)
        // A missing team id extra yields 0, which means the team must be looked up by account id.
        // A missing account id is passed to that lookup as an empty string.
        id = intent?.getIntExtra(ARGUMENT_TEAM_ID, 0) ?: 0
        if (id == 0) {
            val accountId = intent?.getStringExtra(PAR_ACCOUNT) ?: ""
            // The callback stores the resolved id and requests team info itself. The id check at
            // the end of observeViewModel covers only an id that came from the intent.
            NimUIKit.getTeamProvider().getTeamExtId(accountId) { teamId ->
                id = teamId
                viewModel?.getTeamInfo(teamId)
            }
        }

        binding.btnClear.setOnClickListener {
            showExitTeam()
        }

        binding.btnEdit.setOnClickListener {
            registerEditActivity.launch(TeamAnnouncementEditActivity.getIntent(this, id))
        }

        binding.recycler.layoutManager =  LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
    }

    override fun observeViewModel() {
        viewModel = ViewModelProvider(this, IMViewModelFactory(this))[TeamViewModel::class.java]

        // Null info is ignored. Non-null info is stored before loadTeamInfo runs, so that
        // canEditInfo reads it when setting the button visibility.
        viewModel?.teamInfo?.observe(this) { info ->
            if (info == null) return@observe
            this@TeamAnnouncementActivity.teamInfo = info
            loadTeamInfo()
        }

        viewModel?.groupNotice?.observe(this) { bean -> initNoticeView(bean) }

        // On success a short confirmation shows and the view drops to the empty state. On failure
        // the error text is toasted and the notice stays.
        viewModel?.delNoticeResult?.observe(this) { resultObj ->
            if (resultObj == null) return@observe
            if (resultObj.isSuccess) {
                showProgress(R.string.clear_all_success)
                dismissProgress(100)
                initNoticeView(null)
            } else {
                showProgress(R.string.delete_success)
                dismissProgress()
                toastMessage(resultObj.error)
            }
        }
        if (id != 0) viewModel?.getTeamInfo(id)
    }

    private fun loadTeamInfo() {
        // The edit button is set here. The clear button's visibility is set later, when
        // initNoticeView receives the notice.
        binding.btnEdit.visibility = if (canEditInfo()) View.VISIBLE else View.GONE
        viewModel?.getGroupNotice(id)
    }

    private fun showExitTeam() {
        // The popup and its listener are built once and then reused. Confirming shows progress and
        // asks for the notice to be deleted; the outcome arrives through delNoticeResult.
        if (popupWindow == null) {
            popupWindow = TipOptPopupWindow(this, getString(R.string.confirm_clear_announce))
            popupWindow?.listener = object : TipOptPopupWindow.IOnOptionClick {
                override fun onConfirm() {
                    showProgress(R.string.oss_upload_image_create)
                    viewModel?.delGroupNotice(id)
                }

                override fun onCancel() {

                }
            }
        }
        popupWindow?.showAtLocation(binding.root, Gravity.CENTER, 0, 0)
    }

    /**
     * Null means there is no notice, so the clear button and list are hidden. A present notice is
     * shown as a one-item list, and the adapter is created once and reattached on each call.
     */
    private fun initNoticeView(bean: GroupNoticeBean?) {
        if (bean == null) {
            binding.btnClear.visibility = View.GONE
            binding.layoutEmpty.visibility = View.VISIBLE
            binding.recycler.visibility = View.GONE
        } else {
            noticeBean = bean
            binding.btnClear.visibility = if (canEditInfo()) View.VISIBLE else View.GONE
            binding.layoutEmpty.visibility = View.GONE
            binding.recycler.visibility = View.VISIBLE
            if (adapter == null) adapter = TeamAnnouncementAdapter()
            adapter?.setNoticeData(mutableListOf(bean))
            binding.recycler.adapter = adapter
        }
    }

    /**
     * Editing is allowed when there is team info and either uptinfomode is TYPE_UPDATE_MODE_ALL or
     * roleLevel is the owner or an admin; with no team info the answer is always false.
     */
    private fun canEditInfo() : Boolean {
        // The null check comes first. For example, a plain member of a team whose uptinfomode is
        // TYPE_UPDATE_MODE_ALL still gets true.
        return when {
            teamInfo == null -> false
            teamInfo?.uptinfomode == TYPE_UPDATE_MODE_ALL -> true
            teamInfo?.roleLevel == TYPE_MEMBER_LEVEL_OWNER || teamInfo?.roleLevel == TYPE_MEMBER_LEVEL_MANAGE -> true
            else -> false
        }
    }
}
