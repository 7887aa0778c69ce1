/*
 * Shows the users already chosen in a selector, with each avatar loaded as a circle through
 * GlideUtils and the name beside a remove button. Users whose id is in
 * SelectUserUtils.mustSelectUserIds get a greyed, unclickable button. Other rows report their
 * position to the OnRemoveClickListener on tap. removeItem lets the caller drop a row and refresh
 * the rows after it, which keeps their position tags current.
 */
package com.galdarix.haibian.ui.selector2

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.galdarix.dcmsdk.data.model.SelectUserBean2
import com.galdarix.dcmsdk.util.GlideUtils
import com.galdarix.haibian.R
import com.galdarix.haibian.ui.BaseRecyclerViewAdapter
import com.galdarix.haibian.util.SelectUserUtils

/**
 * 已选人员列表
 */
class SelectedUserAdapter2(context: Context, data: MutableList<SelectUserBean2>, layoutId: Int):BaseRecyclerViewAdapter<SelectUserBean2>(context,data,layoutId) {
    var removeListener : OnRemoveClickListener?= null
    override fun onCreateHolder(parent: ViewGroup?, view: View, viewType: Int): RecyclerView.ViewHolder{
        return MyHolder(view)
    }

    override fun onBindHolder(holder: RecyclerView.ViewHolder?, position: Int) {
        val myHolder = holder as MyHolder
        // The tag is stored on the button and read at tap time, so after a rebind the reported
        // index is the row's present position.
        myHolder.tvRemove.tag = position
        GlideUtils.loadCircleImage(reference?.get()!!,datas[position].headImg,myHolder.ivHead)
        myHolder.tvName.text = datas[position].name
        // 必选人员不可移除
        if (SelectUserUtils.mustSelectUserIds.contains(datas[position].id)){
            myHolder.tvRemove.setBackgroundResource(R.drawable.shape_unable_remove_bg)
            myHolder.tvRemove.setTextColor(ContextCompat.getColor(reference!!.get()!!,R.color.color_search_organize))
            myHolder.tvRemove.isClickable = false
        }else{
            myHolder.tvRemove.setBackgroundResource(R.drawable.shape_remove_bg)
            myHolder.tvRemove.setTextColor(ContextCompat.getColor(reference!!.get()!!,R.color.color_login_blue))
            myHolder.tvRemove.isClickable = true
            myHolder.tvRemove.setOnClickListener {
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

    /**
     * Removes the row at position and rebinds every row from there to the end, which rewrites
     * their tags. With four rows, removing index 1 moves the old rows 2 and 3 to tags 1 and 2. A
     * position outside datas makes removeAt throw.
     */
    fun removeItem(position: Int){
        datas.removeAt(position)
        notifyItemRemoved(position)
        notifyItemRangeChanged(position,itemCount)
    }

    interface OnRemoveClickListener{
        fun onRemoveListener(position: Int)
    }
}
