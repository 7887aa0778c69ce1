/*
 * Lists the members of one chain, filtered by a search box, and in selection mode lets the user
 * tick members one at a time or all at once. viewCreated gets a ChainViewModel, reads the chain
 * name and id from the arguments, then wires the views and the clicks. Setup and every text change
 * call getChainMember with the current text and id. Results arrive through the chainMemberBean
 * LiveData, which refills datas and refreshes the adapter. The select-all icon's isSelected flag
 * records whether every member is ticked; loads, taps, bulk toggles and resumes all update it.
 */
package com.galdarix.haibian.ui.addressbook.chain

import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.KeyboardUtils
import com.galdarix.dcmsdk.data.model.NoteAndUserMixBean
import com.galdarix.haibian.R
import com.galdarix.haibian.databinding.FragmentChainMembersBinding
import com.galdarix.haibian.ui.BaseRecyclerViewAdapter
import com.galdarix.haibian.ui.IMViewModelFactory
import com.galdarix.haibian.ui.addressbook.UserInfoActivity
import com.galdarix.haibian.ui.addressbook.adapter.ChainMemberAdapter
import com.galdarix.haibian.ui.login.afterTextChanged
import com.galdarix.haibian.ui.selector2.SelectUserBaseFragment

class ChainMembersFragment : SelectUserBaseFragment<ChainViewModel>() {

    lateinit var binding: FragmentChainMembersBinding

    private var title = ""

    /**
     * Bundle.getLong with no default gives 0 when the key is missing, so a fragment opened without
     * an id queries with 0.
     */
    private var id: Long = 0

    private lateinit var adapter: ChainMemberAdapter

    /**
     * Cleared and refilled in place rather than reassigned, so this same list instance, handed to
     * the adapter in initView, is the one that changes.
     */
    private val datas = mutableListOf<NoteAndUserMixBean>()

    /**
     * Lets onResume skip the resume that directly follows the first view setup.
     */
    var isFirstIn = true

