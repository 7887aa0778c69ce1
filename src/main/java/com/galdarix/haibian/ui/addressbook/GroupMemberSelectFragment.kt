/*
 * Lets the user pick members of one group, whose name and id come from the fragment arguments, and
 * keeps a select-all toggle in line with each member's state field. viewCreated builds the view
 * model and reads the arguments. init then wires the adapter, the item clicks and the select-all
 * clicks, and asks the view model for the group's members. The returned records replace datas
 * whenever the groupMembers LiveData emits. Selection changes go through the base class's addUser,
 * addUsers and removeUser, followed by a full list redraw. The select-all flag is recomputed after
 * each single tap and in the adapter's draw-finish callback.
 */
package com.galdarix.haibian.ui.addressbook

import android.view.View

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import com.galdarix.dcmsdk.data.model.MemberBean
import com.galdarix.haibian.R
import com.galdarix.haibian.databinding.FragmentGroupMemberSelectBinding
import com.galdarix.haibian.ui.BaseRecyclerViewAdapter
import com.galdarix.haibian.ui.IMViewModelFactory
import com.galdarix.haibian.ui.addressbook.adapter.GroupMemberSelectAdapter
import com.galdarix.haibian.ui.selector2.SelectUserBaseFragment

class GroupMemberSelectFragment : SelectUserBaseFragment<AddressBookViewModel>() {

    /**
     * Stays empty and 0 until the arguments set them; a missing key also leaves these defaults.
     */
    private var groupName: String = ""
    private var groupId: Long = 0
    /**
     * Shared by the adapter, the tap handlers and the select-all scans; it is refilled in place on
     * each groupMembers emission.
     */
    private val datas: MutableList<MemberBean> = mutableListOf()
    private lateinit var binding: FragmentGroupMemberSelectBinding
    private lateinit var adapter: GroupMemberSelectAdapter
    override fun inflateView(): View {
        binding = FragmentGroupMemberSelectBinding.inflate(layoutInflater)
        return binding.root
    }

    /**
     * viewModel must be set before init(), because init() requests and observes group members
     * through it.
     */
    override fun viewCreated(view: View) {
        viewModel = ViewModelProvider(
                this,
                IMViewModelFactory(requireContext())
            ).get(AddressBookViewModel::class.java)
        // Without arguments, the title keeps its layout text and groupId stays 0, which is still
        // passed to getAllGroupMembers.
        arguments?.let {
            groupName = it.getString("groupName", "")
            groupId = it.getLong("groupId", 0)
            binding.tvTitle.text = groupName
        }
        init()
    }

    private fun init() {
        adapter = GroupMemberSelectAdapter(this, datas, R.layout.item_group_member)
        adapter.finishListener = object : GroupMemberSelectAdapter.OnDrawFinish {
            override fun onDrawFinish() {
                // Select-all is on only if no member has state 0. For example, states [1,1,2] give
                // true and [1,0] give false. An empty list also gives true, since the loop never
                // runs.
                var selectAll = true
                for (model in datas) {
                    if (model.state == 0) {
                        selectAll = false
                        break
                    }
                }
                binding.ivSelectAll.isSelected = selectAll
            }
        }
        binding.rvMember.adapter = adapter
        binding.rvMember.layoutManager = LinearLayoutManager(requireContext()).apply {
            orientation = LinearLayoutManager.VERTICAL
        }
        adapter.setOnItemClickListener(object : BaseRecyclerViewAdapter.OnItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                // Only states 0 and 1 react to taps; any other value leaves both the list and the
                // toggle unchanged.
                when (datas[position].state) {
                    0 -> {
                        //未选中，添加到已选列表
                        if (addUser(datas[position])) {
                            adapter.notifyDataSetChanged()
                            afterSingleClick(true)
                        } else {
                            toastAddError()
                        }
                    }
                    1 -> {
                        //选中，移除出已选列表
                        removeUser(datas[position])
                        adapter.notifyDataSetChanged()
                        afterSingleClick(false)
                    }
                    else -> {
                        //其他状态不做处理
                    }
                }

            }
        })
        binding.ivSelectAll.setOnClickListener {
            // The view's own isSelected flag, not a scan of datas, decides whether this tap clears
            // or fills the selection.
            if (it.isSelected) {
                //已全选，点击取消全选
                it.isSelected = false
                // Only members with state 1 are passed to removeUser; all others are skipped.
                for (model in datas) {
                    if (model.state == 1) {
                        removeUser(model)
                    }
                }
                adapter.notifyDataSetChanged()
            } else {
                //添加所有已部可选用户到已选列表
                if (addUsers(datas)) {
                    it.isSelected = true
                    adapter.notifyDataSetChanged()
                } else {
                    toastAddError()
                }
            }
        }
        binding.tvBack.setOnClickListener {
            // Back defers to the activity's back handling, while close calls finishToHome.
            requireActivity().onBackPressed()
        }
        binding.tvClose.setOnClickListener {
            finishToHome()
        }
        // Progress is dismissed on the first groupMembers emission, even one that carries no
        // records.
        showProgress()
        viewModel?.getAllGroupMembers(groupId)
        // Observing with viewLifecycleOwner ties the observer to this view, so it is removed when
        // the view is destroyed.
        viewModel?.groupMembers?.observe(viewLifecycleOwner) {
            dismissProgress()
            if (it != null && it.records != null) {
                // Records replace existing data, so repeated emissions do not list members twice.
                datas.clear()
                datas.addAll(it.records!!)
                adapter.notifyDataSetChanged()
            }
        }
        // Redraws every row each time the view resumes, so the rows are rebound from the current
        // datas.
        viewLifecycleOwner.lifecycle.addObserver(object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                if (event == Lifecycle.Event.ON_RESUME) {
                    adapter.notifyDataSetChanged()
                }
            }
        })
    }

    /**
     * 单个成员点击后，更新全选按钮状态
     */
    private fun afterSingleClick(isSelect: Boolean) {
        // Adding can only complete the selection, so it scans for any state-0 member. Removing
        // always clears the toggle without a scan.
        if (isSelect) {
            var isAllSelect = true
            for (model in datas) {
                if (model.state == 0) {
                    //列表中有未选中，全选按钮不选中
                    isAllSelect = false
                    break
                }
            }
            // Unlike onDrawFinish, this path swaps the icon image together with isSelected. If
            // some member is still unselected, the toggle is left as it was.
            if (isAllSelect) {
                //全选按钮选中
                binding.ivSelectAll.isSelected = true
                binding.ivSelectAll.setImageResource(R.mipmap.icon_login_agreement_check)
            }
        } else {
            //全选按钮不选中
            binding.ivSelectAll.isSelected = false
            binding.ivSelectAll.setImageResource(R.mipmap.icon_login_agreement_uncheck)
        }
    }


}
