/*
 * Shows a list of organization groups and lets the user create a team from one, in one of three
 * modes picked by the tag argument. viewCreated reads the tag and the groups from the arguments,
 * wires the adapter listener and calls the init method for that mode. In flow-next mode, onResume
 * then replaces the list with two fixed rows. createGroup passes dataMode and the group's id and
 * type to the view model, and the view model's orgTeamBean result opens the team session and
 * closes the activity.
 */
package com.galdarix.haibian.ui.team.organization

import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.galdarix.dcmsdk.data.model.OrgGroupBean
import com.galdarix.haibian.R
import com.galdarix.haibian.databinding.FragmentDispersedBinding
import com.galdarix.haibian.nimusage.session.SessionHelper
import com.galdarix.haibian.ui.BaseFragment
import com.galdarix.haibian.ui.IMViewModelFactory
import androidx.lifecycle.ViewModelProvider

class DispersedFragment : BaseFragment<OrganizationViewModel>() {

    private lateinit var binding: FragmentDispersedBinding
    private var fragmentTag = ORG_FRAGMENT_TAG_FLOW
    /**
     * Set through newInstance and not kept in arguments; a recreated fragment takes its host's.
     */
    private var pageManager: IPageManager? = null
    /**
     * Filled from the arguments in viewCreated. In flow-next mode each onResume replaces it with
     * two fixed rows. Positions reported by the adapter index into this list.
     */
    private var groups: ArrayList<OrgGroupBean> = arrayListOf()
    /**
     * The group that the create button and its counts refer to. It is public, and in flow-next
     * mode nothing in this class assigns it, so its counts come from whoever set it.
     */
    var groupBean: OrgGroupBean? = null
    private val adapter: OrgGroupAdapter = OrgGroupAdapter()
    private var dataMode = 2 // 1-flow,2-all

    companion object {
        fun newInstance(
            tag: Int,
            groups: ArrayList<OrgGroupBean>,
            pageManager: IPageManager? = null
        ): DispersedFragment {
            val fragment = DispersedFragment()
            val bundle = Bundle()
            bundle.putInt("tag", tag)
            bundle.putSerializable("groups", groups)
            fragment.arguments = bundle
            // Passed to the field directly rather than the bundle.
            fragment.pageManager = pageManager
            return fragment
        }
    }

    override fun onResume() {
        super.onResume()
        // Flow-next rows are built here rather than in viewCreated, so each time the page resumes
        // they are rebuilt with the current groupBean counts.
        if (fragmentTag == ORG_FRAGMENT_TAG_FLOW_NEXT) {
            val groupFlow = OrgGroupBean(
                name = getString(R.string.title_create_flow_all),
                currentNodeCount = groupBean?.staffCount ?: 0,
            )
            val groupOnly = OrgGroupBean(
                name = getString(R.string.title_create_flow_only),
            )
            groups = arrayListOf(groupFlow, groupOnly)
            // The button count follows the row preselected below. For example, staffCount 450 and
            // currentNodeCount 120 exceed the cap, so the button shows 120, row 1 is selected and
            // dataMode becomes 1.
            binding.btnCreate.text = String.format(
                getString(R.string.text_option_create), when ((groupBean?.staffCount ?: 0) > TEAM_MAX_COUNT) {
                    true -> groupBean?.currentNodeCount
                    false -> groupBean?.staffCount
                }, TEAM_MAX_COUNT
            )
            dataMode = when ((groupBean?.staffCount?:0) > TEAM_MAX_COUNT) {
                true -> 1
                else -> 2
            }
            // Row 0 pairs with dataMode 2 and row 1 with dataMode 1, the same mapping onItemSelect
            // uses.
            adapter.setNewData(groups, 1.takeIf { (groupBean?.staffCount?:0) > TEAM_MAX_COUNT } ?: 0)
        }
    }

