/*
 * After attach, finds the host activity through the context chain and draws its whole decor view
 * into a bitmap an eighth of the size. It blurs that bitmap in place and shows it stretched over
 * this view. The blur is a box blur on an int array of ARGB pixels, one pass along the rows and
 * then one down the columns.
 */
package com.galdarix.haibian.widget

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Bitmap
import android.graphics.Canvas
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * Backdrop of full-screen pop-ups (pop_pc_logined): once attached it shows a blurred copy of
 * the activity's screen behind the pop-up.
 */
class BlurBGImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : AppCompatImageView(context, attrs, defStyle) {

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Posted rather than run at once, so it happens on a later turn of the main message queue;
        // blurBehind still returns if the decor has no size yet.
        post { blurBehind() }
    }

    private fun blurBehind() {
        var ctx = context
        // Unwraps ContextWrapper layers until an Activity turns up; any other context ends the
        // loop, and the safe cast below then returns without drawing.
        while (ctx !is Activity && ctx is ContextWrapper) ctx = ctx.baseContext
        val decor = (ctx as? Activity)?.window?.decorView ?: return
        if (decor.width == 0 || decor.height == 0) return
        // Drawn at an eighth of the size: cheaper to blur, and the enlargement blurs it further.
        val bitmap = Bitmap.createBitmap(
            (decor.width / SCALE).coerceAtLeast(1), (decor.height / SCALE).coerceAtLeast(1),
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmap)
        // Shrinks everything drawn so the full-size decor fits the small bitmap: a 1080 by 2400
        // decor lands in 135 by 300 pixels.
        canvas.scale(1f / SCALE, 1f / SCALE)
        decor.draw(canvas)
        boxBlur(bitmap, RADIUS)
        scaleType = ScaleType.FIT_XY
        setImageBitmap(bitmap)
    }

    private companion object {
        const val SCALE = 8
        const val RADIUS = 3

        /** Averages each pixel with its neighbours within radius, across then down. */
        fun boxBlur(bitmap: Bitmap, radius: Int) {
            val w = bitmap.width
            val h = bitmap.height
            val pixels = IntArray(w * h)
            bitmap.getPixels(pixels, 0, w, 0, 0, w, h)
            blurPass(pixels, w, h, radius, 1, w)
            blurPass(pixels, h, w, radius, w, 1)
            bitmap.setPixels(pixels, 0, w, 0, 0, w, h)
        }

        /** Blurs `lines` lines of `length` pixels; step is the distance between neighbours. */
        private fun blurPass(p: IntArray, length: Int, lines: Int, radius: Int, step: Int, lineStep: Int) {
            val out = IntArray(length)
            for (line in 0 until lines) {
                val base = line * lineStep
                for (i in 0 until length) {
                    var a = 0; var r = 0; var g = 0; var b = 0; var n = 0
                    // The window is clamped at the line ends, so with radius 3 a middle pixel
                    // averages 7 values and an end pixel only 4.
                    for (k in maxOf(0, i - radius)..minOf(length - 1, i + radius)) {
                        val c = p[base + k * step]
                        a += c ushr 24; r += (c shr 16) and 0xff; g += (c shr 8) and 0xff; b += c and 0xff
                        n++
                    }
                    out[i] = (a / n shl 24) or (r / n shl 16) or (g / n shl 8) or (b / n)
                }
                // Written back only after the whole line is done, so every average in the line
                // reads unblurred neighbours.
                for (i in 0 until length) p[base + i * step] = out[i]
            }
        }
    }
}
