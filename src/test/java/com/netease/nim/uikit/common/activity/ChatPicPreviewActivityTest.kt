/*
 * Opens the chat picture preview for a conversation and checks its paging and its reaction to a
 * revoke. Three custom messages carrying Attach payloads are sent in one P2P session. The activity
 * is then started with the first message's uuid plus the session id and type, and the main looper
 * is drained so loading can finish. The pager must hold only the two type-201 messages and start
 * on the tapped one. The activity must finish once that message is revoked.
 */
package com.netease.nim.uikit.common.activity

import android.app.Application
import android.content.Intent
import android.os.Looper
import androidx.viewpager2.widget.ViewPager2
import com.netease.nim.uikit.R
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.SDKOptions
import com.netease.nimlib.sdk.auth.LoginInfo
import com.netease.nimlib.sdk.msg.MessageBuilder
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.session.MsgDBHelper
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ChatPicPreviewActivityTest {
    /** A chat attachment as the app's custom messages carry it: {"type":..,"contentMsg":{..}}. */
    class Attach(private val type: Int, private val url: String) : MsgAttachment {
        /**
         * The JSON puts the type number beside contentMsg, which holds the source url, an empty
         * path and a fixed size of 2048.
         */
        override fun toJson(send: Boolean) = """{"type":$type,"contentMsg":{"sourceUrl":"$url","path":"","fileSize":2048}}"""
    }

    @Test
    fun opensAtTheTappedPictureAndClosesWhenItIsRevoked() {
        val app = RuntimeEnvironment.getApplication()
        MMKV.initialize(app)
        // The client logs in as "me", which is the same account the revoke below names.
        NIMClient.init(app, LoginInfo("me", "t"), SDKOptions())
        val msg = NIMClient.getService(MsgService::class.java)
        val sent = listOf(Attach(201, "http://h/1.jpg"), Attach(203, "http://h/doc.pdf"), Attach(201, "http://h/2.jpg"))
            .map { MessageBuilder.createCustomMessage("bob", SessionTypeEnum.P2P, "[图片]", it).also { m -> msg.sendMessage(m, false); Thread.sleep(2) } }

        val intent = Intent(app, ChatPicPreviewActivity::class.java)
            .putExtra("uuid", sent[0].uuid).putExtra("sessionId", "bob").putExtra("sessionType", SessionTypeEnum.P2P)
        val activity = Robolectric.buildActivity(ChatPicPreviewActivity::class.java, intent).setup().get()
        // Draining the main looper lets the activity finish anything it posted while loading
        // before the pager is read.
        shadowOf(Looper.getMainLooper()).idle()

        // two picture pages (the file is left out), oldest first, opened at the tapped one
        val pager = activity.findViewById<ViewPager2>(R.id.vp_preview)
        assertEquals(2, pager.adapter!!.itemCount)
        // Page 0 is the first message sent. Pages run oldest first, and the intent named that
        // message.
        assertEquals(0, pager.currentItem)

        // The revoke of the shown message is handled through the main looper, so the looper is
        // drained before the check.
        MsgDBHelper.receiveRevoke(sent[0].uuid, "me")
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.isFinishing)
    }
}
