/*
 * Binds contacts in the address book with an avatar, the name and the joined organization names.
 * When isSelect is on, it also shows a selector whose state is read fresh from the helper that
 * matches the host activity.
 */
package com.galdarix.haibian.ui.addressbook.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import com.galdarix.dcmsdk.data.model.NoteAndUserMixBean
import com.galdarix.dcmsdk.util.GlideUtils
import com.galdarix.haibian.R
import com.galdarix.haibian.ui.BaseRecyclerViewAdapter
import com.galdarix.haibian.ui.selector.SelectComponentActivity
import com.galdarix.haibian.ui.selector2.SelectComponentActivity2
import com.galdarix.haibian.util.SelectUserUtils
import com.galdarix.haibian.util.SelectUserUtils2

/**
 * 通讯录ListAdapter
 */
class ContactListAdapter(
    val fragment: Fragment, data: List<NoteAndUserMixBean>, layoutId: Int,
    private val isSelect: Boolean
) :
    BaseRecyclerViewAdapter<NoteAndUserMixBean>(fragment.requireContext(), data, layoutId) {

    /**
     * 创建holder
     */
    override fun onCreateHolder(parent: ViewGroup, view: View, viewType: Int): RecyclerView.ViewHolder {
        return MyHolder(view)
    }

    /**
     * 绑定holder
     */
    override fun onBindHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val itemBean = datas[position]
        // A holder of any other type is skipped, leaving that row unbound.
        if (holder !is MyHolder) {
            return
        }
        // The name is set inside this block too, so when reference yields null, both avatar and
        // name keep whatever the recycled view last showed.
        reference?.get()?.let {
            GlideUtils.loadCircleImage(it, itemBean.headImg, holder.ivHead)
            holder.tvName.text = itemBean.name
        }
        // Names are concatenated with no separator: orgUrlName values "A" and "B" give "AB", and
        // an empty orgList gives an empty label.
        var orgList = ""
        for (orgBean in itemBean.orgList)
            orgList += orgBean.orgUrlName
        holder.tvOrganize.text = orgList
        if (isSelect) {
            holder.ivSelect.visibility = View.VISIBLE
            // The item's state is replaced on every bind before SelectUserUtils2 shows it.
            itemBean.state = getUserOrDepartmentState(itemBean.id)
            SelectUserUtils2.setSelectShow(itemBean.state, holder.ivSelect)
        } else {
            holder.ivSelect.visibility = View.GONE
        }
    }

    inner class MyHolder(view: View) : RecyclerView.ViewHolder(view) {
        val ivSelect: ImageView = view.findViewById(R.id.iv_select)
        val ivHead: ImageView = view.findViewById(R.id.iv_head)
        val tvName: TextView = view.findViewById(R.id.tv_name)
        val tvOrganize: TextView = view.findViewById(R.id.tv_organize)
    }

    /**
     * This uses the same dispatch as ChainMemberAdapter: an activity of any other class gives
     * state 0, and a detached fragment makes requireActivity throw.
     */
    private fun getUserOrDepartmentState(id: Int) = when (fragment.requireActivity()) {
        is SelectComponentActivity -> SelectUserUtils.getUserOrDepartmentState(true, id, null)
        is SelectComponentActivity2 -> SelectUserUtils2.getUserOrDepartmentState(true, id, null)
        else -> 0
    }
}
