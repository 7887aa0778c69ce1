/*
 * Shows a group's notices in a RecyclerView, one row per notice. Each row shows the creator's name
 * and formatted update time, plus the content with emoji converted and links made tappable.
 * setNoticeData replaces the whole list, and removeItem drops one row. A tap on a row's content
 * area reports its adapter position to itemClickListener.
 */
package com.galdarix.haibian.ui.team.adapter

import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galdarix.dcmsdk.data.model.GroupNoticeBean
import com.galdarix.haibian.R
import com.netease.nim.uikit.business.session.emoji.MoonUtil
import java.text.SimpleDateFormat
import java.util.Locale

class TeamAnnouncementAdapter :
    RecyclerView.Adapter<TeamAnnouncementAdapter.ViewHolder>() {
    private val notices = mutableListOf<GroupNoticeBean>()
    /**
     * One formatter is shared by every bind, so each row's updateTime is printed with the same
     * Chinese-style year, month, day, hour and minute pattern.
     */
    private val format = SimpleDateFormat("yyyy年MM月dd日 HH:mm", Locale.CHINA)
    var itemClickListener: IOnItemClickListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.layout_item_team_notice,
                parent,
                false
            )
        )

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val mData = notices[position]
        val context = holder.content.context
        holder.content.setOnClickListener {
            // The position is captured at bind time; removeItem rebinds the later rows so their
            // captured positions shift down with the data.
            itemClickListener?.onItemClick(position)
        }
        // The resource string receives two arguments in order: creatorName first, then the
        // formatted updateTime.
        holder.tvTime.text = String.format(
            context.getString(R.string.announce_public_time),
            mData.creatorName, format.format(mData.updateTime)
        )

        MoonUtil.identifyFaceExpression(context, holder.tvContent, mData.content, 0)
        // Without a movement method, link spans in the converted content would show but not
        // respond to taps.
        holder.tvContent.movementMethod = LinkMovementMethod.getInstance()
    }

    override fun getItemCount(): Int = notices.size

    /**
     * A null or empty list returns early and leaves the current notices on screen, so this method
     * can never clear the adapter.
     */
    fun setNoticeData(users: List<GroupNoticeBean>?) {
        users?.let {
            if (users.isEmpty()) return
            notices.clear()
            notices.addAll(it)
            notifyDataSetChanged()
        }
    }

    /**
     * removeAt throws for an out-of-range position; after removal, rows from position onward are
     * rebound so their click listeners capture the new indices.
     */
    fun removeItem(position: Int) {
        notices.removeAt(position)
        notifyItemRemoved(position)
        notifyItemRangeChanged(position, itemCount)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvTime = itemView.findViewById<TextView>(R.id.tvTime)
        val tvContent = itemView.findViewById<TextView>(R.id.tvContent)
        val content = itemView.findViewById<LinearLayout>(R.id.content)
    }

    interface IOnItemClickListener {
        fun onItemClick(position: Int)
    }
}
