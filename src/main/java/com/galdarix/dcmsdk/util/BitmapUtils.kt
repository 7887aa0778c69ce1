/*
 * Shrinks bitmaps and re-encodes them as JPEG, and decodes a comma-separated Base64 image string
 * into a Bitmap. compressBitmap caps the longer side and writes the result into app-private
 * storage. It reports its outcome as a RequestResult code, with the file path on success. The
 * other two compressors write to a caller-given file and only print errors, so callers get no
 * failure signal.
 */
package com.galdarix.dcmsdk.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Rect
import android.util.Base64
import com.blankj.utilcode.util.LogUtils
import com.galdarix.dcmsdk.oss.RequestResult
import com.galdarix.dcmsdk.oss.ResultCode
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import kotlin.math.max

object BitmapUtils {
    /**
     * Longest-side limit in pixels. It is a Float so the ratio below is computed in floating
     * point.
     */
    private const val MAX_RESIZE = 1280f

    /**
     * 质量压缩
     */
    fun qualityCompress(bmp: Bitmap,file: File?) {
        val baos = ByteArrayOutputStream()
        // Keeps the original pixel size and lowers only the JPEG quality, to 50.
        bmp.compress(Bitmap.CompressFormat.JPEG, 50, baos)
        try {
            // Any failure here, including a null file, is printed and swallowed.
            val outputStream = FileOutputStream(file)
            outputStream.write(baos.toByteArray())
            outputStream.flush()
            outputStream.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    private const val IMAGE_QUALITY = 80

    /**
     * 尺寸压缩，宽、高不超过1280，比例不变
     */
    fun compressBitmap(
        context: Context,
        bmp: Bitmap,
        fileName: String
    ): RequestResult {
        //压缩尺寸
        if (bmp.height <= MAX_RESIZE && bmp.width <= MAX_RESIZE) {
            // When both sides are at most 1280, nothing is written and no path is returned.
            return RequestResult(ResultCode.CODE_COMPRESS_NO)
        }
        // Scale factor that brings the longer side to 1280. For example, 4000x3000 gives 3.125, so
        // the output is 1280x960.
        val ratio: Float =
            max(bmp.height, bmp.width) / MAX_RESIZE
        LogUtils.e("compressBitmap ratio : $ratio")
        val newWidth = (bmp.width / ratio).toInt()
        val newHeight = (bmp.height / ratio).toInt()
        // Draws the source into a new bitmap of the target size, and the canvas does the scaling.
        val out = Bitmap.createBitmap(newWidth, newHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(out)
        val dstRect = Rect(0, 0, newWidth, newHeight)
        canvas.drawBitmap(bmp, null, dstRect, null)
        //压缩质量
        val baos = ByteArrayOutputStream()
        // Re-encodes the scaled bitmap in memory at quality 80 before any file is opened.
        out.compress(Bitmap.CompressFormat.JPEG, IMAGE_QUALITY, baos)

        return try {
            // MODE_PRIVATE replaces any existing file of that name in filesDir, and success
            // returns its absolute path.
            context.openFileOutput(fileName, Context.MODE_PRIVATE).use { fos ->
                fos.write(baos.toByteArray())
                baos.close()
                RequestResult(ResultCode.CODE_COMPRESS_DONE, File(context.filesDir, fileName).absolutePath)
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            // Any write failure maps to CODE_COMPRESS_FAILED with no path.
            RequestResult(ResultCode.CODE_COMPRESS_FAILED)
        }
    }

    /**
     * 尺寸压缩 宽、高缩放
     */
    fun sizeCompress(bmp: Bitmap, file: File?) {
        // Integer division cuts each side to an eighth. For example, 1000x600 becomes 125x75.
        val out = Bitmap.createBitmap(bmp.width / 8, bmp.height / 8, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(out)
        val dstRect = Rect(0, 0, bmp.width / 8, bmp.height / 8)
        canvas.drawBitmap(bmp, null, dstRect, null)
        val baos = ByteArrayOutputStream()
        // Quality 100 here, so only the pixel reduction shrinks the data.
        out.compress(Bitmap.CompressFormat.JPEG, 100, baos)
        try {
            val outputStream = FileOutputStream(file)
            outputStream.write(baos.toByteArray())
            outputStream.flush()
            outputStream.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 将图片格式的字符串转为Bitmap
     */
    fun stringToBitmap(string: String): Bitmap? {
        return try {
            // Expects a header, a comma, then Base64 data. Only the text between the first and
            // second comma is decoded.
            val stringBase64 = string.split(",").toTypedArray()
            val byteArray = Base64.decode(stringBase64[1], Base64.DEFAULT)
            BitmapFactory.decodeByteArray(byteArray, 0, byteArray.size)
        } catch (e: Exception) {
            e.printStackTrace()
            // A missing comma or bad Base64 throws and yields null. Bytes that are not an image
            // make decodeByteArray return null.
            null
        }
    }
}
