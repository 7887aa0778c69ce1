/*
 * Routes a scanned QR string to an action on the registered DecodeActionProvider. Plain text is
 * shown as is, http links are checked for a code query parameter that selects group joining or
 * login confirmation, and anything else opens as a URI. mProvider must be set before decoding,
 * since every action goes through it and a null provider makes each call a no-op.
 */
package com.galdarix.dcmsdk.util

import android.content.Context
import android.net.Uri

object QRCodeUtil {

    var mProvider: DecodeActionProvider? = null

    fun decodeResult(context: Context, scanResult: String?) {
        try {
            if (scanResult != null && !scanResult.startsWith("http", true)) {
                mProvider?.showDefaultView(context,scanResult)
                return
            }
            val uri = Uri.parse(scanResult?.replace("#", ""))
            uri.getQueryParameter("code")?.let {
                when (it) {
                    "dcm://group/join" -> {
                        val id = uri.getQueryParameter("group_id")
                        val url = "http://qrgroup.example/#/mobile/group/join/${id}?dismissNavBar=ture"
                        mProvider?.showCommentWebView(context, url)
                        return
                    }
                    "dcm://login/code" -> {
                        val requestId = uri.getQueryParameter("id")
                        if (requestId.isNullOrEmpty()) {
                            mProvider?.showDefaultView(context,scanResult)
                            return
                        }
                        mProvider?.confirmLogin(context,requestId)
                        return
                    }
                }
            }
            mProvider?.openDefaultView(context,uri)

        } catch (e: Exception) {
            mProvider?.showDefaultView(context,scanResult)
            e.printStackTrace()
        }
    }

    interface DecodeActionProvider {
        fun openDefaultView(context: Context, uri: Uri)
        fun showDefaultView(context: Context, resultStr: String?)
        fun showCommentWebView(context: Context, routeUrl: String, title: String = "")
        fun confirmLogin(context: Context, requestId: String)
    }
}
