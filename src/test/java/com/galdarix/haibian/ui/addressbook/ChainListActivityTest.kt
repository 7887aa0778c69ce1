package com.galdarix.haibian.ui.addressbook

import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.galdarix.dcmsdk.TestServer
import com.galdarix.haibian.R
import com.galdarix.haibian.ui.addressbook.chain.ChainListActivity
import com.galdarix.haibian.ui.addressbook.chain.ChainListFragment
import com.galdarix.haibian.ui.addressbook.chain.ChainMembersFragment
import com.galdarix.haibian.ui.addressbook.chain.RecentContactFragment
import com.galdarix.haibian.ui.waitFor
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ChainListActivityTest {

    private fun names(list: RecyclerView) =
        (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.tv_name).text.toString() }

    private inline fun <reified F : Fragment> shownList(act: ChainListActivity, id: Int): RecyclerView {
        shadowOf(Looper.getMainLooper()).idle()
        val list = act.supportFragmentManager.fragments.filterIsInstance<F>().single().requireView()
            .findViewById<RecyclerView>(id)
        waitFor("the rows of ${F::class.simpleName}") { list.childCount > 0 }
        return list
    }

    @Test
    fun thePartnerListLeadsToAChainsMembersAndToTheRecentContacts() {
        val app = TestServer.signIn("13800000001")
        val act = Robolectric.buildActivity(ChainListActivity::class.java,
            Intent(app, ChainListActivity::class.java).putExtra("recentContactCount", 2)).setup().get()
        // the chains I am in, then the recent-contacts entry
        val chains = shownList<ChainListFragment>(act, R.id.rv_chain)
        assertEquals(listOf("整车交付链", "最近联系人"), names(chains))

        chains.getChildAt(0).performClick()
        val members = shownList<ChainMembersFragment>(act, R.id.rv_member)
        assertEquals(setOf("阿伟", "娜娜", "陈静", "孙强", "周婷"), names(members).toSet())

        act.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        act.supportFragmentManager.fragments.filterIsInstance<ChainListFragment>()
            .single().requireView().findViewById<RecyclerView>(R.id.rv_chain).getChildAt(1).performClick()
        val recent = shownList<RecentContactFragment>(act, R.id.rv_member)
        assertEquals(setOf("孙强", "陈静"), names(recent).toSet())
    }
}
