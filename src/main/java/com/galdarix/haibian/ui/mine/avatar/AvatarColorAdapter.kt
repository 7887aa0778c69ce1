/*
 * Shows a list of color strings as rows and keeps one row marked as selected with an overlay
 * image. Each click moves the selection, redraws the previously and newly selected rows, and then
 * passes the clicked color to the listener.
 */
package com.galdarix.haibian.ui.mine.avatar

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.galdarix.haibian.R
import com.galdarix.haibian.widget.CustomAvatarColorItemView

class AvatarColorAdapter(private val context: Context, private val colors: List<String>?) : RecyclerView.Adapter<AvatarColorAdapter.ViewHolder>() {

    var listener: IOnItemClickListener? = null
    /**
     * Index of the highlighted row. It starts at 0, so the first color shows as selected before
     * any click.
     */
    var selectedPosition = 0

    interface IOnItemClickListener {
        fun onClick(color: String?)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var layoutContent: RelativeLayout = itemView.findViewById(R.id.layoutContent)
        var colorItemView: CustomAvatarColorItemView = itemView.findViewById(R.id.colorItemView)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = View.inflate(context, R.layout.item_avatar_color, null)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // A null drawable clears the overlay, so a recycled view that was once selected does not
        // keep it.
        val drawable = if (position == selectedPosition) ContextCompat.getDrawable(context, R.mipmap.image_avatar_color_selected) else null
        holder.colorItemView.setImageDrawable(drawable)
        holder.colorItemView.setBGColor(colors?.get(position))

        // The click uses the position captured when this row was bound.
        holder.layoutContent.setOnClickListener {
            val oldPosition = selectedPosition
            selectedPosition = position
            // The old row is redrawn so its overlay goes away. Clicking the row that is already
            // selected just notifies the same item twice.
            notifyItemChanged(oldPosition)
            notifyItemChanged(selectedPosition)
            listener?.onClick(colors?.get(position))
        }
    }

    override fun getItemCount(): Int = colors?.size ?: 0
}
