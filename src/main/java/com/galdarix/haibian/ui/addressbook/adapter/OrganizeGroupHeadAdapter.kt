/*
 * Binds a row of NodeHeadBean names in which the last item is styled differently from the rest.
 * Earlier items use the app's blue with a right arrow, and the last uses color_mine_item_del with
 * the arrow hidden. A spacer view is shown only on the first item. The unqualified R here is the
 * uikit library's R, so the app's own resources are referenced by their full package.
 */
package com.galdarix.haibian.ui.addressbook.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.galdarix.dcmsdk.data.model.NodeHeadBean
import com.galdarix.haibian.ui.BaseRecyclerViewAdapter
import com.netease.nim.uikit.R

class OrganizeGroupHeadAdapter(context: Context, data: List<NodeHeadBean>, id: Int) :
    BaseRecyclerViewAdapter<NodeHeadBean>(context, data, id) {

    override fun onCreateHolder(parent: ViewGroup?, view: View, viewType: Int): RecyclerView.ViewHolder {
        return MyHolder(view)
    }

    override fun onBindHolder(holder: RecyclerView.ViewHolder?, position: Int) {
        val mHolder = holder as MyHolder
        mHolder.tvName.text = datas[position].name

        // With three items, positions 0 and 1 are blue with arrows and position 2 takes the other
        // color without one. A single item gets the last-item styling.
        if (position == datas.size - 1) { //最后一个条目换颜色并隐藏箭头
            // If the context reference is empty, the text color is left as it was, so a recycled
            // view can keep its previous color.
            reference?.get()?.let {
                mHolder.tvName.setTextColor(
                    ContextCompat.getColor(
                        it,
                        R.color.color_mine_item_del
                    )
                )
            }
            mHolder.ivRightArrow.visibility = View.GONE
        } else { //其他的是蓝色
            reference?.get()?.let {
                mHolder.tvName.setTextColor(
                    ContextCompat.getColor(
                        it,
                        com.galdarix.haibian.R.color.color_login_blue
                    )
                )
            }
            mHolder.ivRightArrow.visibility = View.VISIBLE
        }

        // Independent of the last-item check, so a one-item list shows both the spacer and the
        // last-item styling.
        mHolder.holder.visibility = if(position==0) View.VISIBLE else View.GONE

    }

    inner class MyHolder(view: View) : RecyclerView.ViewHolder(view) {
        val holder = view.findViewById<View>(com.galdarix.haibian.R.id.view_holder)
        val tvName = view.findViewById<TextView>(com.galdarix.haibian.R.id.tv_name)
        val ivRightArrow = view.findViewById<ImageView>(com.galdarix.haibian.R.id.iv_right_arrow)
    }
}
