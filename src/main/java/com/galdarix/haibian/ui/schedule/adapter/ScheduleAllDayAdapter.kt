/*
 * Shows week-view events as all-day rows. Each row is styled by its event's integer status, and a
 * tap opens the event's detail screen. setNewData, setHideList and setOpenList swap the whole list
 * and trigger a full rebind. onBindViewHolder builds the title through getEventTitle, then picks
 * the text color, strikethrough and backgrounds by status. Holders are recycled, so each bind
 * first restores the look the holder captured when it was created.
 */
package com.galdarix.haibian.ui.schedule.adapter

import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.galdarix.haibian.R
import com.galdarix.haibian.ui.schedule.ScheduleDetailActivity
import com.galdarix.haibian.widget.calendar.weekview.WeekViewEvent

class ScheduleAllDayAdapter : RecyclerView.Adapter<ScheduleAllDayAdapter.ViewHolder>() {

    /**
     * The setters assign the caller's list here rather than copying it, so that list is what binds
     * read.
     */
    private var scheduleList: List<WeekViewEvent> = ArrayList()

    var itemClickListener: IOnItemClickListener? = null
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_schedule_all_day, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(
        holder: ViewHolder,
        position: Int
    ) {
        val event = scheduleList[position]
        val mContext = holder.contentView.context
        holder.tvName.text = getEventTitle(event.getName(), event.status)
        holder.tvName.setTextColor(holder.defaultTextColors)
        holder.tvName.paintFlags = holder.defaultPaintFlags
        // Status 3 gets gray text with a strikethrough and status 2 only gray text. The background
        // block below treats both the same.
        if (event.status == 3) {
            holder.tvName.setTextColor(
                ContextCompat.getColor(
                    mContext,
                    R.color.schedule_text_color_gray
                )
            )
            holder.tvName.getPaint()
                .setColor(ContextCompat.getColor(mContext, R.color.schedule_text_color_gray))
            // setFlags replaces every paint flag, so anti-aliasing is set again on the next line.
            // The default color and paint flags are restored at the start of every bind.
            holder.tvName.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG)
            holder.tvName.getPaint().setAntiAlias(true)
        }
        if (event.status == 2) {
            holder.tvName.setTextColor(
                ContextCompat.getColor(
                    mContext,
                    R.color.schedule_text_color_gray
                )
            )
        }
        // Any status above 1 gets the gray backgrounds. Status 0 gets the framed drawable. Status
        // 1 and any negative value fall to the last branch with the normal colors.
        if (event.status > 1) {
            holder.ivRemindBg.setBackgroundColor(
                ContextCompat.getColor(
                    mContext,
                    R.color.schedule_react_hint_gray_color
                )
            )
            holder.contentView.setBackgroundColor(mContext.resources.getColor(R.color.schedule_react_gray_color))
        } else if (event.status == 0) {
            holder.ivRemindBg.setBackgroundColor(mContext.resources.getColor(R.color.schedule_react_hint_color))
            holder.contentView.setBackground(mContext.resources.getDrawable(R.drawable.shape_all_day_frame))
        } else {
            holder.ivRemindBg.setBackgroundColor(mContext.resources.getColor(R.color.schedule_react_hint_color))
            holder.contentView.setBackgroundColor(mContext.resources.getColor(R.color.schedule_react_color))
        }


        // 点击事件处理
        holder.contentView.setOnClickListener {
            // The detail screen gets the event id and the millisecond value of its start time.
            ScheduleDetailActivity.start(
                mContext,
                event.getId(),
                event.getStartTime().getTimeInMillis()
            )
        }
    }


    override fun getItemCount(): Int {
        return scheduleList.size
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val contentView: View = itemView.findViewById(R.id.layout_content)
        val tvName: TextView = itemView.findViewById(R.id.tv_schedule_name)
        /**
         * Read right after tvName is found, before any bind has touched the view. These are the
         * layout's own color and flags that each bind restores. They must stay below tvName, which
         * has to be set first.
         */
        val defaultTextColors = tvName.textColors
        val defaultPaintFlags = tvName.paintFlags
        val ivRemindBg: ImageView = itemView.findViewById(R.id.iv_remind_bg)
    }

    interface IOnItemClickListener {
        fun onItemClick(position: Int)
    }

    /**
     * A null list is ignored and the current rows stay. Any non-null list, empty included,
     * replaces them.
     */
    fun setNewData(schedules: List<WeekViewEvent>?) {
        schedules?.let {
            scheduleList = schedules
            notifyDataSetChanged()
        }
    }

    fun setHideList(newList: List<WeekViewEvent>) {
        scheduleList = newList
        notifyDataSetChanged()
    }

    fun setOpenList(openList: List<WeekViewEvent>) {
        scheduleList = openList
        notifyDataSetChanged()
    }

    /**
     * Type 1 returns the title unchanged. 0 and 2 get their own bracketed label, and every other
     * value, 3 included, gets the cancelled label. For example, type 2 with title "Review" gives
     * "[已拒绝]Review".
     */
    private fun getEventTitle(title: String, type: Int): String{
        if(type == 1){
            return title
        }else{
            val typeStr = when(type){
                0 -> "待确认"
                2 -> "已拒绝"
                else -> "已取消"
            }
            return String.format("[%s]", typeStr) + title
        }
    }
}
