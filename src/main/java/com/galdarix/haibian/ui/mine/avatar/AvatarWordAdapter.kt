/*
 * Shows the word of each image bean as a text row, marking one row through the TextView's selected
 * state. All selection changes go through setItemSelected, which both row clicks and outside
 * callers can use. It always redraws the old row, but redraws the new row only when the index is
 * within the data. The listener gets the displayed word, which is empty text when the bean or its
 * word is null.
 */
package com.galdarix.haibian.ui.mine.avatar

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galdarix.dcmsdk.data.model.ImgDTOBean
import com.galdarix.haibian.R

class AvatarWordAdapter(private val context: Context, private val headImgDTOs: List<ImgDTOBean?>?) : RecyclerView.Adapter<AvatarWordAdapter.ViewHolder>() {

    var listener: IOnItemClickListener? = null
    /**
     * Starts at 0, so the first word is shown as selected until the selection changes.
     */
    var selectedPosition = 0

    interface IOnItemClickListener {
        fun onClick(word: String?)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var layoutContent: RelativeLayout = itemView.findViewById(R.id.layoutContent)
        var textView: TextView = itemView.findViewById(R.id.textView)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = View.inflate(context, R.layout.item_avatar_word, null)
        return ViewHolder(view)
    }

    /**
     * An index outside the list, such as -1 with 5 items, still clears the old row and is stored,
     * so no row appears selected.
     */
    fun setItemSelected(position: Int) {
        val oldPosition = selectedPosition
        selectedPosition = position
        notifyItemChanged(oldPosition)
        // Only refresh the new position when it lies within the data
        if (headImgDTOs != null && position >= 0 && position < headImgDTOs.size) {
            notifyItemChanged(position)
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val word = headImgDTOs?.get(position)?.word ?: ""
        holder.textView.text = word
        // The selected flag lets the row's state-based styling mark the chosen word.
        holder.textView.isSelected = position == selectedPosition

        holder.layoutContent.setOnClickListener {
            setItemSelected(position)
            // The listener is called after the selection is updated, so it sees the new index in
            // selectedPosition.
            listener?.onClick(word)
        }
    }

    override fun getItemCount(): Int = headImgDTOs?.size ?: 0
}
