/*
 * Binds users from the list held by the shared base adapter to rows with a round avatar, a name
 * and a role label. The base class passes the inflated view to onCreateHolder and supplies the
 * list and context reference used in onBindHolder.
 */
package com.galdarix.haibian.ui.schedule.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.galdarix.dcmsdk.data.model.User
import com.galdarix.dcmsdk.util.GlideUtils
import com.galdarix.haibian.R
import com.galdarix.haibian.ui.BaseRecyclerViewAdapter

class ScheduleDetailAdapter(
    context: Context,
    members: MutableList<User>,
    layoutId: Int
) : BaseRecyclerViewAdapter<User>(context, members, layoutId) {

    override fun onCreateHolder(parent: ViewGroup?, view: View?, viewType: Int): ViewHolder {
        // A null view throws here, since the holder needs one.
        return ViewHolder(view!!);
    }

    override fun onBindHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val user: User = datas[position]
        if (holder is ViewHolder) {
            // When no context is available the bind returns early, so the avatar, name and role
            // label keep whatever an earlier bind set.
            val context: Context = reference?.get() ?: return
            GlideUtils.loadCircleImage(context, user.headImg, holder.ivHead);
            // A null user name throws at this point.
            holder.tvName.text = user.name!!;

            // Only role 0 makes the role label visible. Other roles hide it, so a recycled
            // row does not show it for another role.
            if (user.role == 0) {
                holder.tvRole.visibility = View.VISIBLE;
            } else {
                holder.tvRole.visibility = View.GONE;
            }
        }
    }


    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val ivHead: ImageView
        val tvName: TextView
        val tvRole: TextView
        val content: TextView

        init {
            content = view.findViewById(R.id.content);
            ivHead = view.findViewById(R.id.iv_head);
            tvName = view.findViewById(R.id.tv_name);
            tvRole = view.findViewById(R.id.tv_role);
        }
    }


}
