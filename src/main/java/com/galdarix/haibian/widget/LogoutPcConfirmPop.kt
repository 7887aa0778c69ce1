/*
 * Shows a full-screen transparent popup asking to confirm the logout of the other client. The
 * logout button reports the choice through the listener before closing, while cancel or a tap on
 * the backdrop only closes it.
 */
package com.galdarix.haibian.widget

import android.app.Activity
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView
import com.galdarix.haibian.R

class LogoutPcConfirmPop(val context: Activity?) : PopupWindow(context) {

    /**
     * Set by the owner before showing; when null, the logout button just closes the popup.
     */
    var listener: OnSureClickListener? = null

    init {
        inflateView()
    }

    private fun inflateView() {
        val view = LayoutInflater.from(context).inflate(R.layout.pop_logout_pc_confirm, null)

        view.findViewById<TextView>(R.id.tv_cancel).setOnClickListener { dismiss() }
        view.findViewById<TextView>(R.id.tv_logout).setOnClickListener {
            listener?.onSureClick()
            dismiss()
        }
        // Taps on the root layout close the popup without notifying the listener.
        view.findViewById<RelativeLayout>(R.id.rl_root).setOnClickListener { dismiss() }

        setView(view)
    }

    private fun setView(view: View) {
        contentView = view

        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.MATCH_PARENT

        isFocusable = true
        isOutsideTouchable = true

        setBackgroundDrawable(ColorDrawable(0))
    }

    interface OnSureClickListener {
        fun onSureClick()
    }
}
