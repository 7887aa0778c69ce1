/*
 * Tests the open chat screen against the app's test server and IM session: sending text, showing
 * schedule, meeting and file messages through their holders, leaving a tip when a message is
 * revoked, counting group read receipts, and sending an album picture, a camera capture and a
 * document from the plus panel. Each test opens the chat as the app does, through SessionHelper,
 * and builds the activity from the recorded intent. rows binds every panel item to a fresh holder,
 * so the checks do not depend on what the RecyclerView has laid out. signInToIm runs before each
 * test, and waitFor polls for work that finishes on other threads, such as uploads.
 */
package com.galdarix.haibian.nimusage.session

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.provider.MediaStore
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galdarix.dcmsdk.TestServer
import com.galdarix.dcmsdk.oss.OSSClientBuilder
import com.galdarix.haibian.R
import com.galdarix.haibian.nimusage.DCMFileMsgHelper
import com.galdarix.haibian.ui.file.CameraActivity
import com.galdarix.haibian.ui.file.TestStore
import com.netease.nim.uikit.business.session.activity.P2PMessageActivity
import com.netease.nim.uikit.business.session.activity.TeamMessageActivity
import com.netease.nim.uikit.common.media.imagepicker.ui.ChooseAlbumActivity
import com.netease.nim.uikit.common.media.imagepicker.ui.ChooseAlbumActivityTest
import com.netease.nim.uikit.common.media.imagepicker.ui.ChoosePicPreviewActivity
import com.netease.nim.uikit.common.media.imagepicker.ui.ImageGridActivity
import com.netease.nim.uikit.common.util.file.FileUtil
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.auth.AuthService
import com.netease.nimlib.sdk.auth.LoginInfo
import com.netease.nimlib.sdk.msg.MessageBuilder
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.netease.nimlib.session.IMMessageImpl
import com.netease.nimlib.session.MsgDBHelper
import com.qiyukf.unicorn.ysfkit.uikit.provider.UnicornProvider
import io.flutter.embedding.android.FlutterActivity
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowContentResolver
import standin.oss.ObjectStoreStandIn
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ChatSessionTest {
    /**
     * Evaluated when each test instance is created, so every test gets a fresh sign-in and its
     * application.
     */
    private val app = TestServer.signIn("13800000001")

    @Before
    fun signInToIm() {
        // Set only when absent, so an endpoint given from outside wins; since system properties
        // last for the JVM, later tests reuse the first endpoint set here.
        if (System.getProperty("dcm.oss.endpoint") == null) {
            System.setProperty("dcm.oss.endpoint", ObjectStoreStandIn().endpoint())
        }
        NIMClient.getService(AuthService::class.java).login(LoginInfo("u101", "t"))
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun waitFor(what: String, done: () -> Boolean) {
        // Allows 20 seconds, longer than the input tests allow, because these waits cover uploads
        // and the opening of the meeting page.
        val end = System.currentTimeMillis() + 20_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            idle()
            Thread.sleep(20)
        }
    }

    /** Opens the chat as the app does, through SessionHelper. */
    private fun open(account: String): P2PMessageActivity {
        // The helper only records the started intent on the application; the test takes that
        // intent and builds the activity from it.
        SessionHelper.startP2PSession(app, account)
        val intent = shadowOf(app as android.app.Application).nextStartedActivity
        return Robolectric.buildActivity(P2PMessageActivity::class.java, intent).setup().get().also { idle() }
    }

    /** Each message of the open chat, bound to its row as the list shows it. */
    private fun rows(act: P2PMessageActivity): Map<IMMessage, View> {
        // Creates a holder per position from the adapter's own view type, so each message's row is
        // built whether or not it would be on screen.
        val adapter = act.panel.adapter
        // associate keeps insertion order, so iterating the map follows panel order and the last
        // entry is the newest message.
        return act.panel.items.indices.associate { i ->
            val holder = adapter.createViewHolder(FrameLayout(act), adapter.getItemViewType(i))
            adapter.bindViewHolder(holder, i)
            act.panel.items[i] to holder.itemView
        }
    }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun aTextSentInAnOpenChatShowsInTheListAndInTheRecentContact() {
        val act = open("u103")
        act.findViewById<EditText>(R.id.editTextMessage).setText("周五见")
        act.findViewById<View>(R.id.buttonSendMessage).performClick()
        idle()

        // The text just sent is the last message, and its row shows the same text in its body.
        val (message, row) = rows(act).entries.last().toPair()
        assertEquals("周五见", row.text(R.id.nim_message_item_text_body))
        assertEquals(MsgStatusEnum.success, message.status)
        // The recent contact for this account carries the sent text as its content, showing the
        // send updated the conversation list as well as the chat.
        assertEquals("周五见", NIMClient.getService(MsgService::class.java).queryRecentContact("u103", SessionTypeEnum.P2P).content)
    }

    @Test
    fun aScheduleAndAFileShowThroughTheirHoldersAndARevokeLeavesItsTip() {
        val act = open("u102")
        // the server delivers a schedule invitation from 娜娜
        val schedule = ScheduleAttachment().apply {
            contentMsg = ScheduleAttachment.ScheduleContent().apply {
                actionType = ScheduleAttachment.SCHEDULE_ACTION_TYPE_CREATE
                creator = ScheduleAttachment.ScheduleMember(102, "娜娜", "u102")
                operator = ScheduleAttachment.ScheduleMember(102, "娜娜", "u102")
                shoulderTitle = "邀请你参加日程"
                scheduleName = "季度评审"
                // The event starts one hour from now and ends one hour later; only the name,
                // people and count are checked below.
                startTime = System.currentTimeMillis() + 3_600_000
                endTime = startTime + 3_600_000
                scheduleId = 42L
                userCount = 2
                userList = listOf(ScheduleAttachment.ScheduleMember(103, "王磊", "u103"), ScheduleAttachment.ScheduleMember(104, "刘洋", "u104"))
            }
        }
        val invite = MessageBuilder.createCustomMessage("u102", SessionTypeEnum.P2P, "[日程]", schedule)
        (invite as IMMessageImpl).fromAccount = "u102"
        MsgDBHelper.receive(invite)
        // and I send a file from the chat
        val file = File(app.filesDir, "minutes.pdf").apply { writeText("minutes of the review") }
        // The upload runs in the background, so the message is listed at once and only reaches
        // success later.
        DCMFileMsgHelper.get().sendFileMessage(Uri.fromFile(file), file.path, "u102", SessionTypeEnum.P2P, act)
        idle()

        val card = rows(act).entries.first { it.key.uuid == invite.uuid }.value
        assertEquals("季度评审", card.text(R.id.text_schedule_name))
        assertEquals("娜娜", card.text(R.id.text_shoulder_name))
        assertEquals("娜娜", card.text(R.id.text_schedule_creator))
        // Worked example: the two members of userList are joined with 、 and userCount 2 is shown
        // as (2人).
        assertEquals("王磊、刘洋", card.text(R.id.text_schedule_members))
        assertEquals("(2人)", card.text(R.id.text_schedule_count))
        assertEquals("拒绝" to "接受", card.text(R.id.action1) to card.text(R.id.action2))

        // the file shows at once while it uploads, and as sent, under its own name, once the upload is done
        val sent = act.panel.items.last()
        // The file message is in the list before its upload finishes, already holding the file
        // attachment.
        assertTrue(sent.attachment is DCMFileAttachment)
        waitFor("the file to be sent") { act.panel.items.last().status == MsgStatusEnum.success }
        val fileRow = rows(act).entries.last().value
        assertEquals("minutes.pdf", (act.panel.items.last().attachment as DCMFileAttachment).contentMsg.fileName)
        assertEquals("minutes.pdf", fileRow.text(R.id.tv_file_name))
        assertEquals(FileUtil.formatFileSize(file.length()), fileRow.text(R.id.tv_size))
        // The icon is picked from the file's type: the .pdf name gives the pdf icon resource.
        assertEquals(R.mipmap.file_ic_session_pdf, shadowOf(fileRow.findViewById<ImageView>(R.id.iv_file_icon).drawable).createdFromResId)
        // The mask is hidden once the message is sent.
        assertEquals(View.GONE, fileRow.findViewById<View>(R.id.view_mask).visibility)

        // 娜娜 takes the invitation back: the card leaves, the notice takes its place
        MsgDBHelper.receiveRevoke(invite.uuid, "u102")
        idle()
        val shown = rows(act)
        assertTrue(shown.keys.none { it.uuid == invite.uuid })
        assertEquals("娜娜撤回了一条消息", shown.entries.first { it.key.msgType.name == "tip" }.value.text(R.id.message_item_tips_label))
    }

    @Test
    fun aStartedMeetingsCardOpensTheMeetingPageOnceBluetoothIsAllowed() {
        val act = open("u102")
        // 880001 is the seed's started meeting
        val meeting = MeetingAttachment().apply {
            contentMsg = MeetingAttachment.MeetingContent().apply { meetingName = "周会"; meetingNo = "880001"; startTime = System.currentTimeMillis(); status = 1 }
        }
        val invite = MessageBuilder.createCustomMessage("u102", SessionTypeEnum.P2P, "[会议]", meeting)
        (invite as IMMessageImpl).fromAccount = "u102"
        MsgDBHelper.receive(invite)
        idle()
        // the user allows the Bluetooth request that joining asks for
        shadowOf(act.application).grantPermissions("android.permission.BLUETOOTH_CONNECT")
        rows(act).entries.first { it.key.uuid == invite.uuid }.value.findViewById<View>(R.id.action1).performClick()
        // nextStartedActivity takes each recorded start in turn, so the loop keeps checking until
        // the meeting page's activity appears.
        waitFor("the meeting page") { shadowOf(act.application).nextStartedActivity?.component?.className == FlutterActivity::class.java.name }
    }

    @Test
    fun aGroupFileIsUnreadByEachMemberUntilThatMemberOpensTheChat() {
        // 市场推广群 (6002): 陈静 (u105) owns it, 阿伟 (u101, signed in) and 杨帆 (u106) are members
        fun openGroup(): TeamMessageActivity {
            // Each call opens the group as whichever account is logged in at that moment.
            SessionHelper.startTeamSession(app, "6002")
            val intent = shadowOf(app as android.app.Application).nextStartedActivity
            return Robolectric.buildActivity(TeamMessageActivity::class.java, intent).setup().get().also { idle() }
        }
        val act = openGroup()
        val file = File(app.filesDir, "plan.txt").apply { writeText("plan") }
        DCMFileMsgHelper.get().sendFileMessage(Uri.fromFile(file), file.path, "6002", SessionTypeEnum.Team, act)
        idle()
        val sent = act.panel.items.last().uuid
        // The sent message is found by uuid, since other messages may arrive after it.
        waitFor("the file to be sent") { act.panel.items.first { it.uuid == sent }.status == MsgStatusEnum.success }
        // Rebinds the sent message's row each time, so the receipt label is read fresh after every
        // member opens the chat.
        fun ack() = rows(act).entries.first { it.key.uuid == sent }.value.text(R.id.message_item_ack)
        fun readBy(account: String) {
            // Logs in as the member and opens the group as that member, which counts as reading
            // it, then logs back in as the sender.
            NIMClient.getService(AuthService::class.java).login(LoginInfo(account, "t"))
            openGroup()
            NIMClient.getService(AuthService::class.java).login(LoginInfo("u101", "t"))
        }
        // Two members besides the sender start unread; the count drops by one as each of them
        // opens the chat, until it reads 全部已读.
        assertEquals("2人未读", ack())
        readBy("u105")
        assertEquals("1人未读", ack())
        readBy("u106")
        assertEquals("全部已读", ack())
    }

    /** A tap where the user sees [view]: it reaches the view only if nothing covers it. */
    private fun tap(view: View) {
        // The tap goes to the view's centre in window coordinates, computed from its position and
        // size.
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        val x = at[0] + view.width / 2f
        val y = at[1] + view.height / 2f
        val t = SystemClock.uptimeMillis()
        val root = view.rootView
        // Dispatched from the root like a real touch, so a view that overlaps the target receives
        // it instead and the target's click never fires.
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0))
        idle()
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    fun thePlusSendsAnAlbumPictureACameraCaptureAndAFile() {
        // Starts the store that uploads land in, which stored reads from to compare bytes.
        val store = TestStore.start()
        val act = open("u108")
        // The object key is the sent URL without the file-directory prefix, looked up in the
        // builder's bucket.
        fun stored(url: String) = store.get(OSSClientBuilder.BUCKET, url.removePrefix(OSSClientBuilder.FILE_DIR))
        fun sends(action: () -> Unit): IMMessage {
            // Counting the items first lets the wait tell a new message apart from older ones that
            // are already successful.
            val before = act.panel.items.size
            action()
            waitFor("the message to be sent") { act.panel.items.size > before && act.panel.items.last().status == MsgStatusEnum.success }
            return act.panel.items.last()
        }
        // The plus button is tapped through the window, so it must be visible and uncovered for
        // the panel to open.
        tap(act.findViewById(R.id.buttonMoreFuntionInText))
        val root = act.window.decorView
        // The native graphics mode lets the decor view draw real pixels; the capture is written to
        // target/chat_plus.png.
        Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888).also { root.draw(Canvas(it)) }
            .compress(Bitmap.CompressFormat.PNG, 100, File("target/chat_plus.png").outputStream())

        // 相册: the album opens on its grid; the picture is checked, sent as the original from the preview
        val photo = File(app.cacheDir, "album/harbour.jpg").apply {
            parentFile!!.mkdirs()
            // A 30 by 20 JPEG filled with one colour, which is checked later to prove the shown
            // picture came from its uploaded address.
            outputStream().use { Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.rgb(20, 120, 200)) }.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        }
        // The media store is registered to list this one photo only, so the grid's first cell is
        // this photo.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, ChooseAlbumActivityTest.FakeMediaStore(listOf(photo)))
        shadowOf(act.application).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val picture = sends {
            tap(act.findViewById(R.id.action_album))
            val toAlbum = shadowOf(act).nextStartedActivityForResult.intent
            val album = Robolectric.buildActivity(ChooseAlbumActivity::class.java, toAlbum).setup().get()
            var toGrid: Intent? = null
            // Captures the grid's intent as soon as the album starts it; the album may load its
            // folders before doing so.
            waitFor("the album's grid") { shadowOf(album).nextStartedActivityForResult?.intent?.also { toGrid = it }?.component?.className == ImageGridActivity::class.java.name }
            val grid = Robolectric.buildActivity(ImageGridActivity::class.java, toGrid).setup().get().also { idle() }
            grid.findViewById<RecyclerView>(R.id.rv_images).getChildAt(0).findViewById<View>(R.id.iv_check).performClick()
            grid.findViewById<View>(R.id.tv_preview).performClick()
            val toPreview = shadowOf(grid).nextStartedActivityForResult.intent
            val preview = Robolectric.buildActivity(ChoosePicPreviewActivity::class.java, toPreview).setup().get()
            // Choosing the original here is why the sent picture's isOriginal is 1.
            preview.findViewById<View>(R.id.ll_origin).performClick()
            preview.findViewById<View>(R.id.tv_finish).performClick()
            // Results are handed back in reverse of the order the screens were opened, so each
            // screen's result is passed on after the screen above has handed it its own.
            shadowOf(grid).receiveResult(toPreview, Activity.RESULT_OK, shadowOf(preview).resultIntent)
            shadowOf(album).receiveResult(toGrid, Activity.RESULT_OK, shadowOf(grid).resultIntent)
            shadowOf(act).receiveResult(toAlbum, Activity.RESULT_OK, shadowOf(album).resultIntent)
        }.attachment as DCMPicAttachment
        assertEquals(1, picture.contentMsg.isOriginal)
        // The stored object matches the photo file byte for byte, so the original was uploaded
        // unchanged.
        assertArrayEquals(photo.readBytes(), stored(picture.contentMsg.sourceUrl))

        // 拍摄: the camera screen for this session sends its capture
        val capture = sends {
            tap(act.findViewById(R.id.action_take))
            val toCamera = shadowOf(act).nextStartedActivity
            // The camera screen is started for this chat's account and session type.
            assertEquals("u108" to SessionTypeEnum.P2P, toCamera.getStringExtra("account") to toCamera.getSerializableExtra("sessionType"))
            Robolectric.buildActivity(CameraActivity::class.java, toCamera).setup().get()
                .findViewById<ViewGroup>(R.id.jcameraview).getChildAt(1).performClick()
        }.attachment as DCMPicAttachment
        // The capture's local file and the stored object hold the same bytes.
        assertArrayEquals(File(capture.contentMsg.path).readBytes(), stored(capture.contentMsg.sourceUrl))

        // 文件: the document the system picker hands back
        val doc = File(app.getExternalFilesDir(null), "Download/季度报告.pdf").apply { parentFile!!.mkdirs(); writeText("revenue up 4%") }
        val file = sends {
            tap(act.findViewById(R.id.action_file))
            val toPicker = shadowOf(act).nextStartedActivityForResult.intent
            // The picker is asked for with ACTION_OPEN_DOCUMENT, and its result is delivered by
            // hand.
            assertEquals(Intent.ACTION_OPEN_DOCUMENT, toPicker.action)
            shadowOf(act).receiveResult(toPicker, Activity.RESULT_OK, Intent().setData(UnicornProvider.getUriForFile(app, doc)))
        }.attachment as DCMFileAttachment
        assertArrayEquals(doc.readBytes(), stored(file.contentMsg.sourceUrl))

        // each shows through its own holder
        val shown = rows(act).values.toList().takeLast(3)
        assertTrue(shown.take(2).all { it.findViewById<View>(R.id.iv_pic) != null })
        // the album picture is drawn from the address the app gave it
        val pic = shown[0].findViewById<ImageView>(R.id.iv_pic)
        // The centre pixel must land within 10 of each channel of the colour the photo was filled
        // with, leaving room for JPEG loss, and is polled until the image has loaded.
        waitFor("the picture from its address") {
            (pic.drawable as? BitmapDrawable)?.bitmap?.let { it.getPixel(it.width / 2, it.height / 2) }
                ?.let { Color.red(it) in 10..30 && Color.green(it) in 110..130 && Color.blue(it) in 190..210 } == true
        }
        // The file row shows the document's own name, non-ASCII characters included.
        assertEquals("季度报告.pdf", shown[2].text(R.id.tv_file_name))
    }
}
