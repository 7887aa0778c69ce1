/*
 * Shows a list of string options in a popup with a cancel button, and dims the host activity while
 * it is open. Construction inflates the layout and passes it through setView. That assigns
 * contentView and so reaches the overridden setContentView, which sets up the RecyclerView and
 * creates the adapter before init ends. The adapter reads the shared `items` list directly, and
 * addItems appends to that same list. Every show variant calls super and then setMask. Tapping a
 * row reports its position to `listener` and then dismisses the popup.
 */
package com.galdarix.dcmsdk.widget

import android.app.Activity
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.PopupWindow
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galdarix.dcmsdk.R

/**
 * A list passed as `items` is used by reference, so addItems also changes the caller's list.
 */
class BottomPopWindow(val context: Activity, val items: MutableList<String> = mutableListOf()) :
    PopupWindow(context) {
    private var adapter: ItemAdapter? = null
    /**
     * Gets the adapter position of a tapped row just before the popup dismisses; when null, a tap
     * only dismisses.
     */
    var listener: OnItemClick? = null

    init {
        inflateView()
    }

    fun addItems(viewItems: List<String>) {
        this.items?.addAll(viewItems)
        // The notified range covers the whole list after appending, e.g. 2 existing plus 3 new
        // items gives start 0 and count 5.
        adapter?.notifyItemRangeChanged(0, items?.size ?: 0)
    }

    /**
     * Reached through setView during init. If the view has no opt_list, the list setup is skipped
     * but a new adapter is still created.
     */
    override fun setContentView(contentView: View?) {
        super.setContentView(contentView)
        val viewList: RecyclerView? = contentView?.findViewById(R.id.opt_list)
        viewList?.layoutManager = LinearLayoutManager(context)
        // Uses the inset divider drawable when it resolves, otherwise the decoration's default
        // divider.
        viewList?.addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL).apply {
            context.let {
                ContextCompat.getDrawable(it, R.drawable.inset_recyclerview_divider)?.let {
                    setDrawable(it)
                }
            }
        })
        adapter = ItemAdapter()
        viewList?.adapter = adapter
    }

    private fun inflateView() {
        // The null root means the layout's own root layout params are ignored, so setView sets the
        // width itself.
        val view = LayoutInflater.from(context).inflate(R.layout.pop_change_avatar, null)
        //取消按钮
        val btn_cancel = view.findViewById<TextView>(R.id.tv_cancel)
        //设置按钮监听
        btn_cancel.setOnClickListener { dismiss() }

        //设置PopupWindow的View
        setView(view)
    }

    /**
     * A focusable popup that is touchable outside closes on outside taps, and the transparent
     * background lets the layout draw its own look.
     */
    private fun setView(view: View) {
        this.contentView = view
        //设置PopupWindow弹出窗体可点击
        this.isFocusable = true
        this.isOutsideTouchable = true
        //设置PopupWindow弹出的宽度
        this.width = ViewGroup.LayoutParams.MATCH_PARENT
        // 设置背景色为透明
        setBackgroundDrawable(ColorDrawable(0));
    }

    override fun showAtLocation(parent: View?, gravity: Int, x: Int, y: Int) {
        super.showAtLocation(parent, gravity, x, y)
        setMask()
    }

    override fun showAsDropDown(anchor: View?) {
        super.showAsDropDown(anchor)
        setMask()
    }

    override fun showAsDropDown(anchor: View?, xoff: Int, yoff: Int) {
        super.showAsDropDown(anchor, xoff, yoff)
        setMask()
    }

    override fun showAsDropDown(anchor: View?, xoff: Int, yoff: Int, gravity: Int) {
        super.showAsDropDown(anchor, xoff, yoff, gravity)
        setMask()
    }

    /**
     * Lowers the whole activity window to alpha 0.4 while the popup shows. Each show call installs
     * a new dismiss listener that restores alpha to 1, replacing any dismiss listener set earlier.
     */
    private fun setMask() {
        // 设置背景颜色变暗
        val attributes = context.window?.attributes
        attributes?.alpha = 0.4f
        context.window?.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        context.window?.attributes = attributes
        this.setOnDismissListener {
            // 弹窗消失设置背景颜色变为原来的颜色
            attributes?.alpha = 1f
            context.window?.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            context.window?.attributes = attributes
        }
    }

    inner class ItemAdapter : RecyclerView.Adapter<ItemAdapter.ViewHolder>() {
        inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            var tvItem: TextView = itemView.findViewById(R.id.tv_item_view)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            return ViewHolder(
                LayoutInflater.from(this@BottomPopWindow.context)
                    .inflate(R.layout.pop_change_avatar_item, parent, false)
            )
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            // The position is captured at bind time and is the value passed to the listener on
            // tap.
            holder.tvItem.text = this@BottomPopWindow.items?.get(position)

            holder.tvItem.setOnClickListener {
                listener?.onItemClick(position)
                dismiss()
            }
        }

        override fun getItemCount(): Int {
            return this@BottomPopWindow.items?.size ?: 0
        }
    }

    interface OnItemClick {
        fun onItemClick(position: Int)
    }
}
