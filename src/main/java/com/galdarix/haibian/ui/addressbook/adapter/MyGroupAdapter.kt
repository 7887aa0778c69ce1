/*
 * Binds GroupBean rows showing the group icon, its name and a member-count string, with the
 * selection icon always hidden. A non-empty searchKey makes the name go through
 * KeyTextUtils.keyWords. list keeps a copy of datas that is refreshed only when row 0 is bound.
 */
package com.galdarix.haibian.ui.addressbook.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.galdarix.dcmsdk.data.model.GroupBean
import com.galdarix.dcmsdk.util.GlideUtils
import com.galdarix.dcmsdk.util.KeyTextUtils
import com.galdarix.haibian.R
import com.galdarix.haibian.ui.BaseRecyclerViewAdapter

class MyGroupAdapter(context: Context, datas: List<GroupBean>, layoutId: Int) :
    BaseRecyclerViewAdapter<GroupBean>(context, datas, layoutId) {

    /**
     * Empty until row 0 is first bound. If datas changes and row 0 is not rebound, this copy keeps
     * the older contents.
     */
    val list: MutableList<GroupBean> = mutableListOf()
    /**
     * Read on every bind, so a caller that changes it must also trigger a rebind for visible rows
     * to pick it up.
     */
    var searchKey = ""

    override fun onCreateHolder(parent: ViewGroup?, view: View, viewType: Int): RecyclerView.ViewHolder {
        return MyHolder(view)
    }

    override fun onBindHolder(holder: RecyclerView.ViewHolder?, position: Int) {
        val bean = datas[position]
        val h = holder as MyHolder
        h.ivSelect.visibility = View.GONE
        GlideUtils.loadCircleImage(reference?.get()!!, bean.icon, h.ivHead)
        if (searchKey.isEmpty()) h.tvName.text = bean.tname else
            h.tvName.text = KeyTextUtils.keyWords(searchKey, bean.tname)
        // The member count is passed into the member_account format string from the same context
        // used for image loading.
        h.tvOrganize.text = reference?.get()!!.getString(R.string.member_account, bean.memberCount)

        // Refilling on position 0 ties the copy to RecyclerView binding that row again, for
        // example after a full notify or scrolling back to the top.
        if (position == 0) {
            list.clear()
            list.addAll(datas)
        }
    }

    inner class MyHolder(view: View) : RecyclerView.ViewHolder(view) {
        val ivSelect = view.findViewById<ImageView>(R.id.iv_select)
        val ivHead = view.findViewById<ImageView>(R.id.iv_head)
        val tvName = view.findViewById<TextView>(R.id.tv_name)
        val tvOrganize = view.findViewById<TextView>(R.id.tv_organize)
    }
}
