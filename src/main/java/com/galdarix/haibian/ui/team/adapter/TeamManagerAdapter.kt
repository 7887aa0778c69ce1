/*
 * Lists selected users with an avatar, name and remove button on each row. A tap on the remove
 * button reports the row's position to itemClickListener, and a tap elsewhere on the row opens
 * UserInfoActivity for that user's id. setNewData replaces the list. removeItem deletes one row
 * and rebinds the rows after it, so the positions captured in their listeners stay correct.
 */
package com.galdarix.haibian.ui.team.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galdarix.dcmsdk.data.model.SelectUserBean
import com.galdarix.dcmsdk.util.GlideUtils
import com.galdarix.haibian.R
import com.galdarix.haibian.ui.addressbook.UserInfoActivity

class TeamManagerAdapter : RecyclerView.Adapter<TeamManagerAdapter.ViewHolder>() {
    private val selectedUsers = mutableListOf<SelectUserBean>()

    var itemClickListener: IOnItemClickListener? = null
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_selected,
                parent,
                false
            )
        )

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Inside run the bean is the receiver, so the row-click lambda captures this user's id,
        // not a later lookup by position.
        selectedUsers[position].run {
            GlideUtils.loadCircleImage(
                holder.imageHead.context, this.headImg,
                holder.imageHead
            )
            holder.tvName.text = this.name
            // The listener only receives the position; it does not remove the row, which takes a
            // separate removeItem call.
            holder.tvRemove.setOnClickListener {
                itemClickListener?.onItemClick(position)
            }
            holder.contentView.setOnClickListener {
                UserInfoActivity.start(holder.imageHead.context, this.id)
            }
        }
    }

    override fun getItemCount(): Int = selectedUsers.size
    /**
     * A null list is ignored, while an empty list clears every row.
     */
    fun setNewData(users: List<SelectUserBean>?) {
        users?.let {
            selectedUsers.clear()
            selectedUsers.addAll(it)
            notifyDataSetChanged()
        }
    }

    /**
     * removeAt throws for an out-of-range position; the range rebind updates the captured
     * positions of all following rows.
     */
    fun removeItem(position: Int) {
        selectedUsers.removeAt(position)
        notifyItemRemoved(position)
        notifyItemRangeChanged(position, itemCount)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val contentView = itemView.findViewById<View>(R.id.layout_content)
        val imageHead = itemView.findViewById<ImageView>(R.id.iv_head)
        val tvName = itemView.findViewById<TextView>(R.id.tv_name)
        val tvRemove = itemView.findViewById<TextView>(R.id.tv_remove)
    }

    interface IOnItemClickListener {
        fun onItemClick(position: Int)
    }
}
