/*
 * Presents a full-width popup of three repeat-schedule choices plus cancel, reporting the chosen
 * index 0, 1 or 2 through listener and then dismissing. The content is built once in init. Every
 * show override calls setMask after the superclass shows the popup, which lowers the host Activity
 * window's alpha to 0.4 and installs a dismiss listener that sets it back to 1.
 */
package com.galdarix.haibian.widget

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.PopupWindow
import android.widget.TextView
import com.galdarix.haibian.R

class ChangeRepeatSchedulePopWindow(val context: Activity) : PopupWindow(context) {

    interface OnItemClick {
        fun onItemClick(position: Int)
    }

    var listener: OnItemClick? = null

    init {
        inflateView()
    }

    private fun inflateView() {
        val view = LayoutInflater.from(context).inflate(R.layout.pop_change_repeat_schedule, null)

        view.findViewById<TextView>(R.id.tv_repeat_schedule_only).apply {
            setOnClickListener {
                // Dismiss follows the callback, so listener runs while the popup is still showing
                // and the alpha restore happens after it.
                listener?.onItemClick(0)
                dismiss()
            }
        }

        view.findViewById<TextView>(R.id.tv_repeat_schedule_time_after).apply {
            setOnClickListener {
                listener?.onItemClick(1)
                dismiss()
            }
        }

        view.findViewById<TextView>(R.id.tv_repeat_schedule_all).apply {
            setOnClickListener {
                listener?.onItemClick(2)
                dismiss()
            }
        }

        view.findViewById<TextView>(R.id.tv_cancel).apply {
            setOnClickListener {
                dismiss()
            }
        }
        setView(view)
    }

    private fun setView(view: View) {
        contentView = view
        // Focusable with outside touch enabled lets a tap outside or back dismiss the popup, which
        // also triggers the alpha restore from setMask.
        isFocusable = true
        isOutsideTouchable = true
        width = ViewGroup.LayoutParams.MATCH_PARENT
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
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
     * lp is the Activity window's own attributes object, changed in place and written back; since
     * each show replaces the popup's dismiss listener, a listener a caller set beforehand is lost.
     */
    private fun setMask() {
        val lp = context.window?.attributes.apply {
            this?.alpha = 0.4f
        }
        context.window?.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        context.window?.setAttributes(lp)
        setOnDismissListener {
            lp?.alpha = 1F
            context.window?.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            context.window?.setAttributes(lp)
        }
    }
}
