/*
 * Shows the departments already chosen in a selector as rows of a name and a remove button, with
 * the avatar image hidden. onBindHolder marks departments whose id is in
 * SelectUserUtils.mustSelectDepartmentIds as fixed, greying their button and making it
 * unclickable. Other rows pass a tap to the OnRemoveClickListener set through
 * setOnRemoveClickListener, along with the row position. A tap never changes datas here; what to
 * do with the position is left to the listener.
 */
package com.galdarix.haibian.ui.selector2

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.galdarix.dcmsdk.data.model.SelectDepartmentBean2
import com.galdarix.haibian.R
import com.galdarix.haibian.ui.BaseRecyclerViewAdapter
import com.galdarix.haibian.util.SelectUserUtils

/**
 * 已选部门列表
 */
class SelectedDepartmentAdapter2(context: Context, data: MutableList<SelectDepartmentBean2>, layoutId: Int):BaseRecyclerViewAdapter<SelectDepartmentBean2>(context,data,layoutId){
    var removeListener : OnRemoveClickListener?= null
    override fun onCreateHolder(parent: ViewGroup?, view: View, viewType: Int): RecyclerView.ViewHolder {
        return MyHolder(view)
    }

    override fun onBindHolder(holder: RecyclerView.ViewHolder?, position: Int) {
        val myHolder = holder as MyHolder
        // The click handler reads this tag at tap time instead of capturing position, so a row
        // rebound after the list changes reports its current index.
        myHolder.tvRemove.tag = position
        myHolder.ivHead.visibility = View.GONE
        myHolder.tvName.text = datas[position].orgName
        // 必选部门不可移除
        if (SelectUserUtils.mustSelectDepartmentIds.contains(datas[position].id)){
            myHolder.tvRemove.setBackgroundResource(R.drawable.shape_unable_remove_bg)
            myHolder.tvRemove.setTextColor(reference!!.get()!!.resources.getColor(R.color.color_search_organize))
            myHolder.tvRemove.isClickable = false
        }else{
            myHolder.tvRemove.setBackgroundResource(R.drawable.shape_remove_bg)
            myHolder.tvRemove.setTextColor(reference!!.get()!!.resources.getColor(R.color.color_login_blue))
            myHolder.tvRemove.isClickable = true
            myHolder.tvRemove.setOnClickListener {
                // With no listener set, a tap on the button does nothing.
                if (removeListener != null){
                    removeListener!!.onRemoveListener(myHolder.tvRemove.tag as Int)
                }
            }
        }
    }

    inner class MyHolder(view: View):RecyclerView.ViewHolder(view){
        val ivHead = view.findViewById<ImageView>(R.id.iv_head)
        val tvName = view.findViewById<TextView>(R.id.tv_name)
        val tvRemove = view.findViewById<TextView>(R.id.tv_remove)
    }

    fun setOnRemoveClickListener(removeListener: OnRemoveClickListener){
        this.removeListener = removeListener
    }

    interface OnRemoveClickListener{
        fun onRemoveListener(position: Int)
    }
}
