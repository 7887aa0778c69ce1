/*
 * Loads organisation group lists through `OrganizationViewModel` and shows them as
 * `DispersedFragment` pages in a `ViewPager2` that cannot be swiped. On the first non-null list it
 * builds one page per non-empty list and then a final type 3 page with two fixed choices. It shows
 * a tab strip only when both lists are present, and a single title label otherwise. Each fragment
 * gets `pageManager` so it can jump between pages and pass the chosen group to the last page.
 * `fragments` and `titles` are filled in the observer before `initPage` reads them.
 */
package com.galdarix.haibian.ui.team.organization

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.google.android.material.tabs.TabLayout
import com.galdarix.dcmsdk.data.model.OrgGroupBean
import com.galdarix.haibian.R
import com.galdarix.haibian.databinding.ActivityOrganizationBinding
import com.galdarix.haibian.ui.IMViewModelFactory
import com.galdarix.haibian.ui.team.TeamBaseActivity

class OrganizationActivity : TeamBaseActivity<OrganizationViewModel>() {
    private lateinit var binding: ActivityOrganizationBinding
    lateinit var pageManager: IPageManager
    /**
     * Pages appear in the order they are added, so the last index is always the type 3 page once
     * it is built.
     */
    val fragments = mutableListOf<DispersedFragment>()
    /**
     * Holds one title per group page and none for the last page, so there is one tab fewer than
     * there are fragments.
     */
    private val titles = mutableListOf<String>()

    override fun initView() {
        binding = ActivityOrganizationBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun observeViewModel() {
        viewModel = ViewModelProvider(this, IMViewModelFactory(this))
            .get(OrganizationViewModel::class.java)

        // Created before any fragment, because every `newInstance` call below receives it.
        pageManager = object : IPageManager {
            override fun toPage(isFirst: Boolean) {
                // With `isFirst` true this goes to page 0, otherwise to the last page. For
                // example, with two group pages there are 3 fragments, so `lastIndex` is 2. The
                // jump is not animated.
                var pos = if (isFirst) 0 else fragments.lastIndex
                binding.vpContent.setCurrentItem(pos, false)
            }

            override fun onGroupSel(groupBean: OrgGroupBean?) {
                // A selected group always goes to the last fragment, the type 3 page added after
                // the group tabs; after recreation that page is the one the pager restored.
                val last = supportFragmentManager.findFragmentByTag("f${fragments.lastIndex}") as? DispersedFragment
                (last ?: fragments[fragments.lastIndex]).groupBean = groupBean
            }

        }
        // A recreated screen builds its pages from the lists already loaded.
        if (viewModel?.orgListBean?.value == null) viewModel?.getOrgGroupList()
        // Null values are ignored. Each non-null value appends to `fragments` and `titles` and
        // sets up the pager again.
        viewModel?.orgListBean?.observe(this) {
            it ?: return@observe

            // When `dispersed` is empty, only a process page (type 2) is built, with a null
            // `process` treated as empty. If both lists are empty, this branch still wins and the
            // page is empty.
            if (it.dispersed.isNullOrEmpty()) {
                binding.tvTabTitle.visibility = View.VISIBLE
                binding.tabTitle.visibility = View.GONE
                titles.add(getString(R.string.title_tab_org_liucheng))
                binding.tvTabTitle.text = getString(R.string.title_tab_org_liucheng)
                fragments.add(
                    DispersedFragment.newInstance(
                        2, (it.process ?: arrayListOf<OrgGroupBean>()) as ArrayList<OrgGroupBean>,
                        pageManager
                    )
                )
            } else if (it.process.isNullOrEmpty()) {
                binding.tvTabTitle.visibility = View.VISIBLE
                binding.tabTitle.visibility = View.GONE
                titles.add(getString(R.string.title_tab_org_lisan))
                binding.tvTabTitle.text = getString(R.string.title_tab_org_lisan)
                fragments.add(
                    DispersedFragment.newInstance(
                        1, it.dispersed as ArrayList<OrgGroupBean>,
                        pageManager
                    )
                )
            } else {
                binding.tvTabTitle.visibility = View.GONE
                binding.tabTitle.visibility = View.VISIBLE
                titles.add(getString(R.string.title_tab_org_liucheng))
                titles.add(getString(R.string.title_tab_org_lisan))
                fragments.add(
                    DispersedFragment.newInstance(
                        2, it.process as ArrayList<OrgGroupBean>,
                        pageManager
                    )
                )
                fragments.add(
                    DispersedFragment.newInstance(
                        1, it.dispersed as ArrayList<OrgGroupBean>,
                        pageManager
                    )
                )
            }

            // The two entries for the last page come from string resources. Its starting
            // `groupBean` is the first process group, or null if there is none.
            val all = OrgGroupBean(name = getString(R.string.title_create_flow_all))
            val only = OrgGroupBean(name = getString(R.string.title_create_flow_only))
            val last = DispersedFragment.newInstance(3, arrayListOf(all, only), pageManager)
            last.groupBean = it.process?.firstOrNull()
            fragments.add(last)
            initPage()
        }
        // Cancel also reports `RESULT_OK` before closing.
        binding.tvCancel.setOnClickListener {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    private fun initPage() {
        // Returns the stored instances in order instead of creating new ones.
        binding.vpContent.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int {
                return fragments.size
            }

            override fun createFragment(position: Int): Fragment {
                return fragments[position]
            }
        }
        // Swiping is off, so pages change only through tabs or `pageManager`.
        binding.vpContent.isUserInputEnabled = false
        binding.vpContent.setCurrentItem(0)
        // There are at most three pages, so a limit of 2 from page 0 keeps all of them created.
        // This lets `onGroupSel` find the last page by its tag.
        binding.vpContent.offscreenPageLimit = 2
        populateTabsFromPagerAdapter()
        // A tab's position maps directly to a page index. The last page has no tab and is reached
        // only through `toPage`.
        binding.tabTitle.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab ?: return
                binding.vpContent.setCurrentItem(tab.position, false)
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {

            }

            override fun onTabReselected(tab: TabLayout.Tab?) {

            }

        })

    }

    /**
     * Tabs are added unselected and then tab 0 is selected. This happens before the listener is
     * attached, so it does not trigger `onTabSelected`.
     */
    private fun populateTabsFromPagerAdapter() {
        binding.tabTitle.removeAllTabs()
        for (title in titles) {
            onConfigureTab(title)
        }
        // Make first tab selected
        binding.tabTitle.selectTab(binding.tabTitle.getTabAt(0))
    }

    /**
     * Adds a tab with a custom view showing the given title to the tab layout.
     *
     * @param title the title of the tab
     */
    private fun onConfigureTab(title: String) {
        val inflater = LayoutInflater.from(this)
        // Inflated without a parent because the `TabLayout` attaches it as the tab's custom view.
        val view = inflater.inflate(R.layout.item_tab_group, null)

        val tvName = view.findViewById<TextView>(R.id.tv_name)
        tvName.text = title
        val tab = binding.tabTitle.newTab()
        tab.tag = title
        tab.customView = view
        binding.tabTitle.addTab(tab, false)
    }

    companion object {
        /**
         * Carries no extras, because the screen loads its own data.
         */
        fun getIntent(act: Activity): Intent {
            return Intent(act, OrganizationActivity::class.java)
        }
    }
}
