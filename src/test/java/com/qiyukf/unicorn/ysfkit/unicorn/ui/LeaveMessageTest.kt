/*
 * Fills in the leave-message screen and checks what it stores. The fields arrive as JSON text: one
 * is typed directly, and one is a choice that opens LeaveMsgCustomFieldMenuActivity for a result.
 * Robolectric does not pass results between separately built activities, so the menu's result is
 * fed back by hand with receiveResult. Submitting from the title bar stores a
 * LeaveMessageLocalAttachment whose field JSON holds each value in field order, and finishes the
 * screen.
 */
package com.qiyukf.unicorn.ysfkit.unicorn.ui

import android.app.Activity
import android.app.Application
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.netease.nimlib.SDKCache
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.session.MsgDBHelper
import com.qiyukf.unicorn.ysfkit.R
import com.qiyukf.unicorn.ysfkit.unicorn.api.Unicorn
import com.qiyukf.unicorn.ysfkit.unicorn.api.YSFOptions
import com.qiyukf.unicorn.ysfkit.unicorn.protocol.attach.notification.LeaveMessageLocalAttachment
import com.qiyukf.unicorn.ysfkit.unicorn.ui.activity.LeaveMessageActivity
import com.qiyukf.unicorn.ysfkit.unicorn.ui.activity.LeaveMsgCustomFieldMenuActivity
import org.json.JSONArray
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
class LeaveMessageTest {

    @Test
    fun leaveMessageSendsTheTypedFieldAndTheChoicePickedFromTheMenu() {
        Unicorn.init(RuntimeEnvironment.getApplication(), "ysf-key", YSFOptions())
        SDKCache.setAccount("visitor")
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        LeaveMessageActivity.start(host, "shop-leave", """[{"id":"name","name":"称呼","type":0,"required":1},
            {"id":"kind","name":"类型","type":1,"options":["咨询","投诉"]}]""")
        val screen = Robolectric.buildActivity(LeaveMessageActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        // Each field's input sits two levels below the shared container, so the first input's
        // grandparent holds every field row in order.
        val inputs = screen.findViewById<View>(R.id.ysf_leave_msg_field_input).parent.parent as LinearLayout
        inputs.getChildAt(0).findViewById<EditText>(R.id.ysf_leave_msg_field_input).setText("李先生")
        // Row 0 holds the typed field's input and row 1 the choice field's view.
        val choice = inputs.getChildAt(1).findViewById<TextView>(R.id.ysf_leave_msg_field_choice)
        choice.performClick()

        // The choice click started the menu for a result; that request's intent is reused to build
        // the menu.
        val request = shadowOf(screen).nextStartedActivityForResult
        val menu = Robolectric.buildActivity(LeaveMsgCustomFieldMenuActivity::class.java, request.intent).setup().get()
        // The menu's ListView is found by walking the window's view tree.
        val list = findList(menu.window.decorView as ViewGroup)
        val first = list.adapter.getView(0, null, list)
        // Before any pick, the first option shows as checked.
        assertEquals(View.VISIBLE, first.findViewById<View>(R.id.ysf_leave_msg_menu_item_check).visibility)
        // Picking position 1 chooses the second option and ends the menu with RESULT_OK.
        list.performItemClick(list.adapter.getView(1, null, list), 1, 1)
        val result = shadowOf(menu)
        assertEquals(Activity.RESULT_OK, result.resultCode)
        shadowOf(screen).receiveResult(request.intent, result.resultCode, result.resultIntent)
        assertEquals("投诉", choice.text.toString())

        // The submit action is the first view in the title bar's actions layout.
        val submit = screen.findViewById<LinearLayout>(R.id.ysf_title_bar_actions_layout).getChildAt(0)
        submit.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val record = MsgDBHelper.queryMessages("shop-leave", SessionTypeEnum.Ysf).last().attachment as LeaveMessageLocalAttachment
        val fields = JSONArray(record.fieldJsonArrayStr)
        assertEquals("李先生", fields.getJSONObject(0).getString("value"))
        assertEquals("投诉", fields.getJSONObject(1).getString("value"))
        assertTrue(screen.isFinishing)
    }

    /**
     * Depth-first search for the first ListView. A subtree without one makes firstNotNullOf throw,
     * which runCatching turns into null so the search moves on; the top-level call still throws if
     * no list exists at all.
     */
    private fun findList(group: ViewGroup): ListView = (0 until group.childCount).map { group.getChildAt(it) }
        .firstNotNullOf { it as? ListView ?: (it as? ViewGroup)?.let { g -> runCatching { findList(g) }.getOrNull() } }
}