    override fun inflateView(): View {
        binding = FragmentDispersedBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun viewCreated(view: View) {
        fragmentTag = arguments?.getInt("tag") ?: ORG_FRAGMENT_TAG_FLOW
        // Keeps a manager passed to newInstance. Otherwise it falls back to the host activity's
        // manager, and it stays null if the host is not an OrganizationActivity.
        if (pageManager == null) pageManager = (activity as? OrganizationActivity)?.pageManager
        arguments?.getSerializable("groups")?.let {
            if ((it as ArrayList<OrgGroupBean>).isNotEmpty()) groups.addAll(it)
        }
        viewModel = ViewModelProvider(
            this, IMViewModelFactory(requireContext())
        ).get(OrganizationViewModel::class.java)
        // Only a non-null team ends the flow. It opens the team session, hides the progress that
        // createGroup showed and finishes the activity with RESULT_OK.
        viewModel?.orgTeamBean?.observe(this) {
            if (it == null) return@observe
            SessionHelper.startTeamSession(this.requireContext(), it.tid)
            dismissProgress()
            toastMessage("组织群创建成功")
            requireActivity().setResult(Activity.RESULT_OK)
            requireActivity().finish()
        }
        binding.tvTips.visibility = View.VISIBLE.takeIf { fragmentTag == ORG_FRAGMENT_TAG_FLOW_NEXT } ?: View.GONE
        binding.recycler.layoutManager = LinearLayoutManager(requireContext())
        binding.recycler.adapter = adapter

        adapter.listener = object : OrgGroupAdapter.IOnItemSelectChange {
            override fun onItemSelect(position: Int) {
                when (fragmentTag) {
                    ORG_FRAGMENT_TAG_DISPERSED -> {
                        // In dispersed mode a tap only changes the target group and the button
                        // count. Creation waits for the button.
                        groupBean = groups[position]
                        binding.btnCreate.text = String.format(
                            getString(R.string.text_option_create),
                            groups[position].currentNodeCount, TEAM_MAX_COUNT
                        )
                    }
                    // Flow mode does not keep the choice; it hands the group to the page manager.
                    ORG_FRAGMENT_TAG_FLOW -> pageManager?.onGroupSel(groups[position])
                    ORG_FRAGMENT_TAG_FLOW_NEXT -> {
                        // Position 0 is the all-staff row (mode 2) and any other position is the
                        // current-node row (mode 1).
                        dataMode = when (position) {
                            0 -> 2
                            else -> 1
                        }
                        binding.btnCreate.text = String.format(
                            getString(R.string.text_option_create),
                            when (position) {
                                0 -> this@DispersedFragment.groupBean?.staffCount
                                else -> this@DispersedFragment.groupBean?.currentNodeCount
                            }, TEAM_MAX_COUNT
                        )
                    }
                }
            }

            override fun onMemberError() {
                toastMessage("组织群人数限制最多400人")
            }

            override fun onGroupExist() {
                when (fragmentTag) {
                    ORG_FRAGMENT_TAG_DISPERSED -> toastMessage("当前离散链群已经建群")
                    ORG_FRAGMENT_TAG_FLOW -> toastMessage("当前流程链群已经建群")
                }
            }
        }

        when (fragmentTag) {
            ORG_FRAGMENT_TAG_DISPERSED -> initDispersedView()
            ORG_FRAGMENT_TAG_FLOW -> initFlowView()
            ORG_FRAGMENT_TAG_FLOW_NEXT -> initFlowNextView()
        }
    }

    private fun initFlowNextView() {
        binding.btnNext.visibility = View.VISIBLE
        binding.btnCreate.visibility = View.VISIBLE
        binding.btnNext.text = getString(R.string.text_option_pre)
        binding.btnNext.isSelected = true
        binding.btnNext.setOnClickListener { pageManager?.toPage(true) }

        // With more staff than TEAM_MAX_COUNT, the create button stays disabled whichever row is
        // chosen.
        if ((groupBean?.staffCount?:0) > TEAM_MAX_COUNT) {
            binding.btnCreate.isEnabled = false
            binding.btnCreate.isClickable = false
        }

        binding.btnCreate.setOnClickListener {
            createGroup(groupBean)
        }
    }

    private fun initFlowView() {
        binding.btnNext.visibility = View.VISIBLE
        binding.btnCreate.visibility = View.GONE
        binding.btnNext.setOnClickListener { pageManager?.toPage(false) }

        // The first group is the default target. An empty list leaves groupBean unchanged.
        if (groups.isNotEmpty()) groupBean = groups[0]
        // A status of 1 or a count above the cap blocks moving on. For example, currentNodeCount
        // 401 disables Next and passes -1 instead of 0 as the initial selection below.
        if (groupBean?.status == 1 || ((groupBean?.currentNodeCount ?: 0) > TEAM_MAX_COUNT)) {
            binding.btnNext.isEnabled = false
            binding.btnNext.isClickable = false
        }
        adapter.setNewData(groups, 0.takeIf { (groupBean?.currentNodeCount?:0) <= TEAM_MAX_COUNT } ?: -1)
    }

    private fun initDispersedView() {
        binding.btnNext.visibility = View.GONE
        binding.btnCreate.visibility = View.VISIBLE

        // Same default and blocking rules as flow mode, but they apply to the create button.
        if (groups.isNotEmpty()) groupBean = groups[0]
        if (groupBean?.status == 1 || ((groupBean?.currentNodeCount ?: 0) > TEAM_MAX_COUNT)) {
            binding.btnCreate.isEnabled = false
            binding.btnCreate.isClickable = false
        }

        binding.btnCreate.text = String.format(
            getString(R.string.text_option_create), groupBean?.currentNodeCount, TEAM_MAX_COUNT
        )
        binding.btnCreate.setOnClickListener {
            // Uses the adapter's current selection; nothing is created when no row is selected.
            val group = groups.getOrNull(adapter.selectedPosition) ?: return@setOnClickListener
            createGroup(group)
        }
        adapter.setNewData(groups, 0.takeIf { (groupBean?.currentNodeCount?:0) <= TEAM_MAX_COUNT } ?: -1)
    }

    private fun createGroup(group: OrgGroupBean?) {
        showProgress()
        // A null group sends 0 for both id and type. dataMode stays 2 unless a flow-next selection
        // changed it.
        viewModel?.createOrgGroup(dataMode, group?.dataId?: 0, group?.type?: 0)
    }
}
