/*
 * Lays out selected-user avatars for schedule creation, followed by an add button and a spare
 * slot. Their presence depends on canAdd and canRemove. getItemCount adds one row for each set
 * flag. onBindViewHolder then decides by position whether a row is a user, the add button, a
 * hidden slot or hidden overflow. A tap on a user reports its position and a tap on the add button
 * calls onAddClick. setNewData copies a list as is, while setMemberData rebuilds it from a capped
 * number of users.
 */
package com.galdarix.haibian.ui.schedule.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.galdarix.dcmsdk.data.model.SelectUserBean
import com.galdarix.dcmsdk.util.GlideUtils
import com.galdarix.haibian.R

class ScheduleMemberCreateUserAdapter : RecyclerView.Adapter<ScheduleMemberCreateUserAdapter.ViewHolder>() {
    private var selectedUsers: MutableList<SelectUserBean> = ArrayList()
    var canAdd: Boolean = true
    var canRemove: Boolean = false
    var itemClickListener: IOnItemClickListener? = null
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.layout_user_item_create_schedule, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(
        holder: ViewHolder,
        position: Int
    ) {
        // Reset first, because the branches below hide some recycled rows.
        holder.content.visibility = View.VISIBLE
        holder.imageHead.visibility = View.VISIBLE
        if (position < 4) {
            // The row just past the users is the add button. For example, with 3 users, row 3.
            if(position == selectedUsers.size){
                holder.content.setOnClickListener {
                    itemClickListener?.onAddClick()
                }
                holder.imageHead.setImageDrawable(
                    ContextCompat.getDrawable(
                        holder.imageHead.context,
                        R.mipmap.icon_team_member_add
                    )
                )
            }else if(position == (selectedUsers.size + 1)){
                // This row exists only when both canAdd and canRemove add a row, and it is kept
                // hidden.
                holder.content.visibility = View.GONE
                holder.imageHead.visibility = View.GONE

            }else{
                holder.content.setOnClickListener {
                    itemClickListener?.onItemClick(position)
                }
                val mContext = holder.imageHead.context
                GlideUtils.loadCircleImage(
                    mContext,
                    selectedUsers[position].headImg,
                    holder.imageHead
                )
            }
        } else {
            // At positions of 4 or more, only position 4 becomes the add button, unless it is the
            // row after the add button, which stays hidden as above; every later row is hidden.
            if (position == 4 && position != selectedUsers.size + 1) {
                // With 6 users and canAdd set there are 7 rows. Rows 0 to 3 show users, row 4
                // shows the add button in place of the fifth user, and rows 5 and 6 are hidden.
                holder.content.setOnClickListener {
                    itemClickListener?.onAddClick()
                }
                holder.imageHead.setImageDrawable(
                    ContextCompat.getDrawable(
                        holder.imageHead.context,
                        R.mipmap.icon_team_member_add
                    )
                )
            }
            else {
                // Views are hidden here and shown again when the holder is rebound to another row.
                holder.content.visibility = View.GONE
                holder.imageHead.visibility = View.GONE
            }
        }
    }


    override fun getItemCount(): Int {
        // Example: 2 users with canAdd give 3 rows, and with both flags set they give 4.
        var itemCount = selectedUsers.size
        if(canAdd){
            itemCount++
        }
        if(canRemove){
            itemCount++
        }
        return itemCount
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val imageHead: ImageView = itemView.findViewById(R.id.imageHead)
        val content: RelativeLayout = itemView.findViewById(R.id.content)
    }

    interface IOnItemClickListener {
        fun onItemClick(position: Int)
        fun onAddClick()
        fun onRemoveClick()
    }

    fun setNewData(users: List<SelectUserBean>?) {
        if (users == null) {
            return
        }
        selectedUsers.clear()
        selectedUsers.addAll(users)
        notifyDataSetChanged()
    }
    fun setMemberData(users: List<SelectUserBean>?) {
        // Unlike setNewData, an empty list is also ignored, keeping the current members.
        if (users == null || users.isEmpty()){
            return
        }
        selectedUsers.clear()
        val size = users.size
        var count = 11
        // With more than 14 users and canRemove unset, count becomes 12 with canAdd or 13 without.
        // Otherwise it stays 11.
        if(size > 14 && !canRemove){
            count = if(canAdd)  12 else 13
        }
        for (i in 0 until size) {
            // The bound is inclusive, so count+1 users are kept. For example, 20 users with canAdd
            // and no canRemove keep indices 0 to 12, which is 13 users.
            if (i <= count) {
                // Each kept user is rebuilt from its name, username and head image, with 0 as the
                // first argument.
                var selectData =  SelectUserBean(
                    0,
                    users[i].name,
                    users[i].username,
                    users[i].headImg
                )
                selectedUsers.add(selectData)
            }
        }
        notifyDataSetChanged()
    }
}
