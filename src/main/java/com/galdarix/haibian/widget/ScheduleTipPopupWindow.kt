/*
 * Shows a confirmation popup whose title and message are given at construction, with cancel and
 * accept buttons. Each button reports to IOnOptionClick and then dismisses the window. Showing it
 * through showAtLocation dims the activity to 0.4 alpha until the popup is dismissed.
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

/**
 * tipOpt and title are copied into the views once, during init. Reassigning these properties later
 * does not change the text already shown.
 */
class ScheduleTipPopupWindow(val context: Activity, var tipOpt: String?, var title: String?) : PopupWindow(context) {
    var listener: IOnOptionClick? = null

    init {
        inflateView()
    }

    @SuppressLint("InflateParams", "ResourceType")
    private fun inflateView() {
        val view = LayoutInflater.from(context).inflate(R.layout.layout_pop_tip_schedule, null)
        // A null tipOpt or title leaves the matching TextView blank.
        view.findViewById<TextView>(R.id.tvTip).text = tipOpt
        view.findViewById<TextView>(R.id.tv_title_pop).text = title
        // Both buttons call back before dismissing. With no listener set, they only close the
        // popup.
        view.findViewById<TextView>(R.id.tvCancel).setOnClickListener {
            listener?.onCancel()
            dismiss()
        }

        view.findViewById<TextView>(R.id.tvAccept).setOnClickListener {
            listener?.onAccept()
            dismiss()
        }

        setView(view)
    }

    @SuppressLint("WrongConstant")
    private fun setView(view: View?) {
        contentView = view
        isFocusable = true
        isOutsideTouchable = true
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    override fun showAtLocation(parent: View?, gravity: Int, x: Int, y: Int) {
        super.showAtLocation(parent, gravity, x, y)
        // Dimming follows a successful show. The dismiss listener registered in setMask resets
        // alpha to 1 and replaces any dismiss listener set by a caller.
        setMask()
    }

    // Dims the activity while the popup is shown and restores it on dismiss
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

    interface IOnOptionClick {
        fun onCancel()
        fun onAccept()
    }
}
