/*
 * Drives the customer-service kit's own view holders and dialogs end to end under Robolectric, and
 * prints what each one sends back instead of asserting it. `deliver` wraps a JSON attachment into
 * a received custom message for the session fixed by `exchange` and `sessionId`, and `bot` narrows
 * that to bot templates. Whatever the run reads back afterwards comes from MsgDBHelper. The setup
 * in `run` must come first: test server, kit init, login, staff info and session start, because
 * the holders and the evaluator work inside that session. Four steps then follow in order: a bot
 * card, a product list, an evaluation invitation, and finally a click on the title-bar evaluation
 * entry after the evaluation was submitted.
 */
package com.galdarix.haibian

import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.galdarix.dcmsdk.TestServer
import com.netease.nimlib.SDKCache
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.auth.AuthService
import com.netease.nimlib.sdk.auth.LoginInfo
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.netease.nimlib.session.MsgDBHelper
import com.netease.nimlib.ysf.YsfMessageBuilder
import com.netease.nimlib.ysf.YsfMessageReceiver
import com.qiyukf.unicorn.ysfkit.R
import com.qiyukf.unicorn.ysfkit.uikit.session.module.list.MsgAdapter
import com.qiyukf.unicorn.ysfkit.unicorn.api.Unicorn
import com.qiyukf.unicorn.ysfkit.unicorn.api.YSFOptions
import com.qiyukf.unicorn.ysfkit.unicorn.bot.BotRequestAttachment
import com.qiyukf.unicorn.ysfkit.unicorn.model.StaffManager
import com.qiyukf.unicorn.ysfkit.unicorn.protocol.attach.YsfAttachmentBase
import com.qiyukf.unicorn.ysfkit.unicorn.protocol.attach.bot.notification.DrawerListTemplate
import com.qiyukf.unicorn.ysfkit.unicorn.protocol.attach.bot.request.TextRequestTemplate
import com.qiyukf.unicorn.ysfkit.unicorn.protocol.attach.request.EvaluationAttachment
import com.qiyukf.unicorn.ysfkit.unicorn.session.SessionManager
import com.qiyukf.unicorn.ysfkit.unicorn.ui.botproductlist.BotProductDetailDoneDialog
import com.qiyukf.unicorn.ysfkit.unicorn.ui.botproductlist.ProductAndOrderListDialog
import com.qiyukf.unicorn.ysfkit.unicorn.ui.evaluate.EvaluationDialog
import com.qiyukf.unicorn.ysfkit.unicorn.ui.evaluate.Evaluator
import com.qiyukf.unicorn.ysfkit.unicorn.ui.menu.ActionMenuPanel
import com.qiyukf.unicorn.ysfkit.unicorn.ui.menu.MenuItem
import com.qiyukf.unicorn.ysfkit.unicorn.ui.viewholder.MsgViewHolderEventEvaluator
import com.qiyukf.unicorn.ysfkit.unicorn.ui.viewholder.bot.TemplateHolderCard
import com.qiyukf.unicorn.ysfkit.unicorn.widget.ViewPagerFixed
import com.qiyukf.unicorn.ysfkit.unicorn.widget.flowlayout.TagFlowLayout
import org.json.JSONObject
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * The customer-service kit example (not part of the test run): `mvn -B -o test -Dtest=ServiceKitExample`.
 * The kit that loads com.qiyukf.unicorn.ysfkit can't be had, so this plays its part and no more:
 * it starts the app's context as AppStart does, opens a service session through the kit's stand-in
 * (session and staff in the IM stand-in), delivers a bot card, a product list and an evaluation
 * invitation to the kit's own holders and dialogs, evaluates, and prints what those parts sent back.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class ServiceKitExample {
    /**
     * Staff account the whole run is keyed on: message building, staff info, session start, the
     * evaluator and every DB query use it, so they must all name the same account.
     */
    private val exchange = "haibian-service"
    /**
     * Written into every delivered attachment by deliver and read back as the evaluation's
     * sessionId in step 3, which ties the printed evaluation to the session started in run.
     */
    private val sessionId = 1001L

    /** A message of the service's side, delivered to the session as the IM SDK delivers it. */
    private fun deliver(json: JSONObject): IMMessage {
        // json.put changes the caller's object and returns it, so the sessionid key is added to
        // the passed JSON before its text is parsed into the attachment the holders later read.
        val message = YsfMessageBuilder.createCustomReceivedMessage(exchange, SessionTypeEnum.Ysf, null,
            YsfAttachmentBase.parseAttachStr(json.put("sessionid", sessionId).toString()), System.currentTimeMillis())
        // Passed through the kit's receiver so the message is stored in the session as a pushed
        // one would be; returning it lets callers refresh holders with it and look it up by uuid.
        YsfMessageReceiver.receive(message)
        return message
    }

    /**
     * Every bot message shares this fixed envelope and only the template differs; the template
     * goes in as a string, so its keys are parsed along with the attachment.
     */
    private fun bot(template: String) = deliver(JSONObject().put("cmd", 602).put("type", "11").put("template", template))

    /**
     * Runs the main looper's queued work; clicks whose sending or UI work is posted need this
     * before their results are read.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun run() {
        // Runs first because the application it returns is what the kit is initialised with on the
        // next line.
        val app = TestServer.start()
        Unicorn.init(app, "ysf-key", YSFOptions())
        NIMClient.getService(AuthService::class.java).login(LoginInfo("visitor-13800000001", "ysf-token"))
        (SDKCache.getYsfUserPorvider() as StaffManager).saveStaffInfo(exchange, "海边客服 小贝", "")
        // Starts the session under the same id that deliver stamps into every attachment.
        SessionManager.getInstance().onSessionStart(exchange, sessionId)
        // The name is read back through the same user provider that was just written to, so the
        // print shows the staff info saved above.
        println("session $exchange #$sessionId with " + SDKCache.getYsfUserPorvider().getUserInfo(exchange).name)
        // Hosts the title bar and is the context for every holder and dialog created below.
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

        // title bar: the evaluation entry, as the session screen sets it up
        val bar = FrameLayout(activity)
        activity.setContentView(bar)
        // One evaluator is shared by the menu panel, the click listener and the session's
        // evaluation manager, so the evaluation submitted in step 3 is what the entry sees in step
        // 4.
        val evaluator = Evaluator(null, exchange)
        ActionMenuPanel(bar).apply {
            setEvaluator(evaluator)
            // Only the EVALUATE item forwards to the evaluator; a click on any other menu id does
            // nothing.
            setOnMenuItemClickListener { if (it.menuId == MenuItem.MenuId.EVALUATE) evaluator.onClick() }
            setMenuList(listOf(MenuItem(MenuItem.MenuId.EVALUATE)))
        }
        SessionManager.getInstance().evaluationManager.setEvaluator(evaluator)
        // Enabled only after it is registered with the panel and the session, so the entry starts
        // out offering an evaluation.
        evaluator.setEnable(true)
        // Depends on the panel's layout: the bar's first child is a LinearLayout whose first child
        // is the single menu item set above; a different layout makes this cast or lookup fail.
        val entry = (bar.getChildAt(0) as LinearLayout).getChildAt(0)
        // Kept as a lambda rather than a value, so each print reads the icon's current level
        // instead of the level at setup.
        val entryLevel = { entry.findViewById<ImageView>(R.id.ysf_action_menu_icon).drawable.level }
        println("title-bar entry: evaluation offered (icon level ${entryLevel()})")

        // 1. a bot card: its footer action goes back to the bot
        val card = TemplateHolderCard()
        // The holder's view has to exist before refresh binds a message to it.
        val cardView = card.getView(MsgAdapter(), FrameLayout(activity))
        card.refresh(bot("""{"id":"card_layout","label":"最近订单",
            "list":[{"list":[[{"type":"text","value":"帆布鞋 ¥99 待发货","align":"left","flag":1}]]}],
            "action":{"type":"block","label":"更多订单","target":"more","params":"page=2"}}"""))
        println("bot card: " + cardView.findViewById<TextView>(R.id.ysf_tv_bot_list_title).text)
        // The footer's click is expected to send a request to the bot; idle lets any posted work
        // finish before the DB is read.
        cardView.findViewById<TextView>(R.id.ysf_bot_footer_text).performClick()
        idle()
        // The newest stored message of the session is taken to be the footer's request; anything
        // stored after the click would break this cast.
        val request = MsgDBHelper.queryMessages(exchange, SessionTypeEnum.Ysf).last().attachment as TextRequestTemplate
        println("  sent back: '" + request.label + "' -> target " + (request.attachment as BotRequestAttachment).target +
            ", params " + (request.attachment as BotRequestAttachment).params)

        // 2. a product list: the picked product comes back from the confirm dialog
        val drawer = bot("""{"id":"drawer_list","tab_id":"all","tabs":[{"tab_id":"all","tab_name":"全部","list":[
            {"p_item_type":"0","p_title":"帆布鞋","p_attr_1":"¥99","p_attr_3":"待发货","type":"block","target":"order"},
            {"p_item_type":"0","p_title":"草帽","p_attr_1":"¥19","p_attr_3":"已签收","type":"block","target":"order"}]}]}""")
        // The dialog is built from the delivered template's tabs, so the two entries of the one
        // tab become its two products.
        val products = ProductAndOrderListDialog(activity, (drawer.attachment as DrawerListTemplate).tabList, "我的订单", "暂无订单")
        products.setClickCallback { println("  sent back: product '" + it.p_title + "' " + it.p_attr_1 + " (" + it.p_attr_3 + ")") }
        products.show()
        val pager = products.findViewById<ViewPagerFixed>(R.id.ysf_vp_dialog_product_list)
        // The pager is measured and laid out by hand so it builds its first page before that page
        // is read; the sizes only need to be non-zero and exact.
        pager.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY))
        pager.layout(0, 0, 720, 1000)
        idle()
        // The first page is a FrameLayout that wraps the list; its adapter is expected to count 2,
        // one for each product in the template.
        val list = (pager.getChildAt(0) as FrameLayout).getChildAt(0) as ListView
        println("product list: " + list.adapter.count + " items")
        // Position 1 is the second product; clicking its info row opens the confirm dialog, and
        // that dialog's done button fires the click callback that prints the product.
        list.adapter.getView(1, null, list).findViewById<View>(R.id.ysf_item_bot_product_info_parent).performClick()
        (ShadowDialog.getLatestDialog() as BotProductDetailDoneDialog).findViewById<View>(R.id.ysf_tv_dialog_bot_product_detail_done).performClick()
        // Cancelled so the product dialog does not stay open behind the evaluation dialog in the
        // next step.
        products.cancel()

        // 3. an evaluation invitation: its button opens the evaluation dialog
        val invitation = deliver(JSONObject().put("cmd", 600).put("message", "请您对本次服务进行评价").put("config", JSONObject("""{"type":3,"list":[
            {"name":"满意","value":100,"tagList":["回复快","耐心"]},{"name":"一般","value":60,"tagList":["等待久","不够专业"]},{"name":"不满意","value":20}]}""")))
        val holder = MsgViewHolderEventEvaluator()
        val inviteView = holder.getView(MsgAdapter(), FrameLayout(activity))
        holder.refresh(invitation)
        val button = inviteView.findViewById<Button>(R.id.ysf_btn_msg_event_base)
        println("invitation: " + inviteView.findViewById<TextView>(R.id.ysf_tv_msg_event_base_title).text + " [" + button.text + "]")
        // The button opens the evaluation dialog, which becomes the latest dialog cast below.
        button.performClick()
        val dialog = ShadowDialog.getLatestDialog() as EvaluationDialog
        // Clicks the second choice of the radio group; the tag layout then offers that choice's
        // tags, and tag child 0 is the one selected.
        dialog.findViewById<LinearLayout>(R.id.ysf_evaluation_dialog_radio_group).getChildAt(1).performClick()
        val tags = dialog.findViewById<TagFlowLayout>(R.id.ysf_evaluation_tag_layout)
        tags.getChildAt(0).performClick()
        println("  chose " + dialog.findViewById<TextView>(R.id.ysf_tv_evaluator_select_score).text + ", tag " +
            (tags.getChildAt(0).findViewById<TextView>(R.id.ysf_tag_text)).text)
        dialog.findViewById<Button>(R.id.ysf_btn_submit).performClick()
        // Submitting may post its work, so the looper is idled before the stored message is read.
        idle()
        // The evaluation is read from the invitation's own stored message, looked up by uuid,
        // rather than from a newer message.
        val evaluated = MsgDBHelper.queryMessageByUuid(invitation.uuid).attachment as EvaluationAttachment
        println("  sent back: evaluation " + evaluated.evaluation + " tags " + evaluated.tagList + " for session #" + evaluated.sessionId)
        // The holder is refreshed with the stored copy so the button shows the state after the
        // evaluation rather than the state at delivery.
        holder.refresh(MsgDBHelper.queryMessageByUuid(invitation.uuid))
        println("  invitation now [" + button.text + "], enabled " + button.isEnabled)

        // 4. the title-bar entry after the evaluation
        entry.performClick()
        idle()
        println("title-bar entry (icon level ${entryLevel()}): " + ShadowToast.getTextOfLatestToast())
        // SessionManager is a process-wide singleton, so the evaluator is cleared to keep it from
        // outliving this run.
        SessionManager.getInstance().evaluationManager.setEvaluator(null)
    }
}
