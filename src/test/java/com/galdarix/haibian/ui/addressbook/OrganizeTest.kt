/*
 * Drives the organisation tree under Robolectric. After signing in, it hosts the address book
 * fragment in a bare activity and taps its organisation entry. It then builds the OrganizeActivity
 * that was started and checks the root's rows. Next it checks a step into the first department:
 * the department's rows and a two-entry breadcrumb. Finally it checks that back returns to the
 * very same root fragment with the same rows.
 */
package com.galdarix.haibian.ui.addressbook

import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.galdarix.dcmsdk.TestServer
import com.galdarix.haibian.R
import com.galdarix.haibian.ui.waitFor
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class OrganizeTest {

    /** A list's rows: a department's name (its head count left off), a person's name. */
    private fun rows(list: RecyclerView): List<String> = (0 until list.childCount).map { i ->
        val row = list.getChildAt(i)
        (row.findViewById<TextView>(R.id.tv_node_name) ?: row.findViewById(R.id.tv_user_name)).text.lines()[0]
    }

    /**
     * Every resumed OrganizeFragment in the manager is a candidate, and the last one is taken as
     * the one in front. last throws if none is resumed.
     */
    private fun shown(act: OrganizeActivity) =
        act.supportFragmentManager.fragments.filterIsInstance<OrganizeFragment>().last { it.isResumed }

    @Test
    fun theTreeDrillsIntoADepartmentAndBack() {
        TestServer.signIn("13800000001")
        // the address book tab's organisation entry opens the tree at the root
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // commitNow creates the fragment's views at once, so the click below can find the
        // organisation entry.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, HaierUserFragment()).commitNow()
        host.findViewById<android.view.View>(R.id.fl_process_chain).performClick()
        // The click only queues an intent; nextStartedActivity takes it off the queue. The
        // activity is then built from that same intent so its extras reach it.
        val opened = shadowOf(host).nextStartedActivity
        assertEquals(OrganizeActivity::class.java.name, opened.component?.className)
        val act = Robolectric.buildActivity(OrganizeActivity::class.java, opened).setup().get()

        val root = shown(act)
        val list = root.requireView().findViewById<RecyclerView>(R.id.rv_content)
        // Rows arrive only after the request to the test server comes back on the main looper.
        waitFor("the root's rows") { list.childCount > 0 }
        val top = rows(list)
        // Departments are listed before people at the root.
        assertEquals(listOf("研发部", "市场部", "阿伟"), top)

        // a department row steps in: its sub-department and staff, the breadcrumb one longer
        list.getChildAt(0).performClick()
        // Runs the work the click posted, so the department's fragment is resumed before shown
        // looks for it.
        shadowOf(Looper.getMainLooper()).idle()
        val inner = shown(act)
        val innerList = inner.requireView().findViewById<RecyclerView>(R.id.rv_content)
        waitFor("the department's rows") { innerList.childCount > 0 }
        // sub-departments first, then the leader; other tests may have let some of the staff go
        assertEquals(listOf("移动组", "娜娜"), rows(innerList).take(2))
        val heads = inner.requireView().findViewById<RecyclerView>(R.id.rv_head)
        // The breadcrumb holds the root and the department just entered, hence two entries.
        assertEquals(2, heads.adapter?.itemCount)

        // back shows the root again
        act.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        // Fragment equality is identity, so this shows the root instance itself is back in front.
        // Its rows are read straight away, without waiting for a reload.
        assertEquals(root, shown(act))
        assertEquals(top, rows(root.requireView().findViewById(R.id.rv_content)))
    }
}
