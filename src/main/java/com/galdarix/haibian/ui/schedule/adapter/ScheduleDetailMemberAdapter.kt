/*
 * Shows up to five schedule members as avatars with optional names, and reports a tap on a row to
 * itemClickListener as its position. setNewData and setMemberData both copy a given list into the
 * adapter's own list and refresh every row. getItemCount caps the rows at five, so later members
 * are kept but never shown. This adapter's own code stores canAdd and canRemove but does not read
 * them.
 */
package com.galdarix.haibian.ui.schedule.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.galdarix.dcmsdk.data.model.User
import com.galdarix.dcmsdk.util.GlideUtils
import com.galdarix.haibian.R

class ScheduleDetailMemberAdapter : RecyclerView.Adapter<ScheduleDetailMemberAdapter.ViewHolder>() {
    private var selectedUsers: MutableList<User> = ArrayList()
    var canAdd: Boolean = false //标记是否可添加
    var canRemove: Boolean = false
    var isNameVisible = true //是否显示用户名
    var itemClickListener: IOnItemClickListener? = null
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.layout_user_item_schedule_detail, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(
        holder: ViewHolder,
        position: Int
    ) {
        if (position < 5) {
            // Read at each bind, so changing isNameVisible shows only after the next rebind.
            holder.tvName.visibility = if (isNameVisible) View.VISIBLE else View.GONE
            holder.tvName.text = selectedUsers[position].name

            holder.content.setOnClickListener {
                // The position captured at bind time is passed on. It stays current after a list
                // change because each change rebinds all rows.
                itemClickListener?.onItemClick(position)
            }
            val mContext = holder.imageHead.context
            GlideUtils.loadCircleImage(
                mContext,
                selectedUsers[position].headImg,
                holder.imageHead
            )
        } else {
            holder.tvName.visibility = View.GONE
            holder.content.visibility = View.GONE
            holder.imageHead.visibility = View.GONE
        }
    }


    override fun getItemCount(): Int {
        // For example, 8 members give 5 rows and 3 members give 3.
        return if (selectedUsers.size <= 5 ) selectedUsers.size else 5

    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val imageHead: ImageView = itemView.findViewById(R.id.imageHead)
        val tvName: TextView = itemView.findViewById(R.id.tvName)
        val content: LinearLayout = itemView.findViewById(R.id.content)
    }

    interface IOnItemClickListener {
        fun onItemClick(position: Int)
    }

    fun setNewData(users: List<User>?) {
        if (users == null) {
            return
        }
        // The entries are copied into the adapter's own list, so later changes to the caller's
        // list do not show here.
        selectedUsers.clear()
        selectedUsers.addAll(users)
        notifyDataSetChanged()
    }

    /**
     * Stores the flags without a refresh, so rows already on screen are not rebound.
     */
    fun updateModeState(isAddMode: Boolean, isDeleteMode: Boolean) {
        canAdd = isAddMode
        canRemove = isDeleteMode
    }

    fun setMemberData(users: List<User>?) {
        if (users == null) {
            return
        }
        selectedUsers.clear()
        selectedUsers.addAll(users)
        notifyDataSetChanged()
    }
}
