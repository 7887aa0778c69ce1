/*
 * Shows the user's groups in two tabs, one for groups they created and one for groups they joined,
 * each a MyGroupFragment given a "type" argument and the forward flag from the launching intent.
 * observeViewModel creates the view model and both fragments, asks for group counts, then initPage
 * wires the pager to the tab strip. When counts arrive, the tab labels are rewritten in place.
 * binding is only assigned in initView, so initView must run before observeViewModel.
 */
package com.galdarix.haibian.ui.addressbook

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.google.android.material.tabs.TabLayoutMediator
import com.galdarix.haibian.R
import com.galdarix.haibian.databinding.ActivityMyGroupBinding
import com.galdarix.haibian.ui.IMViewModelFactory
import com.galdarix.haibian.ui.team.TeamBaseActivity
import com.galdarix.haibian.ui.team.TeamSearchActivity

/**
 * 我的群组
 */
class MyGroupActivity:TeamBaseActivity<AddressBookViewModel>() {
    /**
     * Index 0 holds the created-groups fragment and index 1 the joined-groups fragment. The pager
     * adapter returns these same instances rather than building new ones.
     */
    val fragments = mutableListOf<Fragment>()
    /**
     * Labels in the same order as fragments. They start with a count of 0 until the view model
     * reports real counts.
     */
    private val titles = mutableListOf<String>()
    private var isForward: Boolean = false

    private lateinit var binding: ActivityMyGroupBinding

    override fun observeViewModel() {
        viewModel = ViewModelProvider(this, IMViewModelFactory(this)).get(
            AddressBookViewModel::class.java)
        // Falls back to false when there is no intent or no extra.
        isForward = intent?.getBooleanExtra("isForward", false) ?: false
        titles.add(getString(R.string.my_create, 0))
        titles.add(getString(R.string.my_join_in, 0))
        val bundleCreate = Bundle()
        val createFragment = MyGroupFragment()
        bundleCreate.putString("type", "create")
        bundleCreate.putBoolean("isForward",isForward)
        createFragment.arguments = bundleCreate
        fragments.add(createFragment)

        val bundleJoin = Bundle()
        val joinFragment = MyGroupFragment()
        bundleJoin.putString("type", "joinIn")
        bundleJoin.putBoolean("isForward",isForward)
        joinFragment.arguments = bundleJoin
        fragments.add(joinFragment)

        viewModel?.loadGroupMembersCount()
        viewModel?.groupMembersCount?.observe(this, Observer {
            // The progress indicator is dismissed on every update. A null value leaves the
            // zero-count labels as they are.
            dismissProgress()
            it?.let { data ->
                titles.clear()
                titles.add(getString(R.string.my_create, data.myCreatedGroup))
                titles.add(getString(R.string.my_join_in, data.myJoinedGroup))
                // Tabs are found by position, matching the fragment order. A missing tab or custom
                // view is skipped silently through the safe calls.
                val createdTab = binding.tabTitle.getTabAt(0)
                createdTab?.customView?.findViewById<TextView>(R.id.tv_name)?.text = titles[0]

                val joinedTab = binding.tabTitle.getTabAt(1)
                joinedTab?.customView?.findViewById<TextView>(R.id.tv_name)?.text = titles[1]
            }
        })
        initPage()
        binding.ivBack.setOnClickListener {
            finish()
        }

        binding.llSearch.setOnClickListener {
            startActivity(
                TeamSearchActivity.getIntent(
                    this,
                    0,
                    isSearchTeam = true,
                    isSearchForward = isForward))

        }
    }

    /**
     * The new counts reach the tab labels through the observer registered in observeViewModel.
     */
    fun refreshCount(){
        viewModel?.loadGroupMembersCount()
    }

    private fun initPage() {
        binding.vpContent.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int {
                return fragments.size
            }
            override fun createFragment(position: Int): Fragment {
                return fragments[position]
            }
        }
        binding.vpContent.isUserInputEnabled = true
        binding.vpContent.currentItem = 0
        // Tabs are rebuilt when the adapter changes, and tab clicks scroll smoothly. Each tab gets
        // an item_tab_group view whose tv_name the count observer later rewrites.
        TabLayoutMediator(
            binding.tabTitle, binding.vpContent, true, true
        ) { tab, position ->
            val view = LayoutInflater.from(this).inflate(R.layout.item_tab_group, null)
            val tcView = view.findViewById<TextView>(R.id.tv_name)
            tcView.text = titles[position]
            tab.tag = titles[position]
            tab.customView = view
        }.attach()
    }

    override fun initView() {
        binding = ActivityMyGroupBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }


    companion object {

        /**
         * A null isForward is read back as false in observeViewModel.
         */
        fun start(act: Activity,isForward:Boolean? = false) {
            val intent = Intent(act, MyGroupActivity::class.java)
            intent.putExtra("isForward",isForward)
            act.startActivity(intent)
            act.overridePendingTransition(R.anim.search_in, 0)
        }
    }
}
