/*
 * Drop-down menu popup with scan and create-group entries that dims its host activity while shown.
 * Construction inflates the layout and wires each entry to call listener and then dismiss. Every
 * showAsDropDown overload shows the popup first and then calls setMask. setMask lowers the
 * activity window alpha to 0.4 and registers a dismiss listener that restores alpha 1.
 */
package com.galdarix.haibian.widget

import android.app.Activity
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.PopupWindow
import com.blankj.utilcode.util.SizeUtils
import com.galdarix.haibian.R
import com.galdarix.haibian.ui.messagelist.IHomeMenuListener

class HomeMenuPopwindow(val context: Activity) : PopupWindow(context) {

    var listener: IHomeMenuListener? = null

    init {
        inflateView()
    }

    private fun inflateView() {
        val view = LayoutInflater.from(context).inflate(R.layout.layout_pop_menu, null)
        val layoutScan = view.findViewById<LinearLayout>(R.id.ll_scan)
        val layoutGroup = view.findViewById<LinearLayout>(R.id.ll_create_group)
        layoutScan.setOnClickListener {
            // The callback runs before dismiss, so it fires while the popup is still showing; with
            // no listener the entry only closes the menu.
            listener?.onScan()
            dismiss()
        }
        layoutGroup.setOnClickListener {
            listener?.onCreateGroup()
            dismiss()
        }
        setView(view)
    }

    private fun setView(view: View) {
        contentView = view
        // Focusable lets the popup take the back key, and isOutsideTouchable lets a touch outside
        // the menu dismiss it.
        isFocusable = true
        this.isOutsideTouchable = true
        // A fixed width of 151dp converted to pixels; the height is left at the PopupWindow
        // default.
        width = SizeUtils.dp2px(151f)
        // A ColorDrawable with no color is a transparent background.
        setBackgroundDrawable(ColorDrawable())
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
     * The same attributes object is captured and reused on dismiss to put alpha back to 1. Each
     * show replaces any dismiss listener set earlier.
     */
    private fun setMask() {
        val params = context.window?.attributes
        params?.alpha = 0.4f
        context.window?.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        context.window?.attributes = params
        setOnDismissListener {
            params?.alpha = 1f
            context.window?.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            context.window?.attributes = params
        }
    }


}
