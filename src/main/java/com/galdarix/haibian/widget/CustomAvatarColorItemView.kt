/*
 * Draws a filled, anti-aliased circle in bgColor behind the image content, giving an avatar a
 * coloured round backdrop. The circle is centred in the measured size, and its radius is half the
 * smaller side, so a 100 by 60 view gets a circle of radius 30. bgColor is parsed again on each
 * draw, and setBGColor with null restores the default blue.
 */
package com.galdarix.haibian.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

class CustomAvatarColorItemView : AppCompatImageView {
    private val colorPaint: Paint
    private var bgColor = "#286CFB"
    constructor (context: Context) : super(context)  {
        colorPaint = Paint()
        colorPaint.isAntiAlias = true
        colorPaint.color = Color.parseColor(bgColor)
    }

    constructor (context: Context, attrs: AttributeSet?) : super(context, attrs) {
        colorPaint = Paint()
        colorPaint.isAntiAlias = true
        colorPaint.color = Color.parseColor(bgColor)
    }

    constructor (context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        colorPaint = Paint()
        colorPaint.isAntiAlias = true
        colorPaint.color = Color.parseColor(bgColor)
    }

    override fun onDraw(canvas: Canvas?) {
        colorPaint.color = Color.parseColor(bgColor)
        canvas?.drawCircle(measuredWidth / 2f,measuredHeight/2f,(measuredWidth / 2f).coerceAtMost(measuredHeight/2f), colorPaint)
        super.onDraw(canvas)
    }

    fun setBGColor(colorStr: String?) {
        bgColor = colorStr ?: "#286CFB"
        invalidate()
    }
}
