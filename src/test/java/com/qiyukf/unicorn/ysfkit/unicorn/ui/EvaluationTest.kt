/*
 * Drives the evaluation flow two ways: from the title-bar menu entry, which opens an
 * EvaluationDialog, and from the evaluation card in the chat, which submits in place. An
 * EvaluationConfig lists levels with a name, a value and optional tags. The chosen level's value,
 * tags and remark end up in a stored attachment carrying the session id. The menu path needs a
 * fixed order: config set for the exchange, session started, Evaluator wired to the panel and the
 * session manager, then enabled. Each submit is followed by idling the main looper before the
 * store or toasts are read.
 */
package com.qiyukf.unicorn.ysfkit.unicorn.ui

import android.app.Application
import android.os.Looper
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.fragment.app.FragmentActivity
import com.netease.nimlib.SDKCache
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.session.MsgDBHelper
import com.netease.nimlib.ysf.YsfMessageBuilder
import com.netease.nimlib.ysf.YsfMessageReceiver
import com.netease.nimlib.ysf.attach.AttachObjectParser
import com.qiyukf.unicorn.ysfkit.R
import com.qiyukf.unicorn.ysfkit.uikit.session.module.list.MsgAdapter
import com.qiyukf.unicorn.ysfkit.unicorn.api.Unicorn
import com.qiyukf.unicorn.ysfkit.unicorn.api.YSFOptions
import com.qiyukf.unicorn.ysfkit.unicorn.protocol.attach.YsfAttachmentBase
import com.qiyukf.unicorn.ysfkit.unicorn.protocol.attach.model.EvaluationConfig
import com.qiyukf.unicorn.ysfkit.unicorn.protocol.attach.notification.EvaluationBubbleAttachment
import com.qiyukf.unicorn.ysfkit.unicorn.protocol.attach.request.EvaluationAttachment
import com.qiyukf.unicorn.ysfkit.unicorn.session.EvaluationManager
import com.qiyukf.unicorn.ysfkit.unicorn.session.SessionManager
import com.qiyukf.unicorn.ysfkit.unicorn.ui.evaluate.EvaluationDialog
import com.qiyukf.unicorn.ysfkit.unicorn.ui.evaluate.Evaluator
import com.qiyukf.unicorn.ysfkit.unicorn.ui.menu.ActionMenuPanel
import com.qiyukf.unicorn.ysfkit.unicorn.ui.menu.MenuItem
import com.qiyukf.unicorn.ysfkit.unicorn.ui.viewholder.MsgViewHolderEvaluationBubble
import com.qiyukf.unicorn.ysfkit.unicorn.widget.flowlayout.TagFlowLayout
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EvaluationTest {
    private lateinit var activity: FragmentActivity

    @Before
    fun setUp() {
        // Must precede every SessionManager use in the tests.
        Unicorn.init(RuntimeEnvironment.getApplication(), "ysf-key", YSFOptions())
        SDKCache.setAccount("visitor")
        activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    }

    @Test
    fun titleBarEntryOpensTheDialogAndRecordsTheChosenScoreTagsAndRemark() {
        val exchange = "shop-eval"
        val config = EvaluationConfig()
        // parseObject fills the config from JSON: type 3 with three levels, where only the first
        // has tags and requires one.
        AttachObjectParser.parseObject(config, JSONObject("""{"type":3,"list":[
            {"name":"满意","value":100,"tagList":["回复快","耐心"],"tagRequired":1},{"name":"一般","value":60},{"name":"不满意","value":20}]}"""))
        // The config is registered for the exchange before onSessionStart. Session 77 is the id
        // the recorded evaluation must carry.
        SessionManager.getInstance().evaluationManager.setEvaluationConfig(exchange, config)
        SessionManager.getInstance().onSessionStart(exchange, 77)

        // Making the bar the content view attaches the panel's entry views to the activity window.
        val bar = FrameLayout(activity)
        activity.setContentView(bar)
        val evaluator = Evaluator(null, exchange)
        val panel = ActionMenuPanel(bar)
        panel.setEvaluator(evaluator)
        // The panel only reports clicks; this listener routes the EVALUATE item to the evaluator,
        // which opens the dialog.
        panel.setOnMenuItemClickListener { if (it.menuId == MenuItem.MenuId.EVALUATE) evaluator.onClick() }
        panel.setMenuList(listOf(MenuItem(MenuItem.MenuId.EVALUATE)))
        // Registered with the process-wide manager so the kit can update this entry after
        // submission; it is cleared at the end of the test.
        SessionManager.getInstance().evaluationManager.setEvaluator(evaluator)
        evaluator.setEnable(true)
        // The panel's first child is a LinearLayout with one view per menu item, so index 0 is the
        // EVALUATE entry.
        val entry = (bar.getChildAt(0) as LinearLayout).getChildAt(0)
        assertTrue(entry.isEnabled)
        entry.performClick()

        val dialog = ShadowDialog.getLatestDialog() as EvaluationDialog
        val tags = dialog.findViewById<TagFlowLayout>(R.id.ysf_evaluation_tag_layout)
        // The dialog starts on the first level, so its two tags are laid out as two children.
        assertEquals(2, tags.childCount)
        // this level asks for a tag: a submit without one is refused and nothing is sent
        val before = MsgDBHelper.queryMessages(exchange, SessionTypeEnum.Ysf).size
        dialog.findViewById<Button>(R.id.ysf_btn_submit).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("请选择标签", ShadowToast.getTextOfLatestToast())
        assertEquals(before, MsgDBHelper.queryMessages(exchange, SessionTypeEnum.Ysf).size)
        assertTrue(dialog.isShowing)
        // Selects only the second tag. No other level is chosen, so the score stays at the first
        // level's value 100.
        tags.getChildAt(1).performClick()
        dialog.findViewById<EditText>(R.id.ysf_evaluation_dialog_et_remark).setText("很好")
        dialog.findViewById<Button>(R.id.ysf_btn_submit).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val recorded = MsgDBHelper.queryMessages(exchange, SessionTypeEnum.Ysf).last().attachment as EvaluationAttachment
        assertEquals(100, recorded.evaluation)
        assertEquals(listOf("耐心"), recorded.tagList)
        assertEquals("很好", recorded.remarks)
        assertEquals(77L, recorded.sessionId)
        // A successful submit closes the dialog and records the exchange's last session as
        // evaluated.
        assertFalse(dialog.isShowing)
        assertEquals(Evaluator.STATE_COMPLETE, EvaluationManager.getLastSessionEvaluateState(exchange))
        // the kit brought the entry up to date: no second evaluation
        entry.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("当前状态不能评价", ShadowToast.getTextOfLatestToast())
        // Clears the evaluator from the shared manager so later tests don't reach this test's
        // views.
        SessionManager.getInstance().evaluationManager.setEvaluator(null)
    }

    @Test
    fun evaluationCardInTheChatSubmitsTheChosenLevelOnItsMessage() {
        val exchange = "shop-bubble"
        // Session 88 matches the sessionid inside the card's attachment.
        SessionManager.getInstance().onSessionStart(exchange, 88)
        // Type 2 config with two levels; only the second level, value 2, has a tag.
        val attachment = YsfAttachmentBase.parseAttachStr("""{"cmd":601,"sessionid":88,"config":{"type":2,"list":[
            {"name":"好","value":1},{"name":"差","value":2,"tagList":["太慢"]}]}}""") as EvaluationBubbleAttachment
        val message = YsfMessageBuilder.createCustomReceivedMessage(exchange, SessionTypeEnum.Ysf, null, attachment, System.currentTimeMillis())
        YsfMessageReceiver.receive(message)

        val holder = MsgViewHolderEvaluationBubble()
        val view = holder.getView(MsgAdapter(), FrameLayout(activity))
        holder.refresh(message)
        // The radio group's children follow config order, so index 1 picks the second level, and
        // its single tag is then child 0 of the tag layout.
        view.findViewById<LinearLayout>(R.id.ysf_evaluation_bubble_radio_group).getChildAt(1).performClick()
        view.findViewById<TagFlowLayout>(R.id.ysf_evaluation_bubble_tag_layout).getChildAt(0).performClick()
        val submit = view.findViewById<Button>(R.id.ysf_btn_evaluator_bubble_submit)
        submit.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // Read back by uuid, so the result is checked on the card's own stored message.
        val stored = MsgDBHelper.queryMessageByUuid(message.uuid).attachment as EvaluationBubbleAttachment
        assertEquals(2, stored.evaluation)
        assertEquals(listOf("太慢"), stored.tagList)
        assertTrue(stored.isClickEvaluator)
        // After submitting, the button is disabled and relabelled as complete, so the card cannot
        // be submitted again.
        assertFalse(submit.isEnabled)
        assertEquals(activity.getString(R.string.ysf_evaluation_complete), submit.text.toString())
    }
}
