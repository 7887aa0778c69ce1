/*
 * Walks the member picker through the organisation tree. It picks a whole department, steps into
 * another department and picks one person there, then confirms. shownList finds the list of
 * whichever OrganizeFragment is resumed on top. row finds an entry by the start of its label. The
 * selection is read back from the shared SelectUserUtils.selectBean, both while picking and after
 * confirming, so that state must be reset before the activity is built.
 */
package com.galdarix.haibian.ui.selector

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galdarix.dcmsdk.TestServer
import com.galdarix.haibian.R
import com.galdarix.haibian.ui.addressbook.OrganizeFragment
import com.galdarix.haibian.ui.waitFor
import com.galdarix.haibian.util.SelectUserUtils
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SelectComponentActivityTest {

    /**
     * Stepping into a department adds another OrganizeFragment, so the last resumed one is the
     * page on screen; its rows load asynchronously.
     */
    private fun shownList(act: SelectComponentActivity): RecyclerView {
        shadowOf(Looper.getMainLooper()).idle()
        val list = act.supportFragmentManager.fragments.filterIsInstance<OrganizeFragment>().last { it.isResumed }
            .requireView().findViewById<RecyclerView>(R.id.rv_content)
        waitFor("the department's rows") { list.childCount > 0 }
        return list
    }

    /**
     * Department rows carry tv_node_name and user rows carry tv_user_name; the first row whose
     * label starts with text wins, and first() throws if none matches.
     */
    private fun row(list: RecyclerView, text: String): View = (0 until list.childCount).map { list.getChildAt(it) }
        .first { (it.findViewById<TextView>(R.id.tv_node_name) ?: it.findViewById(R.id.tv_user_name)).text.startsWith(text) }

    @Test
    fun aDepartmentAndAPersonFromAnotherArePickedAndTheDepartmentExpandsToItsStaff() {
        val app = TestServer.signIn("13800000001")
        // reset clears the shared selection and yields the limit handed to the picker's intent.
        val limit = SelectUserUtils.reset("10")
        val act = Robolectric.buildActivity(SelectComponentActivity::class.java,
            SelectComponentActivity.getIntent(app, "选择成员", limit)).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        // the picker opens on the address book; the organisation opens inside it
        act.findViewById<View>(R.id.ll_organize).performClick()
        val root = shownList(act)
        // Tapping the row itself selects the whole department.
        row(root, "市场部").performClick()
        // "next" steps into 研发部 without picking it; there one person is picked
        row(root, "研发部").findViewById<View>(R.id.tv_next).performClick()
        val rd = shownList(act)
        row(rd, "娜娜").performClick()
        // the count holds the department's staff and the person
        assertEquals(3, SelectUserUtils.selectBean.value!!.getSelectedStaffCount())

        act.findViewById<View>(R.id.tv_confirm).performClick()
        // Confirming returns the result asynchronously, so finishing is awaited.
        waitFor("the picked users to come back") { act.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(act).resultCode)
        val picked = SelectUserUtils.selectBean.value!!
        // the department expanded to its two staff; the person chosen by hand is the one selected
        assertEquals(setOf("陈静", "杨帆", "娜娜"), picked.users.map { it.name }.toSet())
        assertEquals(listOf("娜娜"), picked.selectedUsers.map { it.name })
        // selectCount is kept as a string, matching the three users counted above.
        assertEquals("3", picked.selectCount)
        assertEquals(listOf("市场部"), picked.departments.map { it.orgName })
    }
}
