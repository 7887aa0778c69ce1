/*
 * Shows the shared tabDataBeans list as editor rows of two view types, the marker row using its
 * own layout. It reads the list on every call and keeps no copy, so whoever changes tabDataBeans
 * must then call notifyDataChanged or updateHomeType to keep rows and positions in step. Clicks
 * and long clicks go to the one listener set on it; the long click also passes the holder, so the
 * receiver can start a drag from it.
 */
package com.galdarix.haibian.ui.main.tab

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.view.isInvisible
import androidx.recyclerview.widget.RecyclerView
import com.galdarix.dcmsdk.data.model.NavBean
import com.galdarix.haibian.R

/**
 * Rows of the tab editor over [tabDataBeans]: the bottom-bar entries, the "more" heading, then the
 * apps kept under "more". The home tab carries the home mark.
 */
class TabListAdapter : RecyclerView.Adapter<TabListAdapter.ViewHolder>() {

    private var itemClickListener: IOnItemClickListener? = null

    fun setItemClickListener(listener: IOnItemClickListener) {
        itemClickListener = listener
    }

    /**
     * The list itself is shared and changed in place elsewhere (all apps, search); this only
     * redraws it.
     */
    fun notifyDataChanged() {
        notifyDataSetChanged()
    }

    /** Makes the entry of this type the home tab, and no other. */
    fun updateHomeType(vcType: Int) {
        // Every entry is rewritten, including the marker and the apps under "more", so at most one
        // entry has launch set. A vcType found nowhere clears the mark from all of them.
        tabDataBeans.forEach { it.launch = it.vcType == vcType }
        notifyDataSetChanged()
    }

    override fun getItemViewType(position: Int): Int =
        if (tabDataBeans[position].vcType == TAB_ITEM_TYPE_MORE) TYPE_MORE else TYPE_TAB

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val layout = if (viewType == TYPE_MORE) R.layout.item_main_tab_list_more else R.layout.item_main_tab_list
        return ViewHolder(LayoutInflater.from(parent.context).inflate(layout, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val tabData = tabDataBeans[position]
        // Returns before any click listener is set, so the heading row never reports clicks.
        if (tabData.vcType == TAB_ITEM_TYPE_MORE) return
        holder.tvName.text = tabData.name
        holder.icon.loadTabIcon(tabData.icon, tabData.vcType)
        holder.ivHome.isInvisible = !tabData.launch
        holder.contentView.setOnClickListener {
            // bindingAdapterPosition is read at click time, not taken from the bound position, so
            // the index is still right after rows have been moved by drag. It is
            // RecyclerView.NO_POSITION while the row is being removed.
            itemClickListener?.onItemClick(holder.bindingAdapterPosition, tabData)
        }
        holder.contentView.setOnLongClickListener {
            itemClickListener?.onItemLongClick(holder.bindingAdapterPosition, tabData, holder)
            // Returning true consumes the long press, so the click listener does not fire as well.
            true
        }
    }

    override fun getItemCount(): Int = tabDataBeans.size

    /** The heading row has none of the entry views; it is never bound nor dragged. */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Views are looked up lazily on first access, so a heading holder never touches them and
         * never looks up ids its layout lacks.
         */
        val contentView: CardView by lazy { itemView.findViewById(R.id.card) }
        val divider: View by lazy { itemView.findViewById(R.id.divider) }
        val icon: ImageView by lazy { itemView.findViewById(R.id.iv_icon) }
        val tvName: TextView by lazy { itemView.findViewById(R.id.tv_name) }
        val ivHome: ImageView by lazy { itemView.findViewById(R.id.image_home) }
    }

    interface IOnItemClickListener {
        fun onItemClick(position: Int, tabData: NavBean)
        fun onItemLongClick(position: Int, tabData: NavBean, vh: RecyclerView.ViewHolder)
    }

    companion object {
        private const val TYPE_TAB = 0
        private const val TYPE_MORE = 1
    }
}
