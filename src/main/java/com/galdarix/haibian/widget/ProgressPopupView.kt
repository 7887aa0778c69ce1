/*
 * Shows a wrap-content progress popup with an optional message. canCancel decides at construction
 * whether the back key and outside taps can close it.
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

class ProgressPopupView(private val context: Activity?, private var canCancel: Boolean = true) : PopupWindow(context) {

    /**
     * Looked up from the inflated layout; both setTips overloads write through it.
     */
    private var tipTextView: TextView? = null

    init {
        inflateView()
    }

    private fun inflateView() {
        contentView = LayoutInflater.from(context).inflate(R.layout.layout_progress, null).apply {
            tipTextView = findViewById(R.id.tvMessage)
        }
        setView()
    }

    /**
     * With canCancel false the popup is neither focusable nor outside-touchable, so it stays until
     * dismiss() is called in code.
     */
    private fun setView() {
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT

        // 使其聚集
        isFocusable = canCancel
        // 点击外部区域可消失
        isOutsideTouchable = canCancel
        setBackgroundDrawable(ColorDrawable(0))
    }

    fun setTips(resStr: String?) {
        // Null or empty text hides the view as INVISIBLE, so its space in the layout is kept.
        tipTextView?.visibility = if (!resStr.isNullOrEmpty()) View.VISIBLE else View.INVISIBLE
        tipTextView?.text = resStr
    }

    fun setTips(resId: Int) {
        // If the context is null, this passes null and hides the message.
        setTips(this.context?.getString(resId))
    }

    override fun showAtLocation(parent: View?, gravity: Int, x: Int, y: Int) {
        super.showAtLocation(parent, gravity, x, y)
    }

    private fun setMask() {
        val lp = context?.window?.attributes
        lp?.alpha = .4f
        context?.window?.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        context?.window?.attributes = lp
        setOnDismissListener {
            lp?.alpha = 1f
            context?.window?.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            context?.window?.attributes = lp
        }
    }

}
