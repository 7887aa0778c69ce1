/*
 * Navigates the ARouter path for the user info screen with an accid. It checks that
 * UserInfoActivity receives the routed key and shows the colleague's name, work number, email and
 * department path from the test server. It also checks that the send message button starts
 * P2PMessageActivity for that account and finishes the info screen.
 */
package com.galdarix.haibian.ui.addressbook

import android.widget.LinearLayout
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.galdarix.dcmsdk.TestServer
import com.galdarix.haibian.R
import com.galdarix.haibian.ui.waitFor
import com.netease.nim.uikit.business.session.activity.P2PMessageActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class UserInfoActivityTest {

    @Test
    fun theRouteShowsTheColleagueAndTheMessageButtonOpensTheChat() {
        // signIn's result is cast to Application so it can serve as both the navigation context
        // and the target of shadowOf.
        val app = TestServer.signIn("13800000001") as android.app.Application
        ARouter.getInstance().build("/dcm/user/info").withString("accid", "u105").navigation(app)
        // The route may start its screen after navigation returns. peekNextStartedActivity waits
        // without taking the intent, which the next line takes.
        waitFor("the route to start a screen") { shadowOf(app).peekNextStartedActivity() != null }
        val opened = shadowOf(app).nextStartedActivity
        assertEquals(UserInfoActivity::class.java.name, opened.component?.className)

        // Built from the routed intent, so the accid extra reaches the injector.
        val act = Robolectric.buildActivity(UserInfoActivity::class.java, opened).setup().get()
        // the injector has put the routed key in place
        assertEquals("u105", act.accid)
        val name = act.findViewById<TextView>(R.id.tv_name)
        // The name stays empty until the colleague's record comes back, so its text marks that the
        // screen has been filled.
        waitFor("the colleague's record") { name.text.isNotEmpty() }
        assertEquals("陈静", name.text.toString())
        // For this record the work number field is expected to show the same text as the name.
        assertEquals("陈静", act.findViewById<TextView>(R.id.tv_work_no).text.toString())
        assertEquals("u105@mail.example", act.findViewById<TextView>(R.id.tv_email).text.toString())
        // Only the first row of the department list is checked, and it shows the company and
        // department path joined by a slash.
        val departments = act.findViewById<LinearLayout>(R.id.ll_department)
        assertEquals("星河制造/市场部",
            departments.getChildAt(0).findViewById<TextView>(R.id.tv_department).text.toString())

        act.findViewById<android.view.View>(R.id.ll_send_msg).performClick()
        val chat = shadowOf(act).nextStartedActivity
        assertEquals(P2PMessageActivity::class.java.name, chat.component?.className)
        // The chat is opened for the same account that was routed to the info screen.
        assertEquals("u105", chat.getStringExtra("account"))
        // The info screen finishes itself once the chat has been started.
        assertTrue(act.isFinishing)
    }
}
