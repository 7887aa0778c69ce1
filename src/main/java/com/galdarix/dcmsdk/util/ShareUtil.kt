/*
 * Sends images, videos and web pages to WeChat through its open SDK, each as a SendMessageToWX
 * request carrying a JPEG thumbnail. regToWx must run first, because it creates the shared api
 * client and every send goes through api?.sendReq, so nothing is sent while api is null. Video and
 * web page shares run on appGlobalScope with the IO dispatcher, load a cover through loadImage,
 * and then switch to the main dispatcher to send. All thumbnails pass through bmpToByteArray,
 * which rescales and compresses them.
 */
package com.galdarix.dcmsdk.util

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.bumptech.glide.Glide
import com.elvishew.xlog.XLog
import com.galdarix.dcmsdk.R
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXImageObject
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXVideoObject
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import java.io.ByteArrayOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object ShareUtil {

    val APP_ID = "YOUR_WX_APP_ID"
    /**
     * Set by regToWx and read by every share method and by the broadcast receiver. It stays null
     * until regToWx runs.
     */
    private var api: IWXAPI? = null
    private var wxReceiver: BroadcastReceiver? = null


    fun regToWx(activity: Context) {
        api = WXAPIFactory.createWXAPI(activity, APP_ID, true)
        api?.registerApp(APP_ID)
        // Registers the app again with the same api client whenever the refresh broadcast arrives.
        wxReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                api?.registerApp(APP_ID)
            }
        }
        activity.registerReceiver(
            wxReceiver,
            IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP")
        )
    }

    /**
     * Unregisters the receiver stored by the last regToWx call, so both calls need the same
     * Context.
     */
    fun unRegToWx(activity: Context) {
        activity.unregisterReceiver(wxReceiver)
    }

    fun shareImageToWx(bitmap: Bitmap, mTargetScene: Int) {
        val imageObject = WXImageObject(bitmap)
        val message = WXMediaMessage()
        message.mediaObject = imageObject
        // This 60x60 copy is scaled again to 120x120 inside bmpToByteArray.
        val thumbBmp =
            Bitmap.createScaledBitmap(bitmap, 60, 60, true)
        // The caller's bitmap is recycled here, so it must not be used after this call returns.
        bitmap.recycle()
        message.thumbData = bmpToByteArray(thumbBmp)
        val req = SendMessageToWX.Req()
        req.transaction = "img"
        req.message = message
        // Only WXSceneSession is kept. Any other value, including an unknown one, sends to
        // WXSceneTimeline.
        req.scene = when (mTargetScene) {
            SendMessageToWX.Req.WXSceneSession -> SendMessageToWX.Req.WXSceneSession
            else -> SendMessageToWX.Req.WXSceneTimeline
        }
        req.userOpenId = APP_ID
        api?.sendReq(req)
    }

    fun shareVideoToWx(
        context: Context,
        videoUrl: String,
        title: String,
        description: String?,
        cover: String?,
        mTargetScene: Int
    ) {
        appGlobalScope.launch(Dispatchers.IO) {
            val videoObject = WXVideoObject()
            videoObject.videoUrl = videoUrl
            val message = WXMediaMessage(videoObject)
            message.title = title
            message.description = description
            // Suspends nothing but blocks this IO thread until the cover is fetched or the default
            // image is decoded.
            val bitmap = loadImage(context, cover)
            message.thumbData = bmpToByteArray(bitmap)
            val req = SendMessageToWX.Req()
            req.transaction = "webpage"
            req.message = message
            req.scene = when (mTargetScene) {
                SendMessageToWX.Req.WXSceneSession -> SendMessageToWX.Req.WXSceneSession
                else -> SendMessageToWX.Req.WXSceneTimeline
            }
            req.userOpenId = APP_ID
            // The request is built on the IO thread, and only the send itself runs on the main
            // dispatcher.
            withContext(Dispatchers.Main) {
                api?.sendReq(req)
            }
        }
    }

    fun shareWebPageToWX(
        context: Context, url: String, title: String, description: String?, cover: String?,
        mTargetScene: Int
    ) {
        appGlobalScope.launch(Dispatchers.IO) {
            val webpageObject = WXWebpageObject()
            webpageObject.webpageUrl = url
            val message = WXMediaMessage(webpageObject)
            message.title = title
            message.description = description
            val bitmap = loadImage(context, cover)
            message.thumbData = bmpToByteArray(bitmap)
            val req = SendMessageToWX.Req()
            req.transaction = "webpage"
            req.message = message
            req.scene = when (mTargetScene) {
                SendMessageToWX.Req.WXSceneSession -> SendMessageToWX.Req.WXSceneSession
                else -> SendMessageToWX.Req.WXSceneTimeline
            }
            req.userOpenId = APP_ID
            withContext(Dispatchers.Main) {
                api?.sendReq(req)
            }
        }
    }

    /**
     * Returns the default share icon when url is null or empty, or when loading throws. Otherwise
     * Glide's submit().get() blocks the calling thread until decoding finishes, so the callers
     * here run it on Dispatchers.IO.
     */
    fun loadImage(context: Context, url: String?): Bitmap {
        return try {
            if (url.isNullOrEmpty()) {
                BitmapFactory.decodeResource(context.resources, R.mipmap.icon_share_url_def)
            } else {
                Glide.with(context)
                    .asBitmap()
                    .placeholder(R.mipmap.icon_share_url_def)
                    .error(R.mipmap.icon_share_url_def)
                    .load(url)
                    .submit()
                    .get()
            }
        } catch (e: Exception) {
            // Logs the exception message with the url on the following line before falling back.
            XLog.e(e.message + "\n" + url)
            BitmapFactory.decodeResource(context.resources, R.mipmap.icon_share_url_def)
        }
    }
    /**
     * Scales any input to 120x120, ignoring its aspect ratio, and encodes it as JPEG at quality
     * 100. use closes the stream after the bytes are copied out.
     */
    private fun bmpToByteArray(thumbBmp: Bitmap): ByteArray {
        val output = ByteArrayOutputStream()
        return output.use { _ ->
            try {
                val bitmap = Bitmap.createScaledBitmap(thumbBmp, 120, 120, true)
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, output)
                output.toByteArray()
            }catch (e:Exception){
                XLog.e(e.message)
                // Any failure while scaling or compressing yields an empty thumbnail instead of an
                // exception.
                ByteArray(0)
            }
        }
    }
}
