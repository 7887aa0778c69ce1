/*
 * Shows a searchable list of chain records and routes taps on them according to the host activity.
 * Each edit of the search box asks ChainViewModel for records matching the trimmed keyword. The
 * chainListBean observer then rebuilds the shared datas list that the adapter renders. With an
 * empty keyword an extra record with id -1 is appended, and it opens RecentContactFragment.
 * viewCreated must obtain the view model before initView, because initView ends by loading the
 * list.
 */
package com.galdarix.haibian.ui.addressbook.chain

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.KeyboardUtils
import com.galdarix.dcmsdk.data.model.ChainRecordBean
import com.galdarix.haibian.R
import com.galdarix.haibian.databinding.FragmentChainListBinding
import com.galdarix.haibian.ui.BaseRecyclerViewAdapter
import com.galdarix.haibian.ui.IMViewModelFactory
import com.galdarix.haibian.ui.addressbook.adapter.ChainListAdapter
import com.galdarix.haibian.ui.login.afterTextChanged
import com.galdarix.haibian.ui.selector.SelectComponentActivity
import com.galdarix.haibian.ui.selector2.SelectComponentActivity2
import com.galdarix.haibian.ui.selector2.SelectUserBaseFragment
import com.galdarix.haibian.util.SelectUserUtils2

class ChainListFragment : SelectUserBaseFragment<ChainViewModel>() {
    private lateinit var binding: FragmentChainListBinding
    /**
     * Given to the appended id -1 record as its third constructor argument; stays 0 when no
     * arguments bundle was passed.
     */
    private var recentContactCount = 0
    /**
     * The adapter is built on this same list instance, so it is refilled in place rather than
     * replaced.
     */
    private val datas: MutableList<ChainRecordBean> = mutableListOf()
    private lateinit var adapter: ChainListAdapter

    override fun inflateView(): View {
        binding = FragmentChainListBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun viewCreated(view: View) {
        // Must come before initView, which calls getChainList through viewModel.
        viewModel = ViewModelProvider(
            this, IMViewModelFactory(requireContext())
        ).get(ChainViewModel::class.java)
        initData()
        initView()
        initClick()
    }

    private fun initData() {
        recentContactCount = arguments?.getInt("recentContactCount") ?: 0
    }

    private fun initView() {
        // Every edit, including clearing to empty, starts a new query; tvCancel is shown here but
        // only hidden again by its own click.
        binding.etInput.afterTextChanged {
            if (it.isEmpty()) {
                binding.ivClear.visibility = View.GONE
            } else {
                binding.ivClear.visibility = View.VISIBLE
                binding.tvCancel.visibility = View.VISIBLE
            }
            getChainList()
        }

        val linearLayoutManager = LinearLayoutManager(requireContext())
        linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
        binding.rvChain.layoutManager = linearLayoutManager

        // The isSelect2 flag is handed to the adapter so rows can render in selection mode.
        adapter = ChainListAdapter(requireContext(), datas, R.layout.item_chain_list, isSelect2())
        adapter.setListener(object : BaseRecyclerViewAdapter.OnItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                // The recent-contacts entry is the one appended with id -1
                val fragment = if (datas[position].id == -1L) {
                    RecentContactFragment()
                } else {
                    ChainMembersFragment().apply {
                        arguments = Bundle().apply {
                            putString("name", datas[position].name)
                            putLong("id", datas[position].id)
                        }
                    }
                }
                val activity = requireActivity()
                when (activity) {
                    is ChainListActivity -> {
                        activity.replaceFragment(fragment)
                    }
                    is SelectComponentActivity -> {
                        activity.addFragment(fragment)
                    }
                    is SelectComponentActivity2 -> {
                        // In SelectComponentActivity2 only the recent-contacts entry navigates;
                        // tapping any other record toggles its selection in place instead.
                        if (datas[position].id == -1L) {
                            activity.addFragment(fragment)
                        } else {
                            // State 4 does nothing, 0 becomes 1 and is added to SelectUserUtils2,
                            // and any other value becomes 0 and is removed; for example a record
                            // in state 1 goes to 0 and removeGroup is called.
                            when (datas[position].state) {
                                4 -> { return }//不可选 不能进入下一级
                                0 -> {
                                    datas[position].state = 1 //选中
                                    SelectUserUtils2.addGroup(datas[position])
                                }
                                else -> {
                                    datas[position].state = 0  //从选中状态置为未选
                                    SelectUserUtils2.removeGroup(datas[position])
                                }
                            }
                            // Only the tapped row is redrawn, since only its state changed.
                            adapter.notifyItemChanged(position)
                        }
                    }
                }
            }
        })
        binding.rvChain.adapter = adapter
        if (isSelect2()) {
            // In selection mode a row's next action opens its members, because a plain tap is used
            // for selecting.
            adapter.nextListener = object : ChainListAdapter.OnNextClickListener {
                override fun onNextClick(position: Int) {
                    addFragment(ChainMembersFragment().apply {
                        arguments = Bundle().apply {
                            putString("name", datas[position].name)
                            putLong("id", datas[position].id)
                        }
                    })
                }
            }
            // Redraws every row on each resume so rows match record states that may have changed
            // while another fragment was in front.
            lifecycle.addObserver(object : LifecycleEventObserver {
                override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                    if (event == Lifecycle.Event.ON_RESUME) {
                        adapter.notifyDataSetChanged()
                    }
                }
            })
        }

        getChainList()
    }

    private fun initClick() {
        binding.tvBack.setOnClickListener {
            requireActivity().onBackPressed()
        }
        binding.tvClose.setOnClickListener {
            val activity = requireActivity()
            // A standalone ChainListActivity simply finishes; any other host goes through
            // finishToHome.
            if (activity is ChainListActivity) {
                activity.finish()
            } else {
                finishToHome()
            }
        }
        binding.ivClear.setOnClickListener {
            // Setting empty text fires afterTextChanged, which reloads the full list with the
            // recent-contacts entry.
            binding.etInput.setText("")
        }
        binding.tvCancel.setOnClickListener {
            binding.etInput.setText("")
            KeyboardUtils.hideSoftInput(binding.etInput)
            binding.etInput.clearFocus()
            it.visibility = View.GONE
        }
    }

    private fun getChainList() {
        viewModel?.getChainList(binding.etInput.text.toString().trim())
        // The observer ignores a null result; a null records field leaves only the optional
        // recent-contacts entry in the list.
        viewModel?.chainListBean?.observe(this) { result ->
            if (result != null) {
                datas.clear()
                result.records?.let { datas.addAll(it) }
                // Without a search keyword, append the recent-contacts entry at the end
                if (binding.etInput.text.isEmpty()) {
                    datas.add(
                        ChainRecordBean(-1, getString(R.string.contact_list), recentContactCount)
                    )
                }
                // The adapter also receives the trimmed keyword along with the refilled list.
                adapter.refreshList(binding.etInput.text.toString().trim())
            }
        }
    }

}
