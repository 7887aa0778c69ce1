/*
 * Shows a progress layout with an optional message in a popup that does not take focus or outside
 * touches. Taps outside and the back key therefore do not close it, so it only goes away when code
 * dismisses it. The layout is inflated in init, and setTips changes the text afterwards.
 */
package com.galdarix.haibian.widget

import android.app.Activity
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import androidx.core.view.isInvisible
import com.galdarix.haibian.R

class UnCloseableProgressPopupView(context: Activity?) : PopupWindow(context) {
    private val context: Activity? = context
    private var tipTextView: TextView? = null

    private fun inflateView() {
        val inflate: View = LayoutInflater.from(context).inflate(R.layout.layout_progress, null)
        tipTextView = inflate.findViewById(R.id.tvMessage)
        contentView = inflate
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        isFocusable = false
        isOutsideTouchable = false
        setBackgroundDrawable(ColorDrawable(0x00000000))
    }

    fun setTips(resStr: String?) {
        // A null or empty string makes the text invisible while keeping its space in the layout.
        tipTextView?.isInvisible = resStr.isNullOrEmpty()
        tipTextView?.text = resStr

    }

    fun setTips(resId: Int) {
        // If the activity is null, null is passed on, which hides the text.
        setTips(context?.getString(resId))
    }

    override fun showAtLocation(parent: View?, gravity: Int, x: Int, y: Int) {
        super.showAtLocation(parent, gravity, x, y)

    }

    /**
     * init must stay after tipTextView's declaration. Its "= null" initializer runs in declaration
     * order and would otherwise erase the view that inflateView found.
     */
    init {
        inflateView()
    }
}
