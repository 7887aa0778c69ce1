/*
 * Shows a list of NodeHeadBean names as a path of steps. Every row but the last is drawn in login
 * blue with its right arrow shown. The last row gets the delete-item color and no arrow. Only the
 * first row shows the view_holder view. For a one-item list, position 0 is both first and last, so
 * it shows view_holder and no arrow.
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
import com.galdarix.haibian.R
import com.galdarix.haibian.ui.BaseRecyclerViewAdapter

class OrganizeHeadAdapter(context: Context, data: List<NodeHeadBean>, id: Int) :
    BaseRecyclerViewAdapter<NodeHeadBean>(
        context,
        data,
        id
    ) {

    override fun onCreateHolder(parent: ViewGroup?, view: View, viewType: Int): RecyclerView.ViewHolder {
        return MyHolder(view)
    }

    override fun onBindHolder(holder: RecyclerView.ViewHolder?, position: Int) {
        val myHolder = holder as MyHolder
        myHolder.tvName.text = this.datas[position].name
        // Both branches set the color and the arrow visibility because holders are reused. A row
        // that was last before a rebind must not keep the wrong style.
        if (position == this.datas.size - 1) {
            // If the reference is empty or cleared, the color is left unchanged, so a reused
            // holder keeps its earlier color.
            reference?.get()?.let { context ->
                myHolder.tvName.setTextColor(
                    ContextCompat.getColor(
                        context,
                        com.netease.nim.uikit.R.color.color_mine_item_del
                    )
                )
            }
            myHolder.ivRightArrow.visibility = View.GONE
        } else {
            reference?.get()?.let { context ->
                myHolder.tvName.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.color_login_blue
                    )
                )
            }
            myHolder.ivRightArrow.visibility = View.VISIBLE
        }
        // This is set on every bind, including when position 0 is also the last item, so a reused
        // holder never shows a stale view_holder.
        myHolder.holder.visibility = if (position == 0) View.VISIBLE else View.GONE
    }

    inner class MyHolder(view: View) : RecyclerView.ViewHolder(view) {
        val holder = view.findViewById<View>(R.id.view_holder)
        val tvName = view.findViewById<TextView>(R.id.tv_name)
        val ivRightArrow = view.findViewById<ImageView>(R.id.iv_right_arrow)
    }
}
