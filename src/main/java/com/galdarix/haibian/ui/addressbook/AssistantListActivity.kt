/*
 * Shows a vertical list of assistants loaded through AddressBookViewModel and opens a peer-to-peer
 * chat session with the one tapped. initViewModel builds the view model, subscribes to its
 * assistants LiveData and starts loading, then wires the adapter and the back and close buttons.
 * The datas list is refilled by the observer and read by position in the click handler.
 */
package com.galdarix.haibian.ui.addressbook

import android.view.View

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import com.galdarix.dcmsdk.data.model.AssistantBeanRtn
import com.galdarix.haibian.R
import com.galdarix.haibian.databinding.ActivityAssistantListBinding
import com.galdarix.haibian.nimusage.session.SessionHelper
import com.galdarix.haibian.ui.BaseActivity
import com.galdarix.haibian.ui.BaseRecyclerViewAdapter
import com.galdarix.haibian.ui.IMViewModelFactory
import com.galdarix.haibian.ui.addressbook.adapter.AssistantListAdapter

class AssistantListActivity : BaseActivity<AddressBookViewModel>() {

    private lateinit var adapter: AssistantListAdapter
    private lateinit var binding: ActivityAssistantListBinding
    /**
     * Declared as val and only mutated in place, so the list given to the adapter and the one
     * indexed on click stay the same object.
     */
    private val datas: MutableList<AssistantBeanRtn> = mutableListOf()
    override fun initView() {
        binding = ActivityAssistantListBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun initViewModel() {
        viewModel = ViewModelProvider(
                this,
                IMViewModelFactory(this)
            ).get(AddressBookViewModel::class.java)
        // Runs only after the view model is set, since init() reads it through viewModel.
        init()
        initAssistantList()
        initClick()
    }

    private fun init() {
        viewModel?.assistants?.observe(this) {
            if (it != null) {
                // Each emission replaces the existing list.
                datas.clear()
                datas.addAll(it)
                adapter.notifyDataSetChanged()
            }
        }
        // Loading starts only after the observer above is registered, so updates to assistants are
        // handled there.
        viewModel?.loadAssistants()
    }

    private fun initAssistantList() {
        adapter = AssistantListAdapter(this, datas, R.layout.item_assistant)
        adapter.listener = object : BaseRecyclerViewAdapter.OnItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                // The position is used directly as an index into datas, and that item's accid is
                // passed as the session target.
                SessionHelper.startP2PSession(this@AssistantListActivity, datas[position].accid)
            }
        }
        binding.rvAssistant.apply {
            layoutManager = LinearLayoutManager(this@AssistantListActivity).apply {
                orientation = LinearLayoutManager.VERTICAL
            }
            adapter = this@AssistantListActivity.adapter
        }
    }

    private fun initClick() {
        // Back and close behave the same: both just finish this activity.
        binding.tvBack.setOnClickListener {
            finish()
        }
        binding.tvClose.setOnClickListener {
            finish()
        }
    }
}
