/*
 * Tests the chat's input, mention picking, phone-number spans and long-press menu by following a
 * user's path: sign in, a message is received, the main screen's message list is shown, and the
 * session is tapped. chatAfterReceiving performs that path and returns the chat activity built
 * from the intent the tap started. children lays a RecyclerView out by hand so its rows exist to
 * be read, and texts flattens a row's strings for matching. The accounts, team members and display
 * names come from the signed-in server's seeded data.
 */
package com.galdarix.haibian.nimusage.session

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.galdarix.dcmsdk.TestServer
import com.galdarix.haibian.R
import com.galdarix.haibian.nimusage.DemoCache
import com.galdarix.haibian.ui.main.MainActivity
import com.galdarix.haibian.ui.messagelist.MessageListFragment
import com.netease.nim.uikit.business.ait.selector.model.AitSelectedUserActivity
import com.netease.nim.uikit.business.session.activity.P2PMessageActivity
import com.netease.nim.uikit.business.session.activity.TeamMessageActivity
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.auth.AuthService
import com.netease.nimlib.sdk.auth.LoginInfo
import com.netease.nimlib.sdk.msg.MessageBuilder
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.session.IMMessageImpl
import com.netease.nimlib.session.MsgDBHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The chat's input and pop-ups, reached as a user does: sign in, the message list, a session. */
@RunWith(RobolectricTestRunner::class)
class ChatInputAndMenusTest {

