/*
 * Shows the users already chosen in a selector as rows with a circular head image, a name and a
 * remove button. Users whose id is in SelectUserUtils.mustSelectUserIds get a disabled remove
 * button. For any other row, a tap passes the position stored in the button's tag to
 * removeListener. removeItem deletes an entry from the backing list and tells RecyclerView, so the
 * rows that follow rebind and their tags take the shifted positions.
 */
package com.galdarix.haibian.ui.selector

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.galdarix.dcmsdk.data.model.SelectUserBean
import com.galdarix.dcmsdk.util.GlideUtils
import com.galdarix.haibian.R
import com.galdarix.haibian.ui.BaseRecyclerViewAdapter
import com.galdarix.haibian.util.SelectUserUtils

/**
 * @Description 已选群成员
 */
class SelectedUserAdapter(
    context: Context,
    data: MutableList<SelectUserBean>,
    layoutId: Int
) : BaseRecyclerViewAdapter<SelectUserBean>(context, data, layoutId) {

    var removeListener: OnRemoveClickListener? = null

    override fun onCreateHolder(parent: ViewGroup?, view: View, viewType: Int): RecyclerView.ViewHolder {
        return MyHolder(view)
    }

    override fun onBindHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val myHolder = holder as MyHolder
        // The tag is rewritten on every bind. After removeItem shifts rows, taps therefore report
        // the updated position.
        myHolder.tvRemove.tag = position
        // The !! throws if the base class reference no longer yields a context.
        GlideUtils.loadCircleImage(reference?.get()!!, datas[position].headImg, myHolder.ivHead)
        myHolder.tvName.text = datas[position].name
        // Must-select users stay in the list, shown greyed and not clickable.
        if (SelectUserUtils.mustSelectUserIds.contains(datas[position].id)) {
            myHolder.tvRemove.setBackgroundResource(R.drawable.shape_unable_remove_bg)
            myHolder.tvRemove.setTextColor(ContextCompat.getColor(reference?.get()!!, R.color.color_search_organize))
            myHolder.tvRemove.isClickable = false
        } else {
            myHolder.tvRemove.setBackgroundResource(R.drawable.shape_remove_bg)
            myHolder.tvRemove.setTextColor(ContextCompat.getColor(reference?.get()!!, R.color.color_login_blue))
            myHolder.tvRemove.isClickable = true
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

    /**
     * The position must be inside the list, or removeAt throws. Example: with five users,
     * removeItem(1) removes index 1, animates the row out, then marks rows from 1 onward changed
     * so the users that moved up get tags 1, 2 and 3.
     */
    fun removeItem(position: Int) {
        datas.removeAt(position)
        notifyItemRemoved(position)
        notifyItemRangeChanged(position, itemCount)
    }
}
