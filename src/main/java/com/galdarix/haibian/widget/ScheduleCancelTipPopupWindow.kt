/*
 * Shows a confirm tip for cancelling a schedule and reports the chosen button through
 * IOnOptionClick. It dims the host activity window while it is open.
 */
package com.galdarix.haibian.widget

import android.app.Activity
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.PopupWindow
import android.widget.TextView
import com.galdarix.haibian.R

class ScheduleCancelTipPopupWindow(val context: Activity) : PopupWindow(context) {

    var listener: IOnOptionClick? = null

    init {
        inflateView()
    }

    private fun inflateView() {
        val view = LayoutInflater.from(context).inflate(R.layout.layout_pop_cancel_tip_schedule, null)

        // Fixed tip text, set over whatever the layout defines.
        view.findViewById<TextView>(R.id.tvTip).text = "日程助手会通知各参与人"

        // Each button notifies the listener first and then closes; closing by an outside tap or
        // the back key calls neither callback.
        view.findViewById<TextView>(R.id.tvCancel).setOnClickListener {
            listener?.onCancel()
            dismiss()
        }

        view.findViewById<TextView>(R.id.tvConfirm).setOnClickListener {
            listener?.onConfirm()
            dismiss()
        }

        setView(view)
    }

    private fun setView(view: View) {
        contentView = view

        width = ViewGroup.LayoutParams.WRAP_CONTENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT

        isFocusable = true
        isOutsideTouchable = true

        setBackgroundDrawable(ColorDrawable(0))
    }

    override fun showAtLocation(parent: View?, gravity: Int, x: Int, y: Int) {
        super.showAtLocation(parent, gravity, x, y)
        // The dimming runs only when the popup is shown through showAtLocation, not through
        // showAsDropDown.
        setMask()
    }

    /**
     * Lowers the activity window alpha to 0.4 and puts it back to 1 on dismiss; this replaces any
     * dismiss listener the caller set before showing.
     */
    private fun setMask() {
        val lp = context.window?.attributes
        lp?.alpha = .4f
        context.window?.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        context.window?.attributes = lp
        setOnDismissListener {
            lp?.alpha = 1f
            context.window?.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            context.window?.attributes = lp
        }
    }

    interface IOnOptionClick {
        fun onCancel()
        fun onConfirm()
    }
}