    /**
     * Runs the main looper's queued work so posted UI updates land before the test reads views.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Polls done and runs main-looper work between checks, failing with the given label after 10
     * seconds; the short sleep lets background threads make progress between idles.
     */
    private fun waitFor(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            idle()
            Thread.sleep(20)
        }
    }

    /**
     * The list is measured and laid out at 720 by 4000 so that it binds its rows; rows that fall
     * beyond that height are not returned.
     */
    private fun RecyclerView.children(): List<View> {
        measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 720, 4000)
        return (0 until childCount).map { getChildAt(it) }
    }

    /**
     * Recurses through groups and collects each TextView's text in child order; an EditText is a
     * TextView, so typed content counts too, and any other leaf view adds nothing.
     */
    private fun View.texts(): List<String> = when (this) {
        is TextView -> listOf(text.toString())
        is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
        else -> emptyList()
    }

    /** Someone's text arrives in the session; main opens on the message list; tapping the session opens its chat. */
    private fun <T : P2PMessageActivity> chatAfterReceiving(screen: Class<T>, session: String, type: SessionTypeEnum, name: String,
                                                            from: String, text: String): T {
        TestServer.signIn("13800000001")
        // IM login uses the same account set in DemoCache, so the app and the IM session agree on
        // who is signed in.
        NIMClient.getService(AuthService::class.java).login(LoginInfo("u101", "t"))
        DemoCache.setAccount("u101")
        val m = MessageBuilder.createTextMessage(session, type, text) as IMMessageImpl
        m.fromAccount = from
        // Timestamped ten minutes ahead so this message is the newest in its session whatever the
        // seed holds.
        m.time = System.currentTimeMillis() + 600_000
        MsgDBHelper.receive(m)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The message tab's fragment is created asynchronously, so the test waits until its view
        // exists before reading the list.
        waitFor("the message tab") { main.supportFragmentManager.fragments.any { it is MessageListFragment && it.view != null } }
        val list = main.supportFragmentManager.fragments.filterIsInstance<MessageListFragment>().single().requireView()
        // first throws if no row carries the expected nickname, so a session missing from the list
        // fails here.
        list.findViewById<RecyclerView>(R.id.recycler_view).children()
            .first { it.findViewById<TextView>(R.id.tv_nickname).text.toString() == name }.performClick()
        // The tap only records the intent it starts; the test checks which screen it names and
        // then builds that screen from the same intent.
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(screen.name, intent.component?.className)
        return Robolectric.buildActivity(screen, intent).setup().get().also { idle() }
    }

    /** The shown row of the chat's last message. */
    private fun lastRow(chat: P2PMessageActivity) = chat.findViewById<RecyclerView>(R.id.messageListView).children().last()

    @Test
    fun mentionsPickedAfterAtAreSentForThePeopleLeftInTheSelectedList() {
        // 研发周会 (6001): 阿伟 (signed in) with 娜娜, 王磊 and 刘洋
        val chat = chatAfterReceiving(TeamMessageActivity::class.java, "6001", SessionTypeEnum.Team, "研发周会", "u102", "开会吗")
        val input = chat.findViewById<EditText>(R.id.editTextMessage)
        fun mention(name: String) {
            // Typing @ in a team chat opens the member picker; each time it lists the other three
            // members, including ones already picked.
            input.text.append("@")
            idle()
            val dialog = ShadowDialog.getLatestDialog() as AlertDialog
            val names = (0 until dialog.listView.adapter.count).map { dialog.listView.adapter.getItem(it).toString() }
            assertEquals(setOf("娜娜", "王磊", "刘洋"), names.toSet())
            // The member is picked by its position in the adapter, so the list order does not
            // matter.
            dialog.listView.performItemClick(null, names.indexOf(name), 0)
            idle()
        }
        mention("娜娜")
        mention("王磊")
        val count = chat.findViewById<TextView>(R.id.tv_ait_count)
        // After two picks the input holds both mentions, each followed by a space, and the count
        // reads @2.
        assertEquals("@娜娜 @王磊 " to "@2", input.text.toString() to count.text.toString())

        // the count opens the chosen people; 娜娜 is taken off and the list comes back with 王磊 only
        count.performClick()
        // Tapping the count starts the selected-people screen for a result, which the test builds
        // from the recorded request.
        val request = shadowOf(chat).nextStartedActivityForResult
        val selected = Robolectric.buildActivity(AitSelectedUserActivity::class.java, request.intent).setup().get()
        val rows = selected.findViewById<RecyclerView>(R.id.rv_user_list).children()
        assertEquals(listOf("娜娜", "王磊"), rows.map { it.findViewById<TextView>(R.id.tv_name).text.toString() })
        // Row 0 is the first person picked; removing it leaves only the second.
        rows[0].findViewById<View>(R.id.tv_remove).performClick()
        selected.findViewById<View>(R.id.iv_back).performClick()
        // The result is handed back by hand, with the screen's own result code and intent, because
        // the test runs the two activities separately.
        shadowOf(chat).receiveResult(request.intent, shadowOf(selected).resultCode, shadowOf(selected).resultIntent)
        assertEquals("@1", count.text.toString())

        input.text.append("十点")
        chat.findViewById<View>(R.id.buttonSendMessage).performClick()
        idle()
        // Worked example: the removed mention stays in the sent content as plain text, while the
        // remaining one is encoded with its account, as in @[王磊](u103).
        assertEquals("@娜娜 @[王磊](u103) 十点", chat.panel.items.last().content)
        assertEquals(View.GONE, count.visibility)
        // The shown row turns the encoded mention back into a plain @name.
        assertTrue("@娜娜 @王磊 十点" in lastRow(chat).texts())
    }

    @Test
    fun aPhoneNumberInATextOffersCopyAndCall() {
        val chat = chatAfterReceiving(P2PMessageActivity::class.java, "u104", SessionTypeEnum.P2P, "刘洋", "u104", "新号码 13912345678 有事打")
        val body = lastRow(chat).findViewById<TextView>(R.id.nim_message_item_text_body)
        val text = body.text as Spanned
        // Exactly one clickable span is expected, and it must cover only the eleven-digit number,
        // not the words around it.
        val span = text.getSpans(0, text.length, ClickableSpan::class.java).single()
        assertEquals("13912345678", text.subSequence(text.getSpanStart(span), text.getSpanEnd(span)).toString())
        // Clicks the span and returns the newest popup's content; it is called again for the
        // second option so that option is clicked on a fresh sheet.
        fun sheet(): View {
            span.onClick(body)
            return shadowOf(chat.application).latestPopupWindow.contentView
        }

        val options = sheet()
        assertEquals("13912345678可能是一个电话号码，你可以", options.findViewById<TextView>(R.id.tv_title).text.toString())
        // The second option copies the number, which the clipboard's primary clip then holds as
        // plain text.
        options.findViewById<View>(R.id.bottom_opt_2).performClick()
        val clip = (chat.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!
        assertEquals("13912345678", clip.getItemAt(0).text.toString())

        // The first option opens a second popup that offers to call the number.
        sheet().findViewById<View>(R.id.bottom_opt_1).performClick()
        val call = shadowOf(chat.application).latestPopupWindow.contentView
        assertEquals("呼叫 13912345678", call.findViewById<TextView>(R.id.tv_phone).text.toString())
        call.findViewById<View>(R.id.call_phone).performClick()
        val dial = shadowOf(chat).nextStartedActivity
        // The final button starts a dial intent with a tel URI, which opens the dialer rather than
        // placing the call.
        assertEquals(Intent.ACTION_DIAL to "tel:13912345678", dial.action to dial.dataString)
    }

    @Test
    fun deleteFromTheLongPressMenuTakesTheMessageOffTheList() {
        val chat = chatAfterReceiving(P2PMessageActivity::class.java, "u106", SessionTypeEnum.P2P, "杨帆", "u106", "这条删掉")
        val message = chat.panel.items.last()
        // A long press on the message content opens the message menu as a popup window.
        lastRow(chat).findViewById<View>(R.id.message_item_content).performLongClick()
        val menu = shadowOf(chat.application).latestPopupWindow
        (menu.contentView as RecyclerView).children().first { "删除" in it.texts() }.performClick()
        idle()
        // The deletion is checked in both the panel's items and the rows on screen.
        assertTrue(chat.panel.items.none { it.uuid == message.uuid })
        assertTrue(chat.findViewById<RecyclerView>(R.id.messageListView).children().none { "这条删掉" in it.texts() })
    }
}
