/*
 * Shows a fixed list of MemberBean recipients in a RecyclerView: each row is inflated from
 * layout_user_item_forward and bound with the member's name and a circle-cropped head image loaded
 * through GlideUtils.
 */
package com.galdarix.haibian.ui.forward

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.galdarix.dcmsdk.data.model.MemberBean
import com.galdarix.dcmsdk.util.GlideUtils
import com.galdarix.haibian.R

/**
 * Rows are read by position from users, so the list must not shrink while bound rows exist.
 */
class ForwardUserAdapter(
    private var users: List<MemberBean>
) :RecyclerView.Adapter<ForwardUserAdapter.ViewHolder>(){

    /**
     * Looks the row views up once per inflated row so binding only assigns values; content is
     * found but not touched by this adapter.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val imageHead: ImageView = itemView.findViewById(R.id.imageHead)
        val tvName: TextView = itemView.findViewById(R.id.tvName)
        val content: RelativeLayout = itemView.findViewById(R.id.content)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val rootView = LayoutInflater.from(parent.context).inflate(R.layout.layout_user_item_forward, parent, false)
        return ViewHolder(rootView)
    }

    /**
     * The name and the image are both taken from the same member at this position.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.tvName.text = users[position].name
        GlideUtils.loadCircleImage(holder.imageHead.context, users[position].headImg, holder.imageHead)
    }

    override fun getItemCount(): Int {
        return users.size
    }
}
