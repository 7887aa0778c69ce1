/*
 * Shows the members and teams held in the shared SelectMemberOpt selection in two vertical lists,
 * with teams in the upper group list and everything else in the lower list. start passes two flags
 * through the intent. The delete flag switches the title and hides the confirm button, and both
 * flags are copied onto each list's adapter. The screen only reads the selection once in initView
 * and observes nothing.
 */
package com.galdarix.haibian.ui.team

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galdarix.dcmsdk.data.model.MemberBean
import com.galdarix.haibian.R
import com.galdarix.haibian.databinding.ActivityTeamSelectedMemberBinding
import com.galdarix.haibian.ui.team.adapter.TeamMemberAdapter
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum

class TeamSelectedMemberActivity : TeamBaseActivity<TeamViewModel>() {
    private lateinit var binding: ActivityTeamSelectedMemberBinding

    private var isDeleteMode: Boolean = false

    companion object {
        /**
         * A null flag is stored as a null extra, and getBooleanExtra then reads it back as false.
         */
        fun start(act: Activity, isDelete: Boolean? = false, isInSearch: Boolean? = false) {
            val intent = Intent(act, TeamSelectedMemberActivity::class.java)
            intent.putExtra("isDelete", isDelete)
            intent.putExtra("isInSearch", isInSearch)
            act.startActivity(intent)
            // Only an enter animation is set; 0 means no exit animation for the calling activity.
            act.overridePendingTransition(R.anim.search_in, 0)
        }
    }

    override fun initView() {
        binding = ActivityTeamSelectedMemberBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setUpToolBar(binding.toolbar)

        binding.btnConfirm.setOnClickListener {
            finish()
        }

        // In delete mode there is no confirm button, so the toolbar is the way to leave; otherwise
        // confirm simply finishes.
        isDeleteMode = intent?.getBooleanExtra("isDelete", false) ?: false
        binding.btnConfirm.visibility = if (isDeleteMode) View.GONE else View.VISIBLE
        // The count in the title comes from SelectMemberOpt.getSelectCount(), not from the size of
        // the lists built below.
        binding.tbTitle.text =
            if (isDeleteMode) getString(R.string.remove_has_selected) else String.format(
                getString(R.string.has_selected_count),
                SelectMemberOpt.getSelectCount()
            )

        binding.recycler.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        // With no item animator, adapter updates redraw without change animations.
        binding.recycler.itemAnimator = null

        binding.recyclerGroup.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        binding.recyclerGroup.itemAnimator = null

        initTeamMember(SelectMemberOpt.selectedMemberList.value)
    }

    private fun initTeamMember(records: MutableList<MemberBean>?) {
        // With a null or empty selection, neither list gets an adapter, so both stay blank.
        if (records.isNullOrEmpty()) return

        val memberRecords = mutableListOf<MemberBean>()
        val teamRecords = mutableListOf<MemberBean>()
        // For example, three selected entries with one of Team session type give one row in the
        // group list and two in the member list.
        for (bean in records) {
            if (bean.sessionType == SessionTypeEnum.Team.value) {
                teamRecords.add(bean)
            } else {
                memberRecords.add(bean)
            }
        }

        // Only the group list is hidden when empty; the member list stays visible even with no
        // rows.
        binding.recyclerGroup.visibility = if (teamRecords.isEmpty()) View.GONE else View.VISIBLE
        binding.recyclerGroup.adapter = TeamMemberAdapter().apply {
            isDeleteMode = this@TeamSelectedMemberActivity.isDeleteMode
            // Both adapters read the same intent flag, so they always agree on search mode.
            isInSearch = intent?.getBooleanExtra("isInSearch", false) ?: false
            setMemberData(teamRecords, true, false)
        }
        binding.recycler.adapter = TeamMemberAdapter().apply {
            isDeleteMode = this@TeamSelectedMemberActivity.isDeleteMode
            isInSearch = intent?.getBooleanExtra("isInSearch", false) ?: false
            setMemberData(memberRecords, true, false)
        }
    }

    override fun observeViewModel() {

    }
}
