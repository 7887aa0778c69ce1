/*
 * Caps the height a RecyclerView measures at a maxHeight read from android:maxHeight in its XML
 * attributes, and leaves measurement untouched when none is given.
 */
package com.galdarix.haibian.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class MaxHeightRecyclerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : RecyclerView(context, attrs, defStyle) {

    /**
     * In pixels; -1 means no cap, while 0 is a real cap of zero height.
     */
    private var maxHeight = -1

    init {
        if (attrs != null) {
            val array = context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.maxHeight))
            maxHeight = array.getDimensionPixelSize(0, -1)
            array.recycle()
        }
    }

    override fun onMeasure(widthSpec: Int, heightSpec: Int) {
        val height = View.MeasureSpec.getSize(heightSpec)
        // With maxHeight 300: AT_MOST 500 becomes AT_MOST 300, EXACTLY 200 stays EXACTLY 200,
        // EXACTLY 500 becomes EXACTLY 300, and UNSPECIFIED becomes AT_MOST 300 so the list can
        // still be shorter.
        val modifyH = if (maxHeight >= 0) {
            when (View.MeasureSpec.getMode(heightSpec)) {
                View.MeasureSpec.AT_MOST -> View.MeasureSpec.makeMeasureSpec(Math.min(height, maxHeight), View.MeasureSpec.AT_MOST)
                View.MeasureSpec.UNSPECIFIED -> View.MeasureSpec.makeMeasureSpec(maxHeight, View.MeasureSpec.AT_MOST)
                View.MeasureSpec.EXACTLY -> View.MeasureSpec.makeMeasureSpec(Math.min(height, maxHeight), View.MeasureSpec.EXACTLY)
                else -> View.MeasureSpec.makeMeasureSpec(maxHeight, View.MeasureSpec.AT_MOST)
            }
        } else {
            heightSpec
        }

        super.onMeasure(widthSpec, modifyH)
    }
}
