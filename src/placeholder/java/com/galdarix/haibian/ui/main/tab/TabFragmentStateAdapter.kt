package com.galdarix.haibian.ui.main.tab

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.galdarix.dcmsdk.data.model.NavBean

/**
 * Placeholder for src/main/java/.../ui/main/tab/TabFragmentStateAdapter.kt, staged only while that
 * file is listed in not-yet-compiled.txt (its pages, the message list, address book, culture,
 * schedule and web fragments, are not all built yet). It keeps the real adapter's paging and shows
 * a page holding just the tab's name. Delete this file when the real adapter compiles.
 */
class TabFragmentStateAdapter(val activity: FragmentActivity) : FragmentStateAdapter(activity) {

    data class TabFragmentBean(var vcType: Int, var fragment: Fragment)

    private val fragments: MutableList<TabFragmentBean> = mutableListOf()

    fun setTabData(tabList: List<NavBean>?) {
        if (tabList.isNullOrEmpty()) return
        fragments.clear()
        tabList.filter { it.vcType != -2 }.forEach { fragments.add(TabFragmentBean(it.vcType, TabPage.of(it.name))) }
        notifyDataSetChanged()
    }

    fun onMoreItemSelected(tab: NavBean): Int {
        val index = fragments.indexOfFirst { it.vcType == tab.vcType }
        if (index >= 0) return index
        fragments.add(TabFragmentBean(tab.vcType, TabPage.of(tab.name)))
        notifyItemInserted(fragments.lastIndex)
        return fragments.lastIndex
    }

    override fun containsItem(itemId: Long): Boolean = fragments.any { it.vcType.toLong() == itemId }

    override fun getItemCount(): Int = fragments.size

    override fun getItemId(position: Int): Long = fragments[position].vcType.toLong()

    override fun createFragment(position: Int): Fragment = fragments[position].fragment

    /** The stand-in page: the tab's name in the middle. */
    class TabPage : Fragment() {
        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            TextView(inflater.context).apply {
                gravity = Gravity.CENTER
                text = arguments?.getString("name")
            }

        companion object {
            fun of(name: String) = TabPage().apply { arguments = Bundle().apply { putString("name", name) } }
        }
    }
}
