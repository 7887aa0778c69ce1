package com.galdarix.haibian.widget

import android.content.ClipboardManager
import android.content.Context
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.widget.TextView
import com.galdarix.dcmsdk.TestServer
import com.galdarix.dcmsdk.data.model.ShareBean
import com.galdarix.dcmsdk.util.ShareUtil
import com.galdarix.haibian.R
import com.galdarix.haibian.ui.main.MainActivity
import com.galdarix.haibian.wxapi.ShareResultConfig
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.openapi.IWXAPI
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
class SharePopWindowTest {

    private val bean = ShareBean(0, "news.example.com/a/1", "Launch day", "", "", 1)

    private fun open(): Pair<MainActivity, View> {
        TestServer.signIn("13800000005")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val pop = SharePopWindow(main, bean)
        pop.showAtLocation(main.window.decorView, Gravity.BOTTOM, 0, 0)
        return main to pop.contentView
    }

    private fun item(content: View, name: String): View {
        val flows = listOf(R.id.fl_share_first, R.id.fl_share_second).map { content.findViewById<android.view.ViewGroup>(it) }
        return flows.flatMap { f -> (0 until f.childCount).map { f.getChildAt(it) } }
            .first { it.findViewById<TextView>(R.id.tv_share_name).text == name }
    }

    @Test
    fun weChatGetsTheWebPageRequestAndNoWeChatAnswers() {
        val (main, content) = open()
        assertEquals("news.example.com", content.findViewById<TextView>(R.id.tv_share_tip).text.toString())
        // registered with WeChat as the app must before sharing; what goes to it is recorded on the way
        ShareUtil.regToWx(main)
        val field = ShareUtil::class.java.getDeclaredField("api").apply { isAccessible = true }
        val real = field.get(ShareUtil) as IWXAPI
        val sent = mutableListOf<Pair<BaseReq, Any?>>()
        field.set(ShareUtil, Proxy.newProxyInstance(IWXAPI::class.java.classLoader, arrayOf(IWXAPI::class.java)) { _, m, args ->
            val answer = m.invoke(real, *(args ?: emptyArray()))
            if (m.name == "sendReq") sent.add(args[0] as BaseReq to answer)
            answer
        })
        try {
            item(content, "分享到微信").performClick()
            assertEquals(1, ShareResultConfig.channel)
            val end = System.currentTimeMillis() + 10_000
            while (sent.isEmpty() && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(20)
            }
            val (req, answer) = sent.single()
            req as SendMessageToWX.Req
            assertEquals("webpage", req.transaction)
            assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene)
            assertEquals("Launch day", req.message.title)
            // no description: the link itself
            assertEquals("news.example.com/a/1", req.message.description)
            assertEquals("https://news.example.com/a/1", (req.message.mediaObject as WXWebpageObject).webpageUrl)
            // nothing to hand it to here
            assertEquals(false, answer)
            assertFalse(real.isWXAppInstalled)
        } finally {
            ShareUtil.unRegToWx(main)
        }
    }

    @Test
    fun copyPutsTheFullLinkOnTheClipboard() {
        val (main, content) = open()
        item(content, "复制链接").performClick()
        val clip = (main.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!
        assertEquals("https://news.example.com/a/1", clip.getItemAt(0).text.toString())
    }
}
