/*
 * Exercises the bot template messages end to end under Robolectric. A JSON envelope is parsed into
 * a template attachment and delivered as a received message. It is then bound to its view holder,
 * and a click in the view sends a request message that is read back from the message store. Every
 * test relies on the setUp order: kit init, then account, then a host activity to inflate views
 * against. Tests share the process-wide SessionManager and message store, so each uses its own
 * exchange name and session id to keep stored messages apart.
 */
package com.qiyukf.unicorn.ysfkit.unicorn.ui

import android.app.Application
import android.os.Looper
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.netease.nimlib.SDKCache
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.netease.nimlib.session.MsgDBHelper
import com.netease.nimlib.ysf.YsfMessageBuilder
import com.netease.nimlib.ysf.YsfMessageReceiver
import com.qiyukf.unicorn.ysfkit.R
import com.qiyukf.unicorn.ysfkit.uikit.session.module.list.MsgAdapter
import com.qiyukf.unicorn.ysfkit.unicorn.api.Unicorn
import com.qiyukf.unicorn.ysfkit.unicorn.api.YSFOptions
import com.qiyukf.unicorn.ysfkit.unicorn.bot.BotNotifyAttachment
import com.qiyukf.unicorn.ysfkit.unicorn.bot.BotRequestAttachment
import com.qiyukf.unicorn.ysfkit.unicorn.protocol.attach.YsfAttachmentBase
import com.qiyukf.unicorn.ysfkit.unicorn.protocol.attach.bot.notification.ActionListTemplate
import com.qiyukf.unicorn.ysfkit.unicorn.protocol.attach.bot.notification.CardTemplate
import com.qiyukf.unicorn.ysfkit.unicorn.protocol.attach.bot.notification.FormNotifyTemplate
import com.qiyukf.unicorn.ysfkit.unicorn.protocol.attach.bot.notification.LogisticTemplate
import com.qiyukf.unicorn.ysfkit.unicorn.protocol.attach.bot.notification.TextNotifyTemplate
import com.qiyukf.unicorn.ysfkit.unicorn.protocol.attach.bot.request.FormRequestTemplate
import com.qiyukf.unicorn.ysfkit.unicorn.protocol.attach.bot.request.TextRequestTemplate
import com.qiyukf.unicorn.ysfkit.unicorn.session.SessionManager
import com.qiyukf.unicorn.ysfkit.unicorn.ui.viewholder.bot.TemplateHolderActionList
import com.qiyukf.unicorn.ysfkit.unicorn.ui.viewholder.bot.TemplateHolderCard
import com.qiyukf.unicorn.ysfkit.unicorn.ui.viewholder.bot.TemplateHolderFormNotify
import com.qiyukf.unicorn.ysfkit.unicorn.ui.viewholder.bot.TemplateHolderFormRequest
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BotTemplateTest {
    /**
     * Host for inflated views and dialogs; rebuilt before every test.
     */
    private lateinit var activity: FragmentActivity

    @Before
    fun setUp() {
        // Must run before any SessionManager or message-store call made by the tests.
        Unicorn.init(RuntimeEnvironment.getApplication(), "ysf-key", YSFOptions())
        // Sets the current account before any message is built, received or stored.
        SDKCache.setAccount("visitor")
        // setup() drives the activity through create, start and resume, so views inflated against
        // it and dialogs shown from it have a live window.
        activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    }

    /** The bot's template message, as the service delivers it to the chat. */
    private fun receive(exchange: String, sessionId: Long, template: String): IMMessage {
        // The template travels as a string field, not a nested object, so callers pass raw JSON
        // text. The sessionid should match the session the test opened with onSessionStart.
        val json = JSONObject().put("cmd", 602).put("type", "11").put("sessionid", sessionId).put("template", template)
        // parseAttachStr picks the attachment class from the template's id. For example, id
        // card_layout yields a CardTemplate, as the first test checks.
        val attachment = YsfAttachmentBase.parseAttachStr(json.toString())
        val message = YsfMessageBuilder.createCustomReceivedMessage(exchange, SessionTypeEnum.Ysf, null, attachment, System.currentTimeMillis())
        // Goes through the same receive path as a delivered message before any holder binds it.
        YsfMessageReceiver.receive(message)
        return message
    }

    /**
     * The tests rely on the newest stored message for the exchange being last; last() throws if
     * nothing is stored.
     */
    private fun lastSent(exchange: String) = MsgDBHelper.queryMessages(exchange, SessionTypeEnum.Ysf).last()

    @Test
    fun eachTemplateIdGivesItsClassAndAnUnknownIdStaysTheBotNotice() {
        // Same envelope as receive but with a fixed session id 1 and a chosen type, parsed without
        // delivery; the !! turns a null result into a test failure.
        fun parse(type: String, template: String) = YsfAttachmentBase.parseAttachStr(
            JSONObject().put("cmd", 602).put("type", type).put("sessionid", 1L).put("template", template).toString())!!
        // Compares exact classes, so a subclass of the expected template would fail the check.
        for ((id, type) in listOf("card_layout" to CardTemplate::class.java, "action_list" to ActionListTemplate::class.java,
                "bot_form" to FormNotifyTemplate::class.java, "order_logistic" to LogisticTemplate::class.java)) {
            assertEquals(type, parse("11", JSONObject().put("id", id).toString()).javaClass)
        }
        // type "01" is plain text, not JSON
        assertEquals("您好，请问有什么可以帮您", (parse("01", "您好，请问有什么可以帮您") as TextNotifyTemplate).label)
        // An id with no matching template falls back to the base BotNotifyAttachment rather than
        // null or an exception.
        assertEquals(BotNotifyAttachment::class.java, parse("11", JSONObject().put("id", "no_such_template").toString()).javaClass)
    }

    @Test
    fun cardTemplateShowsItsRowsAndItsActionSendsTheLabelToTheBot() {
        // Session 5 must be current; the action list test shows clicks are ignored once another
        // session has started on the exchange.
        SessionManager.getInstance().onSessionStart("shop-card", 5)
        // One card row, whose list is a grid of lines of cells, plus a card-level footer action
        // with its own label, target and params.
        val message = receive("shop-card", 5, """{"id":"card_layout","label":"最近订单",
            "list":[{"action":{"type":"block","label":"查这单","target":"order","params":"no=1"},"list":[[{"type":"text","value":"订单 A","align":"left","flag":1}]]}],
            "action":{"type":"block","label":"更多订单","target":"more","params":"page=2"}}""")
        assertTrue(message.attachment is CardTemplate)

        // getView inflates into the parent and must come before refresh, which fills that view
        // from the message.
        val holder = TemplateHolderCard()
        val view = holder.getView(MsgAdapter(), FrameLayout(activity))
        holder.refresh(message)
        assertEquals("最近订单", view.findViewById<TextView>(R.id.ysf_tv_bot_list_title).text.toString())
        val list = view.findViewById<ListView>(R.id.ysf_lv_bot_list)
        // The ListView has not been laid out, so the row is built straight from its adapter;
        // position 0 is the only row.
        val row = list.adapter.getView(0, null, list).findViewById<LinearLayout>(R.id.ysf_holder_card_container)
        // Cells are nested: the row container holds one LinearLayout per line, and each line holds
        // one TextView per cell, so (0, 0) is the first cell.
        val cell = (row.getChildAt(0) as LinearLayout).getChildAt(0) as TextView
        assertEquals("订单 A", cell.text.toString())

        // The footer carries the card-level action, not the row's, so its label is what gets sent
        // as a text request.
        view.findViewById<TextView>(R.id.ysf_bot_footer_text).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The main looper was idled first, so work the click posted there has run before the store
        // is read.
        val sent = lastSent("shop-card")
        assertEquals("更多订单", (sent.attachment as TextRequestTemplate).label)
        assertEquals(MsgStatusEnum.success, sent.status)
        // Round-tripping through toJson(true) and parseAttachStr shows target and params survive
        // serialisation, not only the in-memory object.
        val request = YsfAttachmentBase.parseAttachStr(sent.attachment.toJson(true)) as TextRequestTemplate
        // Expected values come from the footer action (more, page=2), never the row action (order,
        // no=1).
        assertEquals("more", (request.attachment as BotRequestAttachment).target)
        assertEquals("page=2", (request.attachment as BotRequestAttachment).params)
    }

    @Test
    fun actionListTemplateButtonsAnswerOnlyWhileTheirSessionIsOpen() {
        SessionManager.getInstance().onSessionStart("shop-actions", 9)
        // Each entry's button label is p_name; empty params are accepted.
        val message = receive("shop-actions", 9, """{"id":"action_list","label":"请选择",
            "list":[{"type":"block","p_name":"退货","target":"refund","params":""},{"type":"block","p_name":"换货","target":"exchange","params":""}]}""")
        assertTrue(message.attachment is ActionListTemplate)
        val holder = TemplateHolderActionList()
        val view = holder.getView(MsgAdapter(), FrameLayout(activity))
        holder.refresh(message)
        val buttons = view.findViewById<LinearLayout>(R.id.ysf_ll_action_list_action_container)
        // One button per list entry, in list order.
        assertEquals(2, buttons.childCount)
        // Index 1 is the second entry, so its p_name is the label expected in the sent request.
        buttons.getChildAt(1).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("换货", (lastSent("shop-actions").attachment as TextRequestTemplate).label)

        // Starting session 10 on the same exchange leaves the template tied to the old session 9.
        SessionManager.getInstance().onSessionStart("shop-actions", 10)
        // Count taken before the click; the unchanged count afterwards shows the stale button sent
        // nothing.
        val count = MsgDBHelper.queryMessages("shop-actions", SessionTypeEnum.Ysf).size
        buttons.getChildAt(0).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(count, MsgDBHelper.queryMessages("shop-actions", SessionTypeEnum.Ysf).size)
    }

    @Test
    fun formTemplateDialogChecksRequiredItemsAndSendsTheFilledForm() {
        SessionManager.getInstance().onSessionStart("shop-form", 6)
        // One required field and one optional one; the form-level params are carried into the
        // submitted request.
        val message = receive("shop-form", 6, """{"id":"bot_form","label":"请填写信息","params":"flow=1",
            "forms":[{"id":"name","label":"姓名","type":"text","required":1},{"id":"note","label":"备注","type":"text"}]}""")
        // Marks the uuid as a freshly received form before binding. The refresh then opens the
        // form dialog by itself, which is why the latest dialog is read without any click.
        TemplateHolderFormNotify.onReceiveFormMsg(message.uuid)
        val holder = TemplateHolderFormNotify()
        holder.getView(MsgAdapter(), FrameLayout(activity))
        holder.refresh(message)

        val dialog = ShadowDialog.getLatestDialog()
        val items = dialog.findViewById<LinearLayout>(R.id.ysf_message_form_window_item_container)
        // One item view per form field, in form order.
        assertEquals(2, items.childCount)
        dialog.findViewById<Button>(R.id.ysf_message_form_window_submit).performClick()
        // Submitting with the required first field empty shows that item's error, and the dialog
        // stays available for the second submit.
        assertEquals(android.view.View.VISIBLE, items.getChildAt(0).findViewById<TextView>(R.id.ysf_message_form_item_error).visibility)

        // The value holds an & and a trailing space; the assertions expect both gone, so the
        // stored value and the name= pair both read without them and the & cannot split the
        // params.
        items.getChildAt(0).findViewById<EditText>(R.id.ysf_message_form_item_input_edit).setText("张&三 ")
        dialog.findViewById<Button>(R.id.ysf_message_form_window_submit).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val sent = lastSent("shop-form")
        val form = sent.attachment as FormRequestTemplate
        assertEquals("张三", form.formItemList[0].stringValue)
        // Params are the template's params, then msgIdClient with the form message uuid, then
        // id=value per field joined by &. startsWith leaves room for the optional note field after
        // name.
        assertTrue((form.attachment as BotRequestAttachment).params.startsWith("flow=1&msgIdClient=${message.uuid}&name=张三"))
        // After a successful submit, the original notify message reports itself as committed.
        assertTrue((message.attachment as FormNotifyTemplate).hasCommit())

        // The sent request has its own holder, which lists each submitted field as a row showing
        // its value.
        val requestHolder = TemplateHolderFormRequest()
        val requestView = requestHolder.getView(MsgAdapter(), FrameLayout(activity))
        requestHolder.refresh(sent)
        val rows = requestView.findViewById<LinearLayout>(R.id.ysf_message_form_request_container)
        assertEquals("张三", rows.getChildAt(0).findViewById<TextView>(R.id.ysf_message_form_item_text_value).text.toString())
    }
}
