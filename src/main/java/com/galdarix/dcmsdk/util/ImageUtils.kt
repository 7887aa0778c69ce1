/*
 * Decodes an image string into a bitmap through BitmapUtils and saves it as a JPEG into the shared
 * images collection through MediaStore, telling the user the outcome with a toast. Control runs
 * through decode, row insert and stream write, then recycles the bitmap. A null bitmap, a refused
 * insert, an exception or a false compress result each show update_failed.
 */
package com.galdarix.dcmsdk.util

import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.os.Build
import android.provider.MediaStore

import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.galdarix.dcmsdk.R

object ImageUtils {

    /**
     * 将图片字符串转为Bitmap后保存到媒体库
     */
    fun saveImage(context: Context, picContent: String) {

        // From Android Q on, the primary external volume is addressed explicitly. Earlier versions
        // use the legacy external images URI.
        val target =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                MediaStore.Images.Media.getContentUri(
                    MediaStore.VOLUME_EXTERNAL_PRIMARY
                )
            } else {
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            }

        val bmp = BitmapUtils.stringToBitmap(picContent)
        if (bmp == null) {
            ToastUtils.showShort(R.string.update_failed)
            return
        }


        val values = ContentValues().apply {
            put(MediaStore.Images.Media.DISPLAY_NAME, System.currentTimeMillis().toString() + ".jpg")
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                put(MediaStore.MediaColumns.WIDTH, bmp.width)
                put(MediaStore.MediaColumns.HEIGHT, bmp.height)
            }
        }

        // A null row URI means the insert was refused, so nothing is written and the method stops.
        val uri = context.contentResolver.insert(target, values) ?: kotlin.run {
            ToastUtils.showShort(R.string.update_failed)
            return
        }
        try {
            context.contentResolver.openOutputStream(uri).use {
                // Quality 100 is the highest JPEG quality, and the toast follows compress's
                // Boolean result.
                if (bmp.compress(Bitmap.CompressFormat.JPEG, 100, it)) {
                    ToastUtils.showShort(R.string.update_success)
                } else {
                    ToastUtils.showShort(R.string.update_failed)
                }
            }

        } catch (e: Exception) {
            LogUtils.e(e.message)
            ToastUtils.showShort(R.string.update_failed)
        } finally {
            // 使用后回收
            bmp.recycle()
        }

    }

}
