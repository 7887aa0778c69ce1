/*
 * Binds ChainRecordBean rows as a name plus a bracketed member count. The full text is first put
 * in tvTotalShow so it can be measured. After layout, tvName and tvMemberContent are filled either
 * with the combined text or with the two parts split.
 */
package com.galdarix.haibian.ui.addressbook.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.galdarix.dcmsdk.data.model.ChainRecordBean
import com.galdarix.haibian.R
import com.galdarix.haibian.ui.BaseRecyclerViewAdapter

class PartnerListAdapter(context: Context, data: List<ChainRecordBean>, layoutId: Int) :
    BaseRecyclerViewAdapter<ChainRecordBean>(context, data, layoutId) {

    override fun onCreateHolder(parent: ViewGroup?, view: View, viewType: Int): RecyclerView.ViewHolder {
        return ChainHolder(view)
    }

    override fun onBindHolder(holder: RecyclerView.ViewHolder?, position: Int) {
        val item = datas[position]
        val chainHolder = holder as ChainHolder
        val memberAccount: String = context.getString(R.string.member_account)
        // Wraps the formatted count in brackets. For example, with a format of "%d" and
        // memberCount 12, this gives "(12)".
        val memberNumberShowContent = "(${String.format(memberAccount, item.memberCount)})"
        // Four spaces separate the name from the count. A null name would show as the text "null".
        val showContent = "${item.name}" + "    " + memberNumberShowContent
        chainHolder.tvTotalShow.text = showContent
        // Show name and member count on one line if they fit, otherwise split them
        chainHolder.tvTotalShow.post {
            if (chainHolder.tvTotalShow.lineCount == 1) {
                chainHolder.tvName.text = showContent
                // The count is cleared here so a reused row does not show a count left over from
                // an earlier two-line item.
                chainHolder.tvMemberContent.text = ""
            } else {
                chainHolder.tvName.text = item.name
                chainHolder.tvMemberContent.text = memberNumberShowContent
            }
        }
    }

    inner class ChainHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tvName = view.findViewById<TextView>(R.id.tv_name)
        val tvMemberContent = view.findViewById<TextView>(R.id.tv_member_count)
        val tvTotalShow = view.findViewById<TextView>(R.id.tv_total_show)
    }
}
