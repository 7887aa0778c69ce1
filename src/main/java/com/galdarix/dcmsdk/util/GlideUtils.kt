/*
 * Builds Glide image requests for ImageViews, each tied to the lifecycle of the given context, in
 * plain, option-driven, circle-cropped and bordered forms. The options overload runs through
 * loadThumbImage, so both share one request chain. The same object also renders a View into a
 * bitmap over a solid background, and writes a bitmap as PNG into the app's private files
 * directory, reporting the outcome as a Boolean.
 */
package com.galdarix.dcmsdk.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.view.View
import android.widget.ImageView

import com.blankj.utilcode.util.SizeUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions

import java.io.ByteArrayOutputStream

object GlideUtils {

    /**
     * 加载图片
     *
     * @param context   ctx
     * @param path      图片路径
     * @param imageView imageView
     */
    fun loadImage(context: Context, path: String?, imageView: ImageView) {
        Glide.with(context).load(path).into(imageView)
    }

    /**
     * 带配置加载图片
     *
     * @param context   ctx
     * @param path      图片路径
     * @param imageView imageView
     * @param options   带配置加载
     */
    fun loadImage(
        context: Context,
        path: String?,
        imageView: ImageView,
        options: RequestOptions
    ) {
        // A multiplier of 1.0f asks Glide for a thumbnail at full size, so this acts as a plain
        // load with the options applied.
        loadThumbImage(context, path, imageView, options, 1.0f)
    }


    /**
     * 带配置和缩略图比例加载图片
     *
     * @param context   ctx
     * @param path      图片路径
     * @param imageView imageView
     * @param options   带配置加载
     * @param sizeMultiplier  缩放比例[0,1]
     */
    fun loadThumbImage(
        context: Context,
        path: String?,
        imageView: ImageView,
        options: RequestOptions,
        sizeMultiplier: Float
    ) {
        // The thumbnail loads the same path at sizeMultiplier of the target size and shows until
        // the full image arrives; for example, 0.25f on a 400px view gives a 100px preview first.
        Glide.with(context).load(path)
            .thumbnail(sizeMultiplier)
            .apply(options).into(imageView)
    }

    ///加载圆
    fun loadCircleImage(context: Context, path: String?, imageView: ImageView) {
        Glide.with(context).load(path).apply(RequestOptions.bitmapTransform(CircleCrop()))
            .into(imageView)
    }

    ///加载圆形和边框
    fun loadCircleImageWithStroke(
        context: Context,
        path: String?,
        imageView: ImageView,
        width: Float,
        color: Int
    ) {
        // Width and color go unchanged to GlideCircleBorderTransform, which is the request's only
        // bitmap transform.
        Glide.with(context).load(path)
            .apply(RequestOptions.bitmapTransform(GlideCircleBorderTransform(width, color)))
            .into(imageView)
    }


    fun createBitmapFromView(view: View, colorStr: String): Bitmap {
        // The fallback edge is 90dp in pixels and is applied to each dimension separately when
        // that dimension is unmeasured. A view measured 300px wide but 0 high yields a bitmap of
        // 300 by dp2px(90).
        val dp = SizeUtils.dp2px(90F)
        val bmpW = if (view.measuredWidth > 0) view.measuredWidth else dp
        val bmpH = if (view.measuredHeight > 0) view.measuredHeight else dp
        val bmp = Bitmap.createBitmap(bmpW, bmpH, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bmp)
        // Filling first gives the transparent parts of the view this background. Color.parseColor
        // throws IllegalArgumentException for an unparseable colorStr, so callers must pass a
        // valid color string.
        canvas.drawColor(Color.parseColor(colorStr))
        // The view draws with its current layout, and anything beyond bmpW by bmpH is clipped by
        // the bitmap's bounds.
        view.draw(canvas)
        return bmp
    }


    fun saveBitmapToStorage(
        bitmap: Bitmap,
        fileName: String?,
        context: Context
    ): Boolean {
        try {
            // The whole PNG is encoded into memory before the file is opened. The quality argument
            // has no effect on lossless PNG.
            ByteArrayOutputStream().use { byteArrayOutputStream ->
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream)
                // MODE_PRIVATE replaces any existing file of that name in the app's files
                // directory.
                context.openFileOutput(fileName, Context.MODE_PRIVATE).use {
                    it.write(byteArrayOutputStream.toByteArray())
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // Any exception from encoding, opening or writing is printed and reported as false,
            // and use closes both streams on either path.
            return false
        }

        return true
    }
}
