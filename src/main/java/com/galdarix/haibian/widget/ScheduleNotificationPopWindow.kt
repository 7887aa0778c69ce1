/*
 * Shows a three-choice popup (send, not send, cancel) over an activity and reports the choice
 * through IOnOptionClick. Each option calls its listener method and then dismisses the window.
 * Showing it through showAtLocation dims the activity to 0.4 alpha until dismissal.
 */
package com.galdarix.haibian.widget

import android.annotation.SuppressLint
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

class ScheduleNotificationPopWindow(val context: Activity) : PopupWindow(context) {
    /**
     * Read on each click, so it can be set after construction. While it is null, a click only
     * dismisses.
     */
    var listener: IOnOptionClick? = null

    init {
        inflateView()
    }

    @SuppressLint("InflateParams", "ResourceType")
    private fun inflateView() {
        val view = LayoutInflater.from(context).inflate(R.layout.layout_pop_schedule_notification, null)

        view.findViewById<TextView>(R.id.tv_send).setOnClickListener {
            listener?.onSend()
            // The callback runs before dismiss, so the listener sees the popup still showing and
            // the activity still dimmed.
            dismiss()
        }

        view.findViewById<TextView>(R.id.tv_not_send).setOnClickListener {
            listener?.onNotSend()
            dismiss()
        }

        view.findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            listener?.onCancel()
            dismiss()
        }

        setView(view)
    }

    @SuppressLint("WrongConstant")
    private fun setView(view: View?) {
        contentView = view
        isFocusable = true
        isOutsideTouchable = true
        // Wrap-content sizing lets the inflated layout decide the popup's size.
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    override fun showAtLocation(parent: View?, gravity: Int, x: Int, y: Int) {
        super.showAtLocation(parent, gravity, x, y)
        // Dimming runs after the window is shown. Every show registers a fresh dismiss listener
        // that restores alpha to 1.
        setMask()
    }

    // Dims the activity while the popup is shown and restores it on dismiss
    private fun setMask() {
        val params = context.window?.attributes
        params?.alpha = 0.4f
        context.window?.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        context.window?.attributes = params
        // Replaces any dismiss listener a caller set earlier, so callers cannot keep their own
        // through this popup.
        setOnDismissListener {
            params?.alpha = 1f
            context.window?.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            context.window?.attributes = params
        }
    }

    interface IOnOptionClick {
        fun onSend()
        fun onNotSend()
        fun onCancel()
    }
}
