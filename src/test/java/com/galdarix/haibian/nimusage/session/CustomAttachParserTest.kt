/*
 * Round-trips every custom attachment kind through CustomAttachParser. Each one is built with
 * typical content, encoded with toJson(true) and parsed back. The result is then compared by exact
 * class, by type, by its toJson(false) text and, for BaseAttachment subclasses, by the fastjson
 * text of contentMsg. A second test gives the parser a type number none of the kinds use, and
 * checks that it falls back to DefaultCustomAttachment holding the raw data object as text.
 */
package com.galdarix.haibian.nimusage.session

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Test

class CustomAttachParserTest {
    /**
     * A single parser instance serves every parse call within a test.
     */
    private val parser = CustomAttachParser()

    /**
     * Builds a value with make, then runs block on it. This lets list items without an all-field
     * constructor be filled inline: item({ name = "目标" }) { Item() } yields an Item whose name is
     * "目标". The factory comes last so it can be written as a trailing lambda.
     */
    private fun <T> item(block: T.() -> Unit, make: () -> T) = make().apply(block)

    @Test
    fun everyCustomKindSurvivesEncodeThenParse() {
        // Each number yields its own id, name and account. Creator 7, operator 8 and listed user 9
        // therefore cannot be mistaken for one another if the encoding swaps fields.
        fun member(id: Int) = ScheduleAttachment.ScheduleMember(id, "王芳$id", "acc$id")
        // Several classes appear twice with different type constants (Daily/Notification,
        // DcmPicture/DcmVideo, ChainGroup/Record, WorkNotice/Official). This checks that each type
        // number is mapped back to the shared class and that the type itself is kept.
        val sent: List<CustomAttachment> = listOf(
            DailyAttachment(CustomAttachmentType.Daily).apply {
                url = "https://h/daily"; description = "[日报]"
                contentMsg = DailyAttachment.DailyContent().apply {
                    title = "周报"; isNewData = 1
                    content = listOf(item({ secondTitle = "进度"; content = "80%"; process = 80; target = "t" }) { DailyAttachment.DailyContentItem() })
                }
            },
            DailyAttachment(CustomAttachmentType.Notification).apply { contentMsg = DailyAttachment.DailyContent().apply { title = "日程提醒"; content = listOf() } },
            AnnounceAttachment().apply { contentMsg = "周五停电" },
            DCMPicAttachment(CustomAttachmentType.DcmPicture).apply {
                contentMsg = DCMPicAttachment.PicAttachment().apply { fileName = "a.jpg"; fileSize = 2048; sourceUrl = "https://h/a.jpg"; originalWidth = 640; originalHeight = 480; isOriginal = 1 }
            },
            DCMPicAttachment(CustomAttachmentType.DcmVideo).apply { contentMsg = DCMPicAttachment.PicAttachment().apply { fileName = "v.mp4"; duration = 12 } },
            DCMFileAttachment().apply { contentMsg = DCMFileAttachment.FileAttachment().apply { fileName = "r.pdf"; fileSize = 99; fileId = "f1"; sourceUrl = "https://h/r.pdf" } },
            ChainGroupAttachment(CustomAttachmentType.ChainGroup).apply {
                url = "https://h/chain"
                contentMsg = ChainGroupAttachment.ChainGroupContent().apply { title = "链群"; content = listOf(item({ name = "目标"; value = "100" }) { ChainGroupAttachment.ChainGroupContentItem() }) }
            },
            ChainGroupAttachment(CustomAttachmentType.Record).apply { contentMsg = ChainGroupAttachment.ChainGroupContent().apply { title = "记录"; content = listOf() } },
            ScheduleAttachment().apply {
                contentMsg = ScheduleAttachment.ScheduleContent().apply {
                    actionType = 1; creator = member(7); operator = member(8); scheduleName = "周会"; startTime = 1L; endTime = 2L; scheduleId = 3L
                    userCount = 1; userList = listOf(member(9))
                }
            },
            MeetingAttachment().apply { contentMsg = MeetingAttachment.MeetingContent().apply { meetingName = "评审"; meetingNo = "m1"; startTime = 5L; status = 1 } },
            WorkNoticeAttachment(CustomAttachmentType.WorkNotice).apply {
                contentMsg = WorkNoticeAttachment.WorkNoticeContent().apply { appName = "审批"; content = "<p>请审批</p>"; id = "n1"; time = 9L; vcType = 2 }
            },
            WorkNoticeAttachment(CustomAttachmentType.Official).apply { contentMsg = WorkNoticeAttachment.WorkNoticeContent().apply { content = "订阅"; time = 0L } },
            ShareUrlAttachment().apply { url = "https://h/s"; contentMsg = ShareUrlAttachment.ShareUrlContent().apply { title = "分享"; content = "摘要"; thumbnail = "https://h/t.png" } },
            DcmUrlAttachment().apply { url = "https://h/u"; contentMsg = DcmUrlAttachment.DcmUrlContent().apply { title = "链接"; content = "摘要" } },
            LiveAttachment().apply { contentMsg = LiveAttachment.LiveAttachContent().apply { title = "直播"; liveId = 4; status = 1; hotNumber = 12000; host = "主播" } },
            HistoryRangeChangeAttachment().apply { contentMsg = HistoryRangeChangeAttachment.RangeAttachment().apply { content = "张三修改了范围"; recordMode = 2; operator = "张三"; operatorId = "acc3" } },
            StickerAttachment().apply { fromJson(JSONObject(mapOf("catalog" to "ajmd", "chartlet" to "ajmd001"))) },
        )
        // Each kind is checked on its own. The message carries the type number, so a failure
        // points at the kind that broke.
        for (a in sent) {
            // The cast to a nullable CustomAttachment lets assertNotNull report a null result with
            // the type in its message, rather than failing on the cast.
            val back = parser.parse(a.toJson(true)) as CustomAttachment?
            assertNotNull("type ${a.type}", back)
            // assertSame on the Class objects demands the exact class, so a parent or sibling
            // class would fail.
            assertSame(a.javaClass, back!!.javaClass)
            assertEquals(a.type, back.type)
            // Comparing the full toJson(false) text checks every encoded field, not only the ones
            // the parser reads to choose a class.
            assertEquals(a.toJson(false), back.toJson(false))
            if (a is BaseAttachment<*>) {
                // Comparing serialised text checks nested items and members field by field without
                // relying on the content classes' equals. Because fastjson leaves out null fields,
                // an empty list that came back as null would show up here.
                assertEquals("type ${a.type}", JSON.toJSONString(a.contentMsg), JSON.toJSONString((back as BaseAttachment<*>).contentMsg))
            }
        }
    }

    @Test
    fun anUnknownKindKeepsItsPayloadAsTheDefault() {
        // 999 matches none of the kinds above, so the parser has to take its fallback path.
        val back = parser.parse("""{"type":999,"data":{"k":"v"}}""")
        assertSame(DefaultCustomAttachment::class.java, back.javaClass)
        // The data object is expected back as compact JSON text, with no spaces, exactly as it
        // appeared in the input.
        assertEquals("""{"k":"v"}""", (back as DefaultCustomAttachment).content)
    }
}
