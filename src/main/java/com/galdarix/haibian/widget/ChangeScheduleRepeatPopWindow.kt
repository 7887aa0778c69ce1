/*
 * Shows a full-width popup for choosing how a schedule repeats, highlights the option matching
 * repeatSelect, and reports the chosen index to listener. The init block inflates the layout and
 * wires up the option views before the popup is ever shown. Every show variant then calls setMask,
 * which dims the host activity window, and the dismiss listener installed there restores the
 * alpha. The indices 0 to 3 mean no repeat, daily, weekly and monthly, in that order, both for the
 * highlight and for the callback.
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

class ChangeScheduleRepeatPopWindow(
    val context: Activity?, val repeatSelect: Int
) :
    PopupWindow(context) {

    /**
     * Set by the caller after construction; while it is null, tapping an option only dismisses the
     * popup.
     */
    var listener: OnItemClick? = null

    init {
        inflateView()
    }

    private fun inflateView() {
        val view: View =
            LayoutInflater.from(context).inflate(
                R.layout.pop_set_schedule_repeat,
                null
            )
        view.findViewById<TextView>(R.id.tv_set_schedule_no_repeat).setOnClickListener {
            listener?.onItemClick(0)
            dismiss()
        }
        view.findViewById<TextView>(R.id.tv_set_schedule_day_repeat).setOnClickListener {
            listener?.onItemClick(1)
            dismiss()
        }
        view.findViewById<TextView>(R.id.tv_set_schedule_week_repeat).setOnClickListener {
            listener?.onItemClick(2)
            dismiss()
        }
        view.findViewById<TextView>(R.id.tv_set_schedule_month_repeat).setOnClickListener {
            listener?.onItemClick(3)
            dismiss()
        }
        // Cancel dismisses without calling the listener, so the caller gets no index.
        view.findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            dismiss()
        }
        // Marks the current choice in blue using the same 0 to 3 indices that the click handlers
        // send, so passing 2 colours the weekly option.
        view.findViewById<TextView>(
            when (repeatSelect) {
                0 -> R.id.tv_set_schedule_no_repeat
                1 -> R.id.tv_set_schedule_day_repeat
                2 -> R.id.tv_set_schedule_week_repeat
                3 -> R.id.tv_set_schedule_month_repeat
                else -> 0
            }
        ).setTextColor(Color.parseColor("#ff286cfb"))
        setView(view)
    }

    private fun setView(view: View) {
        contentView = view
        //设置可触
        isFocusable = true
        //设置外部可触
        isOutsideTouchable = true
        width = ViewGroup.LayoutParams.MATCH_PARENT // 设置popwindow宽度为全屏
        setBackgroundDrawable(ColorDrawable(0x00000000))
    }

    /**
     * Each show override calls super first and then setMask, so the dimming starts only after the
     * popup is displayed.
     */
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
    private fun setMask() {
        // popupWindow显示添加蒙层效果
        val attributes: WindowManager.LayoutParams? = context?.window?.attributes
        // An alpha of 0.4 darkens the whole activity window behind the popup.
        attributes?.alpha = 0.4f
        context?.window?.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        context?.window?.attributes = attributes
        // Registered on every show, so it replaces any dismiss listener set on this popup earlier;
        // on dismiss it sets the window alpha back to 1.0.
        this.setOnDismissListener {
            attributes?.alpha = 1.0f
            context?.window?.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            context?.window?.attributes = attributes
        }
    }

    interface OnItemClick {
        fun onItemClick(position: Int)
    }
}
