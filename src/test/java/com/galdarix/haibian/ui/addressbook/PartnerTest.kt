/*
 * Checks the partner list on the address book fragment. After sign-in the list holds exactly two
 * rows: a chain first and recent contacts second. Tapping each row opens PartnerMemberActivity,
 * whose member names are compared as a set, so their order is not part of the check.
 */
package com.galdarix.haibian.ui.addressbook

import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.galdarix.dcmsdk.TestServer
import com.galdarix.haibian.R
import com.galdarix.haibian.ui.addressbook.chain.PartnerMemberActivity
import com.galdarix.haibian.ui.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PartnerTest {

    /**
     * Reads tv_name from each child the RecyclerView currently holds. Rows not laid out are not
     * counted.
     */
    private fun names(list: RecyclerView) =
        (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.tv_name).text.toString() }

    /** Opens what a tap on this partner row starts and returns its list once filled. */
    private fun open(host: AppCompatActivity, row: android.view.View): RecyclerView {
        // The click only records the started intent. The screen is then built by hand from that
        // intent, so the extras chosen by the row reach it.
        row.performClick()
        val opened = shadowOf(host).nextStartedActivity
        assertEquals(PartnerMemberActivity::class.java.name, opened.component?.className)
        val act = Robolectric.buildActivity(PartnerMemberActivity::class.java, opened).setup().get()
        // Runs what the new screen posted while it was being created, before the wait for its rows
        // starts.
        shadowOf(Looper.getMainLooper()).idle()
        val list = act.findViewById<RecyclerView>(R.id.rv_member)
        waitFor("the partner page's rows") { list.childCount > 0 }
        return list
    }

    @Test
    fun theTabsPartnersAreMyChainsThenRecentContactsEachOpeningItsMembers() {
        TestServer.signIn("13800000001")
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, HaierUserFragment()).commitNow()
        val partners = host.findViewById<RecyclerView>(R.id.rv_my_partner)
        // Waits for exactly two rows, rather than any, so that both entries are present before
        // their names are read.
        waitFor("my chains and the recent contacts") { partners.childCount == 2 }
        val rows = names(partners)
        // startsWith checks only the leading name and leaves any text after it unchecked. On
        // failure, the message shows both row texts.
        assertTrue(rows.toString(), rows[0].startsWith("整车交付链") && rows[1].startsWith("最近联系人"))

        assertEquals(setOf("阿伟", "娜娜", "陈静", "孙强", "周婷"), names(open(host, partners.getChildAt(0))).toSet())
        // Both taps use the same host. Each call to open takes its own intent off the queue, so
        // the second check does not see the first screen.
        assertEquals(setOf("孙强", "陈静"), names(open(host, partners.getChildAt(1))).toSet())
    }
}
