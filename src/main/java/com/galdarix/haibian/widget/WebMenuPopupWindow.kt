/*
 * Builds a fixed-width menu popup that lists WebRightItem entries in a vertical list inside a
 * card, with optional background and text colors given as strings. The constructor inflates the
 * layout, creates the adapter and applies the window settings, so the caller only sets listener
 * and shows it. Tapping a row forwards its position to the listener and closes the popup.
 */
package com.galdarix.haibian.widget

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SizeUtils
import com.galdarix.dcmsdk.data.model.WebRightItem
import com.galdarix.haibian.R
import com.galdarix.haibian.ui.BaseRecyclerViewAdapter
import com.galdarix.haibian.ui.culture.WebMenuPopAdapter

class WebMenuPopupWindow(
    val context: Context,
    val datas: MutableList<WebRightItem>,
    val bgColor: String?,
    val textColor: String?
) : PopupWindow(context) {
    var listener: OnMenuClickListener? = null
    /**
     * Assigned in inflateView during construction, so it is set before any other member can run.
     */
    private lateinit var adapter: WebMenuPopAdapter
    init {
        inflateView()
    }

    private fun inflateView(){
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.pop_web_menu, null)

        val card: CardView = view.findViewById(R.id.card)
        // A null, empty or unparsable color falls back to white.
        if(bgColor.isNullOrEmpty())
            card.setCardBackgroundColor(Color.parseColor("#FFFFFF"))
        else
            card.setCardBackgroundColor(runCatching { Color.parseColor(bgColor) }.getOrDefault(Color.parseColor("#FFFFFF")))

        val rvMenu: RecyclerView = view.findViewById(R.id.rv_menu)
        val layoutManager = LinearLayoutManager(context)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        rvMenu.layoutManager = layoutManager
        // textColor goes to the adapter unchanged; this window does not parse it.
        adapter = WebMenuPopAdapter(context, datas, R.layout.item_pop_menu, textColor)
        rvMenu.adapter = adapter
        adapter.setOnItemClickListener(object : BaseRecyclerViewAdapter.OnItemClickListener{
            override fun onItemClick(view: View?, position: Int) {
                // The listener is notified before dismissing; with no listener the tap still
                // closes the menu.
                listener?.onItemClick(position)
                dismiss()
            }
        })

        showView(view)
    }

    private fun showView(view: View){
        contentView = view
        // The width is converted from dp to pixels for the screen density, for example 155 × 3.0 =
        // 465 px.
        width = SizeUtils.dp2px(155f)
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        isFocusable = true
        isOutsideTouchable = true
        // A background must be set for outside taps to dismiss on older platform versions; it is
        // transparent so only the card shows.
        setBackgroundDrawable(ColorDrawable(0x00000000))
    }


    interface OnMenuClickListener{
        fun onItemClick(position: Int)
    }
}
