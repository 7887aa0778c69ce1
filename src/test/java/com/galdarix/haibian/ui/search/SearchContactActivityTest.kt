/*
 * Drives the contact search screen under Robolectric, from the launch intent to opening a chat. A
 * plain host activity calls the static start, and the recorded intent is replayed into a real
 * SearchContactActivity. The result list is reached through the SearchFragment's child
 * SearchContactFragment. Searching a name, clearing the query, searching again and tapping a row
 * all share that one list and input, so the steps must run in this order. Each step pumps the main
 * looper until the views settle.
 */
package com.galdarix.haibian.ui.search

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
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
class SearchContactActivityTest {

    @Test
    fun aNameFindsTheColleagueAnEmptyQueryShowsNothingAndATapOpensTheChat() {
        // The search needs a signed-in seed user and a running server to query.
        TestServer.signIn("13800000001")
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // start only records an intent on the host, so the test replays nextStartedActivity to
        // give the screen exactly the extras start built.
        SearchContactActivity.start(host, "2_001")
        val act = Robolectric.buildActivity(SearchContactActivity::class.java, shadowOf(host).nextStartedActivity)
            .setup().get()
        // Idling commits the pending fragment transactions, so the nested fragments exist before
        // they are looked up.
        shadowOf(Looper.getMainLooper()).idle()
        // Each single() throws if no matching fragment or more than one is attached.
        val contacts = act.supportFragmentManager.fragments.filterIsInstance<SearchFragment>().single().childFragmentManager.fragments
            .filterIsInstance<SearchContactFragment>().single().requireView()
        val list = contacts.findViewById<RecyclerView>(R.id.rv_content)
        val input = act.findViewById<EditText>(R.id.et_input)

        input.setText("陈静")
        // Results arrive asynchronously, so the looper is pumped until rows are bound.
        waitFor("the search result") { list.childCount > 0 }
        assertEquals(View.VISIBLE, list.visibility)
        assertEquals(listOf("陈静"), (0 until list.childCount).map {
            list.getChildAt(it).findViewById<TextView>(R.id.tv_name).text.toString()
        })

        // An empty query hides both the list and the empty-result text rather than showing "no
        // results".
        input.setText("")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.GONE, list.visibility)
        assertEquals(View.GONE, contacts.findViewById<View>(R.id.tv_empty).visibility)

        // a tap on a found colleague opens the chat with them and closes the search
        input.setText("陈静")
        // The list was GONE after the clear, so its visibility is awaited as well as its rows.
        waitFor("the search result again") { list.visibility == View.VISIBLE && list.childCount > 0 }
        list.getChildAt(0).performClick()
        val chat = shadowOf(act).nextStartedActivity
        assertEquals(P2PMessageActivity::class.java.name, chat.component?.className)
        assertEquals("u105", chat.getStringExtra("account"))
        // The screen closes only after the tapped contact is recorded, so finishing is awaited
        // before the result code is read.
        waitFor("the contact to be recorded") { act.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(act).resultCode)
    }
}
