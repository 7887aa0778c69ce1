/*
 * Lists navigation entries, each with an icon, a title that highlights searchKey when one is set,
 * and an add/remove button. Selection lives in tabDataBeans, where an entry counts as added if any
 * element there has the same vcType. The button adds the entry there or removes the matching one,
 * then rebinds the row so the label follows. Clicks and long clicks go to itemClickListener when
 * it is set, and each add is reported through TabDataHelper with the fromType given to setNewData.
 */
package com.galdarix.haibian.ui.main.tab

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ToastUtils
import com.galdarix.dcmsdk.data.model.NavBean
import com.galdarix.dcmsdk.util.GlideUtils
import com.galdarix.dcmsdk.util.KeyTextUtils
import com.galdarix.haibian.R

class TabSearchItemAdapter : RecyclerView.Adapter<TabSearchItemAdapter.ViewHolder>() {
    private var searchKey: String = ""
    private var fromType = 0
    /**
     * setNewData replaces the contents in place; positions handed to the listener index into this
     * list.
     */
    var tabBeans: MutableList<NavBean> = ArrayList()
    var itemClickListener: IOnItemClickListener? = null
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_main_tab_list_search_item, parent, false)
        return ViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val tabData = tabBeans[position]
        val context = holder.icon.context
        GlideUtils.loadImage(context, tabData.logo, holder.icon)
        if (searchKey.isEmpty()) {
            holder.tvTitle.text = tabData.name
        } else {
            holder.tvTitle.text = KeyTextUtils.keyWords(searchKey, tabData.name)
        }
        // position is captured at bind time, so the listener receives the row's position as of the
        // last bind.
        holder.contentView.setOnClickListener {
            itemClickListener?.onItemClick(position, tabData)
        }
        // Entries whose vcType is -2 never reach onItemLongClick, yet the press is still consumed
        // by returning true.
        holder.contentView.setOnLongClickListener {
            if (tabData.vcType != -2) {
                itemClickListener?.onItemLongClick(position, tabData, holder)
            }
            true
        }

        // Computed at bind time and captured by the click handler, which acts on this value until
        // notifyItemChanged rebinds the row.
        val add = containsNav(tabData)
        holder.tvAction.isSelected = add
        holder.tvAction.text =
            if (add) context.getText(R.string.schedule_member_remove) else context.getText(R.string.add)
        holder.tvAction.setOnClickListener {
            // When vcType.canRemove() is false, a short toast is shown and neither the list nor
            // the row changes. This check runs for adds as well as removes.
            if (!tabData.vcType.canRemove()) {
                ToastUtils.showShort("底部导航最少保留1个入口")
                return@setOnClickListener
            }

            if (add) {
                holder.tvAction.isSelected = false
                removeNav(tabData)
            } else {
                holder.tvAction.isSelected = true
                // Appended without a duplicate check; containsNav compares vcType only.
                tabDataBeans.add(tabData)
                TabDataHelper.uploadAddTabEvent(tabData.id, tabData.name, fromType)
            }
            // Rebinding recomputes add, so the label switches between the remove and add texts.
            notifyItemChanged(position)
        }
    }

    override fun getItemCount(): Int {
        return tabBeans.size
    }

    fun setNewData(data: List<NavBean>, searchKey: String = "", fromType: Int) {
        this.searchKey = searchKey
        tabBeans.clear()
        tabBeans.addAll(data)
        this.fromType = fromType
        notifyDataSetChanged()
    }

    override fun getItemViewType(position: Int): Int {
        return position
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val icon: ImageView
        val contentView: View
        val tvTitle: TextView
        val tvAction: TextView

        init {
            contentView = itemView.findViewById(R.id.layout_content)
            icon = itemView.findViewById(R.id.iv_icon)
            tvTitle = itemView.findViewById(R.id.tv_title)
            tvAction = itemView.findViewById(R.id.tv_action)
        }
    }

    /**
     * Matches by vcType only, so a different NavBean with the same vcType counts as added.
     */
    private fun containsNav(nav: NavBean): Boolean {
        for (tabData in tabDataBeans) {
            if (tabData.vcType == nav.vcType) {
                return true
            }
        }
        return false
    }

    /**
     * Removes the last element with the same vcType, and nothing happens when none matches. If the
     * removed element had launch set, the flag passes to whatever element is first in tabDataBeans
     * afterwards.
     */
    private fun removeNav(nav: NavBean) {
        var target: NavBean? = null
        for (tabData in tabDataBeans) {
            if (tabData.vcType == nav.vcType) {
                target = tabData
            }
        }
        if (target != null) {
            tabDataBeans.remove(target)
            if (target.launch) {
                tabDataBeans[0].launch = true
            }
        }
    }

    /**
     * onItemLongClick also receives the row's holder alongside the position and entry.
     */
    interface IOnItemClickListener {
        fun onItemClick(position: Int, tabData: NavBean)
        fun onItemLongClick(position: Int, tabData: NavBean, vh: RecyclerView.ViewHolder)
    }
}