    override fun inflateView(): View {
        binding = FragmentChainMembersBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun viewCreated(view: View) {
        // The ViewModel must exist before initView, because getMember and the observer use
        // viewModel?. They would quietly do nothing if it were null.
        viewModel = ViewModelProvider(this, IMViewModelFactory(requireContext())).get(
                ChainViewModel::class.java
            )
        // initData must run first: initView shows title, and getMember sends id.
        initData()
        initView()
        initClick()
    }

    private fun initData() {
        arguments?.let {
            title = it.getString("name", "")
            id = it.getLong("id")
        }
    }

    private fun initView() {
        binding.tvTitle.text = title
        if (isSelect()) {
            binding.rlSearch.visibility = View.GONE
            binding.llSelectAll.visibility = View.VISIBLE
            binding.viewDivider.visibility = View.VISIBLE
        }
        // Clearing the text through ivClear or tvCancel also lands here and triggers a fresh
        // query. tvCancel is shown once text is typed but only its own click hides it again.
        binding.etInput.afterTextChanged {
            if (it.isEmpty()) {
                binding.ivClear.visibility = View.GONE
            } else {
                binding.ivClear.visibility = View.VISIBLE
                binding.tvCancel.visibility = View.VISIBLE
            }
            getMember()
        }
        binding.rvMember.layoutManager = LinearLayoutManager(requireContext())
        adapter =
            ChainMemberAdapter(this, datas, R.layout.item_chain_member, isSelect()).apply {
                setListener(object : BaseRecyclerViewAdapter.OnItemClickListener {
                    override fun onItemClick(view: View, position: Int) {
                        if (isSelect()) {
                            // State 0 is an unticked member and 1 a ticked one; any other value is
                            // ignored. Only adding can fail. When addUser returns false, nothing
                            // is redrawn and a toast is shown.
                            when (datas[position].state) {
                                0 -> {
                                    if (addUser(datas[position])) {
                                        notifyDataSetChanged()
                                        afterSingleClick(true)
                                    } else {
                                        toastAddError()
                                    }
                                }
                                1 -> {
                                    removeUser(datas[position])
                                    notifyDataSetChanged()
                                    afterSingleClick(false)
                                }
                            }
                        } else {
                            UserInfoActivity.start(requireActivity(), datas[position].accid)
                        }
                    }
                })
            }
        binding.rvMember.adapter = adapter
        getMember()
        // Tied to the fragment's lifecycle. A null bean is ignored, and null records leave datas
        // empty.
        viewModel?.chainMemberBean?.observe(this) {
            it?.let {
                datas.clear()
                it.records?.let {
                    datas.addAll(it)
                }
                // The filter gets trimmed text, while getMember sends the untrimmed text.
                adapter.refreshList(binding.etInput.text.toString().trim())
                if (isSelect() && datas.isNotEmpty()) {
                    // Once the list is drawn, mark select-all when no member is left unselected
                    adapter.setOnDrawFinishListener(object : ChainMemberAdapter.OnDrawFinish {
                        override fun onDrawFinish() {
                            // For example, states [1, 1, 0] give false, so the unchecked icon is
                            // shown.
                            val isAllSelect = datas.all { m -> m.state != 0 }
                            binding.ivSelectAll.isSelected = isAllSelect
                            if (isAllSelect) {
                                binding.ivSelectAll.setImageResource(R.mipmap.icon_login_agreement_check)
                            } else {
                                binding.ivSelectAll.setImageResource(R.mipmap.icon_login_agreement_uncheck)
                            }
                        }

                    })
                }
            }
        }
    }

    private fun initClick() {
        binding.tvBack.setOnClickListener {
            requireActivity().onBackPressed()
        }
        binding.tvClose.setOnClickListener {
            // Inside ChainListActivity or PartnerMemberActivity, only that activity is finished;
            // from any other host, finishToHome is used.
            when (requireActivity()) {
                is ChainListActivity -> requireActivity().finish()
                is PartnerMemberActivity -> requireActivity().finish()
                else -> finishToHome()
            }
        }
        binding.ivClear.setOnClickListener {
            binding.etInput.setText("")
        }
        binding.tvCancel.setOnClickListener {
            binding.etInput.setText("")
            KeyboardUtils.hideSoftInput(binding.etInput)
            binding.etInput.clearFocus()
            it.visibility = View.GONE
        }
        binding.llSelectAll.setOnClickListener {
            // With no members loaded, tapping select-all does nothing.
            if (datas.isEmpty()) return@setOnClickListener
            // The icon's flag decides the direction. The two-argument selectAll changes the
            // members, and the one-argument overload below only updates the icon. If selecting
            // fails, the icon stays unchecked and a toast is shown.
            if (binding.ivSelectAll.isSelected) {
                selectAll(datas, false)
                selectAll(false)
                adapter.notifyDataSetChanged()
            } else {
                if (selectAll(datas, true)) {
                    selectAll(true)
                    adapter.notifyDataSetChanged()
                } else {
                    toastAddError()
                }
            }
        }
    }

    /**
     * Keeps the flag and the image in step, because the select-all click reads the flag.
     */
    private fun selectAll(isSelect: Boolean) {
        binding.ivSelectAll.isSelected = isSelect
        if (isSelect) {
            binding.ivSelectAll.setImageResource(R.mipmap.icon_login_agreement_check)
        } else {
            binding.ivSelectAll.setImageResource(R.mipmap.icon_login_agreement_uncheck)
        }
    }

    /**
     * A tick sets the icon only when no state-0 member remains. For example, [1, 0] with the
     * second tapped becomes [1, 1] and is checked. An untick always clears it.
     */
    private fun afterSingleClick(isSelect: Boolean) {
        if (isSelect) {
            val isAllSelect = datas.all { m -> m.state != 0 }
            if (isAllSelect) {
                binding.ivSelectAll.isSelected = true
                binding.ivSelectAll.setImageResource(R.mipmap.icon_login_agreement_check)
            }
        } else {
            binding.ivSelectAll.isSelected = false
            binding.ivSelectAll.setImageResource(R.mipmap.icon_login_agreement_uncheck)
        }

    }

    /**
     * Sends the raw text and the chain id.
     */
    private fun getMember() {
        viewModel?.getChainMember(
            binding.etInput.text.toString(), id
        )
    }

    override fun onResume() {
        super.onResume()
        if (isFirstIn) {
            isFirstIn = false
        } else {
            // Refresh on return and clear the select-all mark if any member is unselected
            adapter.notifyDataSetChanged()
            // This branch only ever clears the select-all mark; it never sets it.
            if (datas.any { it.state == 0 }) {
                binding.ivSelectAll.isSelected = false
                binding.ivSelectAll.setImageResource(R.mipmap.icon_login_agreement_uncheck)
            }
        }
    }
}
