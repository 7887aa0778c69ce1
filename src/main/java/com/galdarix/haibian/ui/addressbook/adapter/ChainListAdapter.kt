/*
 * Shows chain records in a list, optionally as selectable rows. onBindHolder marks the search key
 * in names and shows the member count. When canSelect is on, it also resolves each row's selection
 * state through SelectUserUtils2 and picks a check icon from it. refreshList stores a new key and
 * rebinds every row. Taps on a row's member label go to nextListener with that row's position.
 */
package com.galdarix.haibian.ui.addressbook.adapter

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.galdarix.dcmsdk.data.model.ChainRecordBean
import com.galdarix.dcmsdk.util.KeyTextUtils
import com.galdarix.haibian.R
import com.galdarix.haibian.ui.BaseRecyclerViewAdapter
import com.galdarix.haibian.util.SelectUserUtils2

/**
 * 数据链条主页面ListAdapter
 */
class ChainListAdapter(
    context: Context, data: List<ChainRecordBean>,
    layoutId: Int, val canSelect: Boolean
) : BaseRecyclerViewAdapter<ChainRecordBean>(context, data, layoutId) {

    /**
     * An empty key means no search, so names are shown as plain text.
     */
    private var searchKey = ""
    var nextListener: OnNextClickListener? = null

    /**
     * 创建holder
     */
    override fun onCreateHolder(parent: ViewGroup, view: View, viewType: Int): RecyclerView.ViewHolder {
        return ChainHolder(view)
    }

    /**
     * 绑定holder
     */
    override fun onBindHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = datas[position]
        val chainHolder = holder as ChainHolder
        // Matching is case-sensitive through contains. A name without the key falls back to plain
        // text: with key "ab", the name "Abc" is shown unchanged.
        if (searchKey.isNotEmpty() && item.name.contains(searchKey))
            chainHolder.tvName.text = KeyTextUtils.keyWords(searchKey, item.name)
        else
            chainHolder.tvName.text = item.name
        chainHolder.tvMemberContent.text =
            reference!!.get()!!.getString(R.string.member_account, item.memberCount)
        // The last row never gets the selection layout. With 5 items, only positions 0 to 3 get
        // it, and position 4 shows the arrow, as every row does when canSelect is false.
        if (canSelect && position < datas.size - 1) {
            chainHolder.ivRightArrow.visibility = View.GONE
            chainHolder.tvMember.visibility = View.VISIBLE
            chainHolder.ivSelect.visibility = View.VISIBLE
            // Only states -1 and 1 are refreshed from the shared group selection; other values
            // such as 0 or 4 stay as stored on the item.
            if (item.state == -1 || item.state == 1)
                item.state = SelectUserUtils2.getGroupSelectState(item.id)
            // The color is reset on each bind because a recycled view may still carry the disabled
            // color from state 4.
            chainHolder.tvName.setTextColor(Color.parseColor("#2F3238"))
            chainHolder.ivSelect.setImageResource(
                when (item.state) {
                    0 -> R.mipmap.icon_login_agreement_uncheck
                    4 -> {
                        chainHolder.tvName.setTextColor(
                            ContextCompat.getColor(context, R.color.color_unable_select)
                        )
                        R.mipmap.image_select_unable
                    }
                    else -> R.mipmap.icon_login_agreement_check
                }
            )
            // The position is kept in the tag so the listener reports the row this view was last
            // bound to.
            chainHolder.tvMember.tag = position
            chainHolder.tvMember.setOnClickListener {
                nextListener?.onNextClick(it.tag as Int)
            }
        } else {
            chainHolder.ivRightArrow.visibility = View.VISIBLE
            chainHolder.tvMember.visibility = View.GONE
            chainHolder.ivSelect.visibility = View.GONE
        }
    }

    fun refreshList(searchKey: String) {
        this.searchKey = searchKey
        notifyDataSetChanged()
    }

    inner class ChainHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tvName: TextView = view.findViewById(R.id.tv_name)
        val tvMemberContent: TextView = view.findViewById(R.id.tv_member_count)
        val ivSelect: ImageView = view.findViewById(R.id.iv_select)
        val ivRightArrow: ImageView = view.findViewById(R.id.iv_right_arrow)
        val tvMember: TextView = view.findViewById(R.id.tv_member)
    }

    interface OnNextClickListener {
        fun onNextClick(position: Int)
    }
}
