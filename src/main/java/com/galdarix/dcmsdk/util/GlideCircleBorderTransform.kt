/*
 * A Glide transformation that draws the centred square of a bitmap as a circle onto a pooled
 * bitmap. When the width is positive, it strokes the ring inside the circle's edge. The cache key
 * includes the width and colour, so differently styled rings are cached apart.
 */
package com.galdarix.dcmsdk.util

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Shader
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.security.MessageDigest

/**
 * Crops the image to a circle and draws a ring of the given width and colour around it.
 */
class GlideCircleBorderTransform(private val borderWidth: Float, private val borderColor: Int) :
    BitmapTransformation() {

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        // outWidth and outHeight are ignored, and the result's side is the shorter side of the
        // source. For example, a 200 by 100 source gives size 100 and radius 50. The shader then
        // shifts the source 50 pixels left, so its centre square is what gets drawn.
        val size = minOf(toTransform.width, toTransform.height)
        val result = pool.get(size, size, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(result)
        val radius = size / 2f
        val shader = BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        shader.setLocalMatrix(android.graphics.Matrix().apply {
            setTranslate(-(toTransform.width - size) / 2f, -(toTransform.height - size) / 2f)
        })
        canvas.drawCircle(radius, radius, radius, Paint(Paint.ANTI_ALIAS_FLAG).apply { this.shader = shader })
        if (borderWidth > 0) {
            val border = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                style = Paint.Style.STROKE
                color = borderColor
                strokeWidth = borderWidth
            }
            // A stroke is centred on its path, so shortening the radius by half the width keeps
            // the whole ring inside the bitmap. For example, width 4 draws on radius 48 and covers
            // 46 to 50.
            canvas.drawCircle(radius, radius, radius - borderWidth / 2, border)
        }
        return result
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update("GlideCircleBorderTransform$borderWidth$borderColor".toByteArray())
    }
}
