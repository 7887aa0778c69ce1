/*
 * Supplies the ViewPager2 pages for the navigation tabs, with one TabFragmentBean per tab that
 * holds its vcType, URL and a pre-built fragment. setTabData rebuilds the list from NavBeans, and
 * onMoreItemSelected finds a tab's page or appends one. getItemId and containsItem both use vcType
 * as the item id, which lets FragmentStateAdapter match existing fragments to pages after the data
 * changes.
 */
package com.galdarix.haibian.ui.main.tab

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.galdarix.dcmsdk.data.model.NavBean
import com.galdarix.haibian.ui.addressbook.HaierUserFragment
import com.galdarix.haibian.ui.culture.CommonWebFragment
import com.galdarix.haibian.ui.culture.CultureFragment
import com.galdarix.haibian.ui.messagelist.MessageListFragment
import com.galdarix.haibian.ui.schedule.ScheduleFragment

class TabFragmentStateAdapter(val activity: FragmentActivity) : FragmentStateAdapter(activity) {

    data class TabFragmentBean(var vcType: Int, var fragment: Fragment, var url: String = "")

    private val fragments: MutableList<TabFragmentBean> = mutableListOf()

    fun setTabData(tabList: List<NavBean>?) {
        /**
         * A null or empty list leaves the current pages and does not notify.
         */
        if (tabList.isNullOrEmpty()) {
            return
        }
        fragments.clear()
        tabList?.forEach {
            // vcType -2 gets no page
            if (it.vcType != -2) {
                // Both the fragment and the stored URL come from mobileUrl.
                fragments.add(TabFragmentBean(it.vcType, getFragmentByType(it.vcType, it.mobileUrl), it.mobileUrl))
            }
        }
        notifyDataSetChanged()
    }

    private fun getFragmentByType(itemType: Int, url: String): Fragment {
        // Types 21 to 24 map to fixed native fragments, and every other type opens a web fragment
        // for the URL.
        return when (itemType) {
            21 -> MessageListFragment()
            22 -> HaierUserFragment()
            23 -> CultureFragment(url)
            24 -> ScheduleFragment()
            else -> CommonWebFragment.newInstance(url)//http
        }

    }

    /**
     * Returns the index of a page with the same vcType, or else appends a page and returns its
     * index; with pages of types [21, 22], a tab of type 24 is appended and 2 is returned.
     */
    fun onMoreItemSelected(tab: NavBean): Int {
        (0 until fragments.size).forEach {
            if (fragments[it].vcType == tab.vcType) {
                return it
            }
        }
        fragments.add(TabFragmentBean(tab.vcType, getFragmentByType(tab.vcType, tab.mobileUrl)))
        notifyItemInserted(fragments.lastIndex)
        return fragments.lastIndex
    }

    /**
     * Must agree with getItemId, because the adapter uses it to decide whether a saved fragment is
     * still present.
     */
    override fun containsItem(itemId: Long): Boolean {
        fragments.forEach {
            if (it.vcType.toLong() == itemId) {
                return true
            }
        }
        return false
    }

    override fun getItemCount(): Int {
        return fragments.size
    }

    override fun getItemId(position: Int): Long {
        return fragments[position].vcType.toLong()
    }


    override fun createFragment(position: Int): Fragment {
        // Hands out the fragment that was built in advance and keeps a new one for the next time,
        // as the pager destroys the page it removes.
        val bean = fragments[position]
        // also returns the prepared fragment and then stores a fresh one, so each call hands out a
        // different instance.
        return bean.fragment.also { bean.fragment = getFragmentByType(bean.vcType, bean.url) }
    }

}
