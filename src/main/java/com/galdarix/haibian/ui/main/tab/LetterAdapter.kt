/*
 * Holds the letter index beside the app list and reports taps on it. The list starts as A–Z plus
 * "#". setNewData replaces it with the non-empty names from the search results, and each tap
 * passes its position and text to itemClickListener.
 */
package com.galdarix.haibian.ui.main.tab

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galdarix.dcmsdk.data.model.NavSearchBean
import com.galdarix.haibian.R

class LetterAdapter: RecyclerView.Adapter<LetterAdapter.ViewHolder>() {

    private var letters: MutableList<String> = mutableListOf(
        "A",
        "B",
        "C",
        "D",
        "E",
        "F",
        "G",
        "H",
        "I",
        "J",
        "K",
        "L",
        "M",
        "N",
        "O",
        "P",
        "Q",
        "R",
        "S",
        "T",
        "U",
        "V",
        "W",
        "X",
        "Y",
        "Z",
        "#",
    )

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_main_tab_list_letter, parent, false)
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.tvName.text = letters[position]
        holder.tvName.setOnClickListener {
            // The position is captured when the item is bound. This is reliable because each
            // position has its own view type.
            itemClickListener?.onItemClick(position, letters[position])
        }
    }

    override fun getItemCount() = letters.size

    fun setNewData(navBeans: List<NavSearchBean>) {
        // The defaults are cleared first, so an empty input leaves the index empty.
        letters.clear()
        navBeans.forEach {
            if (it.name.isNotEmpty()) {
                letters.add(it.name)
            }
        }

        notifyDataSetChanged()
    }

    override fun getItemViewType(position: Int): Int {
        // Because every position is its own view type, a holder is only reused for the same
        // position.
        return position
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvName: TextView = itemView.findViewById(R.id.tv_letter)
    }

    var itemClickListener: IOnItemClickListener? = null

    interface IOnItemClickListener {
        fun onItemClick(position: Int, name: String)
    }
}
