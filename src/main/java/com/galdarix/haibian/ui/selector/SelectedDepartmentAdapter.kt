/*
 * Shows the departments already chosen in a selector as rows with a name and a remove button, and
 * hides the head image. Each bind writes the row position into the remove button's tag.
 * Departments whose id is in SelectUserUtils.mustSelectDepartmentIds get the greyed style and are
 * marked not clickable. Any other row passes its tagged position to removeListener on a tap, so
 * the caller decides what removal means.
 */
package com.galdarix.haibian.ui.selector

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.galdarix.dcmsdk.data.model.SelectDepartmentBean
import com.galdarix.haibian.R
import com.galdarix.haibian.ui.BaseRecyclerViewAdapter
import com.galdarix.haibian.util.SelectUserUtils

/**
 * @Description 已选部门
 */
class SelectedDepartmentAdapter(
    context: Context,
    data: MutableList<SelectDepartmentBean>,
    layoutId: Int
) : BaseRecyclerViewAdapter<SelectDepartmentBean>(context, data, layoutId) {

    /**
     * Gets the position of a tapped removable row. While it is null, taps do nothing.
     */
    var removeListener: OnRemoveClickListener? = null

    override fun onCreateHolder(parent: ViewGroup?, view: View, viewType: Int): RecyclerView.ViewHolder {
        return MyHolder(view)
    }

    override fun onBindHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val myHolder = holder as MyHolder
        // The click handler reads this tag when the tap happens, so a recycled holder reports its
        // latest bound position, not the position it had when the listener was made.
        myHolder.tvRemove.tag = position
        myHolder.ivHead.visibility = View.GONE
        myHolder.tvName.text = datas[position].orgName
        //设置不可移除的部门
        if (SelectUserUtils.mustSelectDepartmentIds.contains(datas[position].id)) {
            // A must-select department keeps the disabled look, and the button is marked not
            // clickable.
            myHolder.tvRemove.setBackgroundResource(R.drawable.shape_unable_remove_bg)
            myHolder.tvRemove.setTextColor(reference?.get()!!.resources.getColor(R.color.color_search_organize))
            myHolder.tvRemove.isClickable = false
        } else {
            myHolder.tvRemove.setBackgroundResource(R.drawable.shape_remove_bg)
            myHolder.tvRemove.setTextColor(reference?.get()!!.resources.getColor(R.color.color_login_blue))
            myHolder.tvRemove.isClickable = true
            // The handler is set only on removable rows and reads the tag again on each tap.
            myHolder.tvRemove.setOnClickListener {
                removeListener?.onRemoveListener(myHolder.tvRemove.tag as Int)
            }
        }
    }

    inner class MyHolder(view: View) : RecyclerView.ViewHolder(view) {
        val ivHead: ImageView = view.findViewById(R.id.iv_head)
        val tvName: TextView = view.findViewById(R.id.tv_name)
        val tvRemove: TextView = view.findViewById(R.id.tv_remove)
    }

    /**
     * 移除回调
     */
    interface OnRemoveClickListener {
        fun onRemoveListener(position: Int)
    }

    fun setOnRemoveClickListener(removeListener: OnRemoveClickListener) {
        this.removeListener = removeListener
    }

}
