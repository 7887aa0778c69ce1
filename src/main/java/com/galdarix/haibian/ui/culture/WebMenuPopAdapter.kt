/*
 * Binds menu entries into RecyclerView rows, loading each icon with GlideUtils and showing its
 * name. One optional text colour string is applied to every row.
 */
package com.galdarix.haibian.ui.culture

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import com.galdarix.dcmsdk.data.model.WebRightItem
import com.galdarix.dcmsdk.util.GlideUtils
import com.galdarix.haibian.R
import com.galdarix.haibian.ui.BaseRecyclerViewAdapter

class WebMenuPopAdapter(context: Context, data: List<WebRightItem>, @LayoutRes layoutId: Int, val textColor: String?) :
    BaseRecyclerViewAdapter<WebRightItem>(context, data, layoutId) {
    override fun onCreateHolder(parent: ViewGroup?, view: View, viewType: Int): RecyclerView.ViewHolder {
        return MyHolder(view)
    }

    override fun onBindHolder(holder: RecyclerView.ViewHolder?, position: Int) {
        val mHolder = holder as MyHolder
        // The context comes from the base adapter's reference, and the !! makes binding throw if
        // that reference is null or cleared.
        val context = reference?.get()!!
        val btnIcon = datas[position].btnIcon
        val imageView = mHolder.ivIcon
        GlideUtils.loadImage(context, btnIcon, imageView)
        mHolder.tvName.text = datas[position].btnName
        // Null, empty or unparsable colour falls back to the default dark grey.
        if (textColor.isNullOrEmpty()) {
            mHolder.tvName.setTextColor(Color.parseColor("#1F2227"))
        } else {
            // Color.parseColor throws IllegalArgumentException on input like "#12" or "abc", and
            // runCatching turns that into the fallback colour.
            mHolder.tvName.setTextColor(runCatching { Color.parseColor(textColor) }.getOrDefault(Color.parseColor("#1F2227")))
        }
    }

    /**
     * Both views are looked up once per holder, so each bind only sets values.
     */
    inner class MyHolder(view: View) : RecyclerView.ViewHolder(view) {
        val ivIcon: ImageView = view.findViewById(R.id.iv_icon)
        val tvName: TextView = view.findViewById(R.id.tv_name)
    }
}
