/*
 * Lists chain members for the address book, marking the search key in names, loading round avatars
 * and flagging the host. With isSelect on, each bind asks the selection helper that matches the
 * host activity for the member's state, stores it on the item and lets SelectUserUtils2 draw the
 * selector. Binding the final position calls the draw-finish listener, and refreshList rebinds all
 * rows with a new key.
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
import com.galdarix.dcmsdk.util.KeyTextUtils
import com.galdarix.haibian.R
import com.galdarix.haibian.ui.BaseRecyclerViewAdapter
import com.galdarix.haibian.ui.selector.SelectComponentActivity
import com.galdarix.haibian.ui.selector2.SelectComponentActivity2
import com.galdarix.haibian.util.SelectUserUtils
import com.galdarix.haibian.util.SelectUserUtils2

/**
 * 通讯录页面ListAdapter
 */
class ChainMemberAdapter(
    val fragment: Fragment, data: List<NoteAndUserMixBean>,
    layoutId: Int, private val isSelect: Boolean,
) :
    BaseRecyclerViewAdapter<NoteAndUserMixBean>(fragment.requireContext(), data, layoutId) {

    private var searchKey = ""
    /**
     * This is set only through setOnDrawFinishListener; while it is null, no one is notified.
     */
    private var finishListener: OnDrawFinish? = null

    /**
     * 创建holder
     */
    override fun onCreateHolder(parent: ViewGroup, view: View, viewType: Int): RecyclerView.ViewHolder {
        return ChainMemberHolder(view)
    }

    /**
     * 绑定holder
     */
    override fun onBindHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val itemBean = datas[position]
        val itemHolder = holder as ChainMemberHolder
        if (searchKey.isNotEmpty() && itemBean.name.contains(searchKey))
            itemHolder.tvName.text = KeyTextUtils.keyWords(searchKey, itemBean.name)
        else
            itemHolder.tvName.text = itemBean.name
        // Unlike the null-checked uses of reference, this asserts non-null and throws if reference
        // or its value is null.
        GlideUtils.loadCircleImage(reference!!.get()!!, itemBean.headImg, itemHolder.ivHead)
        itemHolder.tvChainCreator.visibility = if (itemBean.isHost == 1) View.VISIBLE else View.GONE
        if (isSelect) {
            itemHolder.ivSelector.visibility = View.VISIBLE
            // The stored state is overwritten on each bind, so the row reflects the current
            // selection source rather than the loaded value.
            itemBean.state = getUserOrDepartmentState(itemBean.id)
            SelectUserUtils2.setSelectShow(itemBean.state, itemHolder.ivSelector)
        } else {
            itemHolder.ivSelector.visibility = View.GONE
        }
        // This fires whenever the last row is bound, so scrolling back to it or calling
        // refreshList can trigger it again.
        if (position == datas.size - 1)
            finishListener?.onDrawFinish()
    }

    inner class ChainMemberHolder(view: View) : RecyclerView.ViewHolder(view) {
        val ivSelector: ImageView = view.findViewById(R.id.iv_selector)
        val ivHead: ImageView = view.findViewById(R.id.iv_head)
        val tvName: TextView = view.findViewById(R.id.tv_name)
        val tvChainCreator: TextView = view.findViewById(R.id.tv_chain_creator)
    }

    fun refreshList(searchKey: String) {
        this.searchKey = searchKey
        notifyDataSetChanged()
    }

    fun setOnDrawFinishListener(finishListener: OnDrawFinish) {
        this.finishListener = finishListener
    }

    /**
     * Chooses the helper by host activity class; any other activity yields 0, and requireActivity
     * throws if the fragment is detached.
     */
    private fun getUserOrDepartmentState(id: Int) = when (fragment.requireActivity()) {
        is SelectComponentActivity -> SelectUserUtils.getUserOrDepartmentState(true, id, null)
        is SelectComponentActivity2 -> SelectUserUtils2.getUserOrDepartmentState(true, id, null)
        else -> 0
    }

    interface OnDrawFinish {
        fun onDrawFinish()
    }
}
