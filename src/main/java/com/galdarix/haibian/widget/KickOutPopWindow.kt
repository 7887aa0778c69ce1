/*
 * Notice popup with a single confirm button that dims the host activity while shown. Construction
 * inflates the layout and wires the button to call listener and then dismiss. showAtLocation shows
 * the popup and then applies the dim, with a dismiss listener that restores full alpha.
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

/**
 * Within this class, dismiss is reached only through the confirm button.
 */
class KickOutPopWindow(val context: Activity) : PopupWindow(context) {

    var listener: OnSureClick? = null

    interface OnSureClick {
        fun onConfirm()
    }

    init {
        inflateView()
    }

    private fun inflateView() {
        val view = LayoutInflater.from(context).inflate(R.layout.pop_kick_out, null)
        view.findViewById<TextView>(R.id.tv_sure).setOnClickListener {
            // The listener is notified before the popup closes; a null listener simply closes it.
            listener?.onConfirm()
            dismiss()
        }
        setView(view)
    }

    private fun setView(view: View) {
        contentView = view
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        // Not focusable and not outside-touchable, so neither the back key nor a tap outside
        // closes it.
        isFocusable = false
        this.isOutsideTouchable = false
        setBackgroundDrawable(ColorDrawable())
    }

    /**
     * Only this show path is overridden, so showAsDropDown would show the popup without dimming.
     */
    override fun showAtLocation(parent: View?, gravity: Int, x: Int, y: Int) {
        super.showAtLocation(parent, gravity, x, y)
        setMask()
    }

    /**
     * Dims by setting the window alpha to 0.4 and registers a dismiss listener that resets the
     * same attributes object to alpha 1.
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
