/*
 * Shows a grid of selected team members followed by up to two action slots, an add button and a
 * remove button, as set by canAdd and canRemove. getItemCount adds one slot for each enabled flag,
 * and onBindViewHolder picks the slot type from the position alone. Members arrive either as
 * SelectUserBean through setNewData or as MemberBean through setMemberData, which converts them
 * and caps how many are kept using the current flags. updateModeState changes the flags without
 * notifying, so it must run before a data setter for the new layout and cap to apply.
 */
package com.galdarix.haibian.ui.team.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.galdarix.dcmsdk.data.model.MemberBean
import com.galdarix.dcmsdk.data.model.SelectUserBean
import com.galdarix.dcmsdk.util.GlideUtils
import com.galdarix.haibian.R

class TeamCreateUserAdapter : RecyclerView.Adapter<TeamCreateUserAdapter.ViewHolder>() {
    private val selectedUsers = mutableListOf<SelectUserBean>()
    var itemClickListener: IOnItemClickListener? = null
    var canAdd = true
    var canRemove = true
    var isNameVisible = false

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.layout_user_item_create_team,
                parent,
                false
            )
        )

    /**
     * With 3 members and both flags on, positions 0 to 2 are members, 3 is add and 4 is remove;
     * with canAdd off, position 3 becomes the remove slot.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The slots after the members are the add and remove buttons
        if (canAdd && position == selectedUsers.size) {
            holder.tvName.visibility = View.GONE
            holder.content.setOnClickListener { itemClickListener?.onAddClick() }
            holder.imageHead.setImageDrawable(
                ContextCompat.getDrawable(
                    holder.imageHead.context,
                    R.mipmap.icon_team_member_add
                )
            )
        } else if (position >= selectedUsers.size) {
            holder.tvName.visibility = View.GONE
            holder.content.setOnClickListener { itemClickListener?.onRemoveClick() }
            holder.imageHead.setImageDrawable(
                ContextCompat.getDrawable(
                    holder.imageHead.context,
                    R.mipmap.icon_team_member_del
                )
            )
        } else {
            // Member names appear only when isNameVisible is set; action slots always hide the
            // name.
            holder.tvName.visibility = if (isNameVisible) View.VISIBLE else View.GONE
            holder.tvName.text = selectedUsers[position].name
            holder.content.setOnClickListener { itemClickListener?.onItemClick(position) }
            GlideUtils.loadCircleImage(
                holder.imageHead.context,
                selectedUsers[position].headImg, holder.imageHead
            )
        }
    }

    /**
     * For example, 5 members with canAdd true and canRemove false give 6 items.
     */
    override fun getItemCount(): Int = selectedUsers.size + (if (canAdd) 1 else 0) + (if (canRemove) 1 else 0)

    /**
     * A null list is ignored, but an empty list clears all members, unlike setMemberData.
     */
    fun setNewData(users: List<SelectUserBean>?) {
        users?.let {
            selectedUsers.clear()
            selectedUsers.addAll(it)
            notifyDataSetChanged()
        }
    }

    /**
     * No notify call is made here, so the visible slot count stays stale until a data setter or
     * the caller refreshes the adapter.
     */
    fun updateModeState(canAdd:Boolean, canRemove:Boolean){
        this.canAdd = canAdd
        this.canRemove = canRemove
    }

    fun setMemberData(users: List<MemberBean>?) {
        users?.let {
            // An empty list returns early and keeps the previous members.
            if (it.isEmpty()) return
            selectedUsers.clear()
            val size = it.size
            // The loop keeps indices 0 through maxCount, so it keeps 12, 13 or 14 members. For
            // example, 20 members with canRemove off and canAdd on give maxCount 12: 13 members
            // plus the add slot.
            val maxCount = if (size <= 14 || canRemove) 11 else (if (canAdd) 12 else 13)
            for (i in 0 until size) {
                if (i <= maxCount) selectedUsers.add(
                    SelectUserBean(
                        0,
                        it[i].name,
                        it[i].username,
                        it[i].headImg
                    )
                )
            }
            notifyDataSetChanged()
        }
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val imageHead = itemView.findViewById<ImageView>(R.id.imageHead)
        val tvName = itemView.findViewById<TextView>(R.id.tvName)
        val content = itemView.findViewById<RelativeLayout>(R.id.content)
    }

    /**
     * onItemClick receives the member index, while the add and remove slots use their own
     * callbacks.
     */
    interface IOnItemClickListener {
        fun onItemClick(position: Int)
        fun onAddClick()
        fun onRemoveClick()
    }
}
