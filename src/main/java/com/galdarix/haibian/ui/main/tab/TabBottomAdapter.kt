/*
 * Shows bottom-tab entries from a list of NavBean items in a RecyclerView, each row an inflated
 * item layout with an icon and a title. setNewData refills the list and redraws every row, and
 * onBindViewHolder picks each icon source by the entry's vcType.
 */
package com.galdarix.haibian.ui.main.tab

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.galdarix.dcmsdk.data.model.NavBean
import com.galdarix.dcmsdk.util.GlideUtils
import com.galdarix.haibian.R

class TabBottomAdapter : RecyclerView.Adapter<TabBottomAdapter.ViewHolder>() {
    /**
     * Backing list read by getItemCount and onBindViewHolder; setNewData refills this same list
     * rather than swapping in a new one.
     */
    var tabDataBeans: MutableList<NavBean> = mutableListOf()


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_main_tablayout, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val tabDataBean = tabDataBeans[position]
        val context = holder.icon.context
        // Entries of type TAB_ITEM_TYPE_MORE get the bundled more icon; every other type loads its
        // icon value through GlideUtils.
        if (tabDataBean.vcType != TAB_ITEM_TYPE_MORE) {
            GlideUtils.loadImage(context, tabDataBean.icon, holder.icon)
        } else {
            holder.icon.setImageResource(R.mipmap.image_more_normal)
        }
        holder.tvTitle.text = tabDataBean.name
    }

    override fun getItemCount(): Int {
        return tabDataBeans.size
    }

    /**
     * 设置（更新）数据
     */
    fun setNewData(data: List<NavBean>?) {
        // A null argument leaves the current rows untouched, while an empty list clears them all.
        if (data != null) {
            this.tabDataBeans.clear()
            this.tabDataBeans.addAll(data)
            notifyDataSetChanged()
        }
    }


    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val icon: ImageView = itemView.findViewById(R.id.iv_icon)
        val tvTitle: TextView = itemView.findViewById(R.id.tv_name)
    }
}
