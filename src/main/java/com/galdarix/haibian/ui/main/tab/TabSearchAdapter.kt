/*
 * Shows search results grouped by NavSearchBean, each row displaying the group name above a nested
 * vertical list of that group's apps. Every bind builds a new TabSearchItemAdapter. It hands that
 * adapter the group's apps along with the searchKey and fromType last passed to setNewData, so
 * both take effect only through setNewData.
 */
package com.galdarix.haibian.ui.main.tab

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galdarix.dcmsdk.data.model.NavSearchBean
import com.galdarix.haibian.R

/**
 * setNewData clears and refills this constructor list in place, so the caller's list changes too.
 */
class TabSearchAdapter(private var tabBeans: MutableList<NavSearchBean>) :
    RecyclerView.Adapter<TabSearchAdapter.ViewHolder>() {
    private var searchKey: String = ""
    private var fromType = 0
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_main_tab_list_search, parent, false)
        return ViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val tabBean = tabBeans[position]
        holder.tvName.text = tabBean.name
        val context = holder.tvName.context
        // A fresh layout manager and nested adapter are created on every bind, so each rebind
        // rebuilds the inner list from tabBean.apps.
        holder.recyclerView.layoutManager = LinearLayoutManager(context)
        holder.recyclerView.adapter = TabSearchItemAdapter().apply {
            setNewData(tabBean.apps, searchKey, fromType)
        }
    }

    fun setNewData(data: List<NavSearchBean>, searchKey: String = "", fromType: Int) {
        this.searchKey = searchKey
        tabBeans.clear()
        tabBeans.addAll(data)
        this.fromType = fromType
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return tabBeans.size
    }

    /**
     * Linear scan that returns the first group whose name equals the argument, or -1 when none
     * does; TextUtils.equals treats two nulls as equal.
     */
    fun getTargetPosition(name: String): Int{
        for (i in 0 until tabBeans.size) {
            if (TextUtils.equals(tabBeans[i].name, name)) {
                return i
            }
        }
        return -1
    }

    /**
     * Giving each position its own view type means holders are never reused between rows.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvName: TextView
        val recyclerView: RecyclerView

        init {
            tvName = itemView.findViewById(R.id.tv_name)
            recyclerView = itemView.findViewById(R.id.recycler)
        }
    }
}
