/*
 * Shows a schedule's selected members as a grid of circular avatars and names, and forwards taps,
 * long presses and remove taps to one registered listener. The row whose id equals mineId is the
 * current member: it gets the member-type label and no remove button. setMemberData swaps the
 * shown members inside the list the caller passed in and rebinds every row.
 */
package com.galdarix.haibian.ui.schedule.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galdarix.dcmsdk.data.model.SelectUserBean
import com.galdarix.dcmsdk.util.GlideUtils
import com.galdarix.haibian.R

/**
 * mList is kept by reference, so setMemberData also clears and refills the list the caller passed
 * in.
 */
class DragScheduleAdapter(
    private val mContext: Context,
    private var mList: MutableList<SelectUserBean>,
    private var mineId: Int
) :
    RecyclerView.Adapter<DragScheduleAdapter.ViewHolder>() {

    val fixedPosition = -1 // 原顺序排列中固定不动的操作位,-1表示不设置固定位
    private var mListener: OnItemClickListener? = null

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val imageHead: ImageView // 头像
        val tvName: TextView // 姓名
        val ivSelector: ImageView
        val tvMemberType:TextView
        val content: RelativeLayout
        val tvMemberRemove: TextView

        init {
            imageHead = itemView.findViewById(R.id.imageHead)
            ivSelector = itemView.findViewById(R.id.iv_selector)
            tvName = itemView.findViewById(R.id.tvName)
            tvMemberType = itemView.findViewById(R.id.tvMemberType)
            content = itemView.findViewById(R.id.content)
            tvMemberRemove = itemView.findViewById(R.id.tv_member_remove)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view: View = LayoutInflater.from(mContext)
            .inflate(R.layout.item_drag_schedule_grid, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val bean = mList[position]
        val context = holder.content.context
        holder.tvName.text = mList[position].name

        GlideUtils.loadCircleImage(context, bean.headImg, holder.imageHead)

        holder.content.setOnClickListener {
            // The position is read at tap time, so it follows moves made after binding. It can be
            // RecyclerView.NO_POSITION while a removal is pending.
            mListener?.onItemClick(holder.adapterPosition)
        }
        holder.content.setOnLongClickListener {
            // Hands over the holder rather than a position. Returning true consumes the long
            // press, so the click listener does not also fire.
            mListener?.onItemLongClick(holder)
            true
        }

        holder.tvMemberRemove.visibility = if (mineId == bean.id) View.GONE else View.VISIBLE
        holder.tvMemberRemove.setOnClickListener {
            mListener?.onItemRemoveClick(holder.adapterPosition)

        }

        // The label is set in both branches so a recycled view does not keep it from its previous
        // member.
        if (mineId == bean.id) {
            holder.tvMemberType.visibility = View.VISIBLE
        } else {
            holder.tvMemberType.visibility = View.GONE
        }


    }

    override fun getItemCount(): Int {
        return mList.size
    }

    interface OnItemClickListener {
        fun onItemClick(position: Int)
        fun onItemLongClick(holder: ViewHolder)
        fun onItemRemoveClick(position: Int)
    }

    fun setOnItemClickListener(listener: OnItemClickListener) {
        mListener = listener
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setMemberData(users: List<SelectUserBean>?) {
        // Null or empty input is ignored, so this never clears the grid: passing an empty list
        // leaves the previous members on screen.
        if (null == users || users.isEmpty() == true) {
            return
        }
        mList.clear()
        mList.addAll(users)
        notifyDataSetChanged()
    }

}
