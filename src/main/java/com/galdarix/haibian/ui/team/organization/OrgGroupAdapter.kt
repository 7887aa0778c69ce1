/*
 * Shows organisation groups as rows, each with a title, a "created" icon and a check mark on the
 * one selected row. `selectedPosition` is the shared state: the bind step reads it to show the
 * check, and the click handler moves it. A tap on a blocked row (already created, or over 400)
 * goes to the listener and leaves the selection where it is. `setNewData` replaces the rows and
 * the selection together.
 */
package com.galdarix.haibian.ui.team.organization

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.galdarix.dcmsdk.data.model.OrgGroupBean
import com.galdarix.haibian.R

class OrgGroupAdapter : RecyclerView.Adapter<OrgGroupAdapter.ViewHolder>() {

    /**
     * The list is public and mutable, so any change made outside `setNewData` also needs a notify
     * call.
     */
    val list = mutableListOf<OrgGroupBean>()

    var listener: IOnItemSelectChange? = null

    /**
     * Starts at 0, so the first row is checked before any tap. It is not checked against the list
     * size.
     */
    var selectedPosition = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_org_group_list, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = list[position]
        val currentNodeCount = item.currentNodeCount
        // The count is shown in full-width brackets only when it is above 0, e.g. name "A" with 5
        // gives "A（5）". The selected state below marks the same three cases that the click handler
        // blocks.
        holder.tvTitle.text =
            if (currentNodeCount > 0) item.name + "（" + item.currentNodeCount + "）" else item.name
        //已创建不可点击
        holder.tvTitle.isSelected =
            item.status == 1 || currentNodeCount > 400 || (position == 0 && currentNodeCount == 0 && item.staffCount > 400)
        holder.ivCreated.visibility =
            if (item.status == 1) View.VISIBLE else View.GONE
        holder.ivSelect.visibility =
            if (selectedPosition != position) View.GONE else View.VISIBLE
        // The checks run in order: created leads to `onGroupExist`, more than 400 nodes leads to
        // `onMemberError`, and row 0 with no nodes but over 400 staff also leads to
        // `onMemberError`. For example, position 0 with count 0 and staffCount 401 is blocked.
        holder.contentView.setOnClickListener {
            if (item.status == 1) {
                listener?.onGroupExist()
                return@setOnClickListener
            }
            if (currentNodeCount > 400) {
                listener?.onMemberError()
                return@setOnClickListener
            }
            if (position == 0 && currentNodeCount == 0 && item.staffCount > 400) {
                listener?.onMemberError()
                return@setOnClickListener
            }
            // The old index is kept so both rows rebind: the old one hides its check and the new
            // one shows it. Tapping the already-selected row notifies it twice.
            val lastSelectPos = selectedPosition
            selectedPosition = position
            notifyItemChanged(lastSelectPos)
            notifyItemChanged(selectedPosition)
            // Runs after both rows are refreshed. With no listener, the selection still moves.
            listener?.onItemSelect(selectedPosition)
        }
    }

    override fun getItemCount(): Int {
        return list.size
    }

    /**
     * `notifyDataSetChanged` rebinds every row, because both the contents and the checked index
     * may have changed.
     */
    fun setNewData(orgGroup: List<OrgGroupBean>, selectedPosition: Int) {
        list.clear()
        list.addAll(orgGroup)
        this.selectedPosition = selectedPosition
        notifyDataSetChanged()
    }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val contentView: LinearLayout = view.findViewById(R.id.layout_content)
        val tvTitle: TextView = view.findViewById(R.id.tv_title)
        val ivCreated: ImageView = view.findViewById(R.id.image_created)
        val ivSelect: ImageView = view.findViewById(R.id.image_check)
    }

    interface IOnItemSelectChange {
        fun onItemSelect(position: Int)
        fun onGroupExist()
        fun onMemberError()//人数过多
    }
}
