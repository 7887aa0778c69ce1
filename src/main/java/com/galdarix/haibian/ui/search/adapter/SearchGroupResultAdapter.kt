/*
 * Binds group search results into rows with the group icon as avatar and tname passed through
 * KeyTextUtils.keyWords with searchContent, while the organization line stays hidden. The check
 * icon appears only when both isForward and isSelect are true. In that case each bind recomputes
 * the group's state from whether SelectMemberOpt contains its tid and writes it back into the
 * record.
 */
package com.galdarix.haibian.ui.search.adapter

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
import com.galdarix.haibian.ui.team.SelectMemberOpt

/**
 * 描述：群组搜索结果
 **/
class SearchGroupResultAdapter(
    context: Context,
    datas: List<GroupBean>,
    layoutId: Int,
    private var isSelect: Boolean = false,
    private val isForward: Boolean = false
) : BaseRecyclerViewAdapter<GroupBean>(context, datas, layoutId) {

    var searchContent: String = ""

    override fun onCreateHolder(
        parent: ViewGroup,
        view: View,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return MyHolder(view)
    }

    override fun onBindHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val data = datas[position]
        if (holder is MyHolder) {
            // Icon and name are skipped when the base class's reference yields nothing; tname must
            // be non-null or !! throws.
            reference?.get()?.let {
                GlideUtils.loadCircleImage(
                    it, data.icon, holder.ivHead
                )
                holder.tvName.text = KeyTextUtils.keyWords(searchContent, data.tname!!)
            }
            // Hidden on every bind, because this adapter never fills the organization text.
            holder.tvOrganize.visibility = View.GONE
            if (isForward && isSelect) {
                holder.ivSelect.visibility = View.VISIBLE
                // A null tid is looked up as ""; state 0 shows the unchecked icon, and 1 shows the
                // checked one.
                data.state = if (SelectMemberOpt.getContains(data.tid ?: "")) 1 else 0
                holder.ivSelect.setImageResource(if (data.state == 0) R.mipmap.icon_login_agreement_uncheck else R.mipmap.icon_login_agreement_check)
            } else {
                holder.ivSelect.visibility = View.GONE
            }

        }
    }

    inner class MyHolder(view: View) : RecyclerView.ViewHolder(view) {
        val ivSelect: ImageView = view.findViewById(R.id.iv_select)
        val ivHead: ImageView = view.findViewById(R.id.iv_head)
        val tvName: TextView = view.findViewById(R.id.tv_name)
        val tvOrganize: TextView = view.findViewById(R.id.tv_organize)
    }
}
