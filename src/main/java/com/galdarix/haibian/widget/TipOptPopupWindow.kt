/*
 * Shows a confirm/cancel prompt in a popup and dims the host activity while it is open. The layout
 * is inflated once in init. Each button calls the matching listener method and then dismisses the
 * popup. showAtLocation dims the window through setMask, and the dismiss listener that setMask
 * installs restores full opacity.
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

class TipOptPopupWindow(context: Activity?, tipOpt: String?) : PopupWindow(context) {
    val context: Activity? = context
    var listener: IOnOptionClick? = null

    var tipOpt: String? = tipOpt
        set(value) {
        field = value
    }

    /**
     * init must stay below tipOpt and context, because initializers run in declaration order and
     * inflateView reads both.
     */
    init {
        inflateView()
    }

    private fun inflateView() {
        val inflate: View = LayoutInflater.from(context).inflate(R.layout.layout_pop_tip_opt, null)
        inflate.findViewById<TextView>(R.id.tvTip).text = tipOpt
        // listener is read when the button is tapped, not when it is bound, so a listener set
        // after construction still receives clicks.
        inflate.findViewById<TextView>(R.id.tvCancel).setOnClickListener {
            listener?.onCancel()
            dismiss()
        }
        inflate.findViewById<TextView>(R.id.tvConfirm).setOnClickListener {
            listener?.onConfirm()
            dismiss()
        }
        setView(inflate)
    }

    private fun setView(view: View) {
        setContentView(view)
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        // With focus, outside touches and a non-null background, a tap outside or the back key
        // closes the popup, and the dismiss listener still runs.
        isFocusable = true
        isOutsideTouchable = true
        setBackgroundDrawable(ColorDrawable(0x00000000))
    }

    override fun showAtLocation(parent: View?, gravity: Int, x: Int, y: Int) {
        super.showAtLocation(parent, gravity, x, y)
        setMask()

    }

    // Dims the activity window while the popup is shown and restores it on dismiss.
    private fun setMask() {
        // The window's attributes are changed in place and then assigned back, because reassigning
        // is what makes the window apply the new alpha. For example, 0.4 draws it at 40% opacity.
        val params: WindowManager.LayoutParams? = context?.window?.attributes
        params?.alpha = 0.4f
        context?.window?.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        context?.window?.attributes = params
        // This replaces any dismiss listener a caller set before showAtLocation.
        setOnDismissListener {
            params?.alpha = 1f
            context?.window?.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            context?.window?.attributes = params
        }
    }


    interface IOnOptionClick {
        fun onConfirm()
        fun onCancel()
    }
}
