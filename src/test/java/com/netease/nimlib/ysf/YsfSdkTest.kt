/*
 * Tests three message paths of the Ysf session layer under Robolectric: acknowledging batch
 * entries, joining split attachments, and rewriting a session summary on status updates. setUp
 * initialises the SDK and sets the current account before each test. The split test feeds the two
 * halves of a base64 payload out of order and checks that a message is stored only once both have
 * arrived. The summary test saves a queue message, then updates its status once with empty content
 * and once with non-empty content.
 */
package com.netease.nimlib.ysf

import android.app.Application
import android.os.Looper
import android.util.Base64
import com.netease.nimlib.SDKCache
import com.netease.nimlib.d.e.a_2
import com.netease.nimlib.d.h
import com.netease.nimlib.push.packet.b.c
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.msg.MessageBuilder
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.ysf.YsfService
import com.netease.nimlib.session.MsgDBHelper
import com.qiyukf.unicorn.ysfkit.unicorn.api.Unicorn
import com.qiyukf.unicorn.ysfkit.unicorn.api.YSFOptions
import com.qiyukf.unicorn.ysfkit.unicorn.protocol.attach.YsfAttachmentBase
import com.qiyukf.unicorn.ysfkit.unicorn.protocol.attach.notification.InQueueAttachment
import com.qiyukf.unicorn.ysfkit.unicorn.protocol.attach.notification.SplitMessageAttachment
import com.qiyukf.unicorn.ysfkit.unicorn.session.SplitMessageManager
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class YsfSdkTest {

    @Before
    fun setUp() {
        Unicorn.init(RuntimeEnvironment.getApplication(), "ysf-key", YSFOptions())
        SDKCache.setAccount("visitor")
    }

    private fun entry(type: Int, id: Long) = c().apply { a(0, type); a(12, id) }

    @Test
    fun batchHandlerAcknowledgesOnlyTypeTwoEntriesAndSendsNothingWithoutThem() {
        // Only the growth of the sent list is compared, so anything sent earlier does not matter.
        val before = h.a().sent.size
        com.netease.nimlib.ysf.b.a().handle(a_2(200, listOf(entry(1, 5), entry(1, 6)), 0))
        // A batch whose entries all have type 1 leaves the sent list unchanged.
        assertEquals(before, h.a().sent.size)

        com.netease.nimlib.ysf.b.a().handle(a_2(200, listOf(entry(2, 7), entry(1, 8), entry(2, 9)), 0))
        val ack = h.a().sent.last() as com.netease.nimlib.d.d.d.a
        // Of entries 7, 8 and 9, only the type 2 ones, 7 and 9, are acknowledged, in their
        // original order.
        assertEquals(listOf(7L, 9L), ack.ids)
    }

    @Test
    fun splitPartsBecomeOneMessageOnlyWhenAllHaveArrived() {
        val payload = """{"cmd":89758,"content":"您前面还有 3 人","status":false}"""
        val encoded = Base64.encodeToString(payload.toByteArray(), Base64.NO_WRAP)
        // The payload is split at half the encoded length, so neither part decodes to the payload
        // alone.
        val half = encoded.length / 2
        fun part(i: Int, text: String) = YsfAttachmentBase.parseAttachStr(JSONObject().put("cmd", 606).put("split_id", "s1")
            .put("split_index", i).put("split_count", 2).put("split_content", text).put("msg_type", 1).put("msg_id", "m-queue").toString()) as SplitMessageAttachment

        // Part 1 arrives first. While one of the two parts is missing, nothing is stored under the
        // msg_id.
        SplitMessageManager.get().onReceive(1000L, "shop-split", part(1, encoded.substring(half)))
        assertNull(MsgDBHelper.queryMessageByUuid("m-queue"))
        // Part 0 completes the set. The looper is then drained so any work the join posts to the
        // main thread runs before the query.
        SplitMessageManager.get().onReceive(1000L, "shop-split", part(0, encoded.substring(0, half)))
        shadowOf(Looper.getMainLooper()).idle()

        val message = MsgDBHelper.queryMessageByUuid("m-queue")
        // The joined payload's content becomes the queue attachment's text.
        assertEquals("您前面还有 3 人", (message.attachment as InQueueAttachment).contentStr)
        // The session's unread count stays 0 for this joined message.
        assertEquals(0, MsgDBHelper.queryRecentContact("shop-split", SessionTypeEnum.Ysf).unreadCount)
    }

    @Test
    fun statusUpdateOfTheLastMessageRewritesTheSessionSummaryFromItsContent() {
        val queue = YsfAttachmentBase.parseAttachStr("""{"cmd":89758,"content":"排队中"}""") as InQueueAttachment
        val message = MessageBuilder.createCustomMessage("shop-summary", SessionTypeEnum.Ysf, queue)
        val service = NIMClient.getService(YsfService::class.java)
        service.saveMessageToLocal(message, true)
        // With the content emptied, the update falls back to the generic custom-message summary.
        queue.setContent("")
        service.updateIMMessageStatus(message, true)
        assertEquals("自定义消息", MsgDBHelper.queryRecentContact("shop-summary", SessionTypeEnum.Ysf).content)
        queue.setContent("已接入")
        // Once the content is set, the update copies it into the summary.
        service.updateIMMessageStatus(message, true)
        assertEquals("已接入", MsgDBHelper.queryRecentContact("shop-summary", SessionTypeEnum.Ysf).content)
    }
}
