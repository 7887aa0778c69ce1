/*
 * Fills assistant rows in a RecyclerView from a list of AssistantBeanRtn: the base adapter hands
 * the inflated view to onCreateHolder, and onBindHolder copies each item's icon and name into the
 * holder's views.
 */
package com.galdarix.haibian.ui.addressbook.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.galdarix.dcmsdk.data.model.AssistantBeanRtn
import com.galdarix.dcmsdk.util.GlideUtils
import com.galdarix.haibian.R
import com.galdarix.haibian.ui.BaseRecyclerViewAdapter

class AssistantListAdapter(context: Context, datas: List<AssistantBeanRtn>, id: Int) :
    BaseRecyclerViewAdapter<AssistantBeanRtn>(context, datas, id) {

    /**
     * 创建holder
     */
    override fun onCreateHolder(parent: ViewGroup, view: View, viewType: Int): RecyclerView.ViewHolder {
        return AssistantHolder(view)
    }

    /**
     * 绑定holder
     */
    override fun onBindHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val itemBean = datas[position]
        val assistantHolder = holder as AssistantHolder
        // The icon loads only when reference yields a value; otherwise the image view is left
        // untouched, but the name is still set.
        reference?.get()?.let {
            GlideUtils.loadCircleImage(it, itemBean.icon, assistantHolder.ivHead)
        }
        assistantHolder.tvUserName.text = itemBean.name
    }

    inner class AssistantHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Views are looked up once per holder, so binding does not search the layout again.
         */
        val ivHead: ImageView = view.findViewById(R.id.iv_head)
        val tvUserName: TextView = view.findViewById(R.id.tv_user_name)
    }
}
