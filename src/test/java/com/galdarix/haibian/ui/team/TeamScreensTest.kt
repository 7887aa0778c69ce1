/*
 * Robolectric tests for the team screens: renaming a group and publishing its announcement,
 * creating an organisation group for a department, picking a chain after the screen is rebuilt,
 * and the 400-person limit. Each test signs in or starts TestServer, then builds screens with
 * Robolectric and clicks their views. Requests finish off the main thread, so waitFor runs the
 * main looper until a condition holds, for at most 10 s. newGroup creates a seed group through
 * TeamRepository and blocks until it is made. open builds an activity from a given intent, and
 * toasts collects the text of the ToastDialogs a fragment manager holds.
 */
package com.galdarix.haibian.ui.team

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.galdarix.dcmsdk.TestServer
import com.galdarix.dcmsdk.data.TeamRepository
import com.galdarix.dcmsdk.data.model.OrgGroupBean
import com.galdarix.haibian.R
import com.galdarix.haibian.ui.team.organization.DispersedFragment
import com.galdarix.haibian.ui.team.organization.ORG_FRAGMENT_TAG_DISPERSED
import com.galdarix.haibian.ui.team.organization.OrganizationActivity
import com.galdarix.haibian.widget.ToastDialog
import com.netease.nim.uikit.business.session.activity.TeamMessageActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TeamScreensTest {

    /** Runs the main looper (where the view models' requests resume) until [done] holds. */
    private fun waitFor(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /**
     * Dialogs whose view is not yet created, or which have no tvMessage, are left out.
     */
    private fun toasts(fragments: List<androidx.fragment.app.Fragment>) = fragments.filterIsInstance<ToastDialog>()
        .mapNotNull { it.view?.findViewById<TextView>(R.id.tvMessage)?.text?.toString() }

    /** The numeric group id of a new group of the signed-in user with these seed users. */
    private fun newGroup(ctx: Context, name: String, vararg userIds: Int): Int = runBlocking {
        // The tid is parsed with toInt, so a non-numeric tid throws NumberFormatException; the
        // result, less 6000, is what the screens below take as team_id.
        TeamRepository(ctx).teamCreateTeam(userIds.toMutableList(), null, name).data.tid.toInt() - 6000
    }

    private inline fun <reified A : Activity> open(ctx: Context, intent: Intent): A =
        Robolectric.buildActivity(A::class.java, intent.setClass(ctx, A::class.java)).setup().get()

    @Test
    fun aNewNameAndAnAnnouncementAreSavedAndShownAgain() {
        val ctx = TestServer.signIn("13800000004")
        val id = newGroup(ctx, "周报小组", 103, 105)

        val rename = open<TeamNameActivity>(ctx, Intent().putExtra("team_id", id))
        val name = rename.findViewById<EditText>(R.id.edit_name)
        // The current name is loaded from the server after the screen opens.
        waitFor("the name to load") { name.text.toString() == "周报小组" }
        name.setText("周报 小组二")
        // The field drops the inner space as the text is set, so the name saved is 周报小组二.
        assertEquals("周报小组二", name.text.toString())
        rename.findViewById<View>(R.id.btnSave).performClick()
        waitFor("the rename to be saved") { rename.isFinishing }
        val again = open<TeamNameActivity>(ctx, Intent().putExtra("team_id", id))
        waitFor("the new name to load") { again.findViewById<EditText>(R.id.edit_name).text.toString() == "周报小组二" }

        val edit = open<TeamAnnouncementEditActivity>(ctx, TeamAnnouncementEditActivity.getIntent(ctx, id))
        edit.findViewById<EditText>(R.id.edit_announce).setText("  周一提交周报  ")
        edit.findViewById<View>(R.id.btnPublic).performClick()
        waitFor("the announcement to be published") { edit.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(edit).resultCode)
        val list = open<TeamAnnouncementActivity>(ctx, Intent().putExtra("team_id", id)).findViewById<RecyclerView>(R.id.recycler)
        waitFor("the announcement to show") { list.visibility == View.VISIBLE && list.childCount == 1 }
        // A RecyclerView creates its rows only after being measured and laid out; measure(0, 0) is
        // unspecified in both directions, and the 1080×1920 layout makes room for the rows.
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        // The announcement was typed with spaces at both ends and is shown without them.
        assertEquals("周一提交周报", list.getChildAt(0).findViewById<TextView>(R.id.tvContent).text.toString())
    }

    @Test
    fun anOrganisationGroupIsCreatedForTheChosenDepartmentAndItsSessionOpens() {
        TestServer.signIn("13800000006")
        val act = Robolectric.buildActivity(OrganizationActivity::class.java).setup().get()
        waitFor("the organisation groups") { act.fragments.isNotEmpty() }
        // no chain holds this user: only the departments on the way to the user's own are offered
        assertEquals(View.VISIBLE, act.findViewById<View>(R.id.tv_tab_title).visibility)
        // The first fragment's page holds the department list.
        val page = act.fragments[0].requireView()
        val rows = page.findViewById<RecyclerView>(R.id.recycler)
        rows.measure(0, 0)
        rows.layout(0, 0, 1080, 1920)
        // the user's own department, after the company
        rows.getChildAt(1).findViewById<View>(R.id.layout_content).performClick()
        val create = page.findViewById<TextView>(R.id.btn_create)
        assertTrue(create.isEnabled)
        create.performClick()
        waitFor("the group's session to open") { shadowOf(act).peekNextStartedActivity() != null }
        assertEquals(TeamMessageActivity::class.java.name, shadowOf(act).nextStartedActivity.component?.className)
        assertTrue(act.isFinishing)
        // The screen sets RESULT_OK as it finishes after opening the session.
        assertEquals(Activity.RESULT_OK, shadowOf(act).resultCode)
    }

    @Test
    fun aChainPickedAfterTheScreenTurnsGoesOnToItsLastStep() {
        TestServer.signIn("13800000002")
        val screen = Robolectric.buildActivity(OrganizationActivity::class.java).setup()
        waitFor("the organisation groups") { screen.get().fragments.isNotEmpty() }
        screen.recreate()
        val act = screen.get()
        // ViewPager2's FragmentStateAdapter tags its fragments "f" plus the item id, which by
        // default is the position, so f2 is the third page.
        waitFor("the pages") { act.supportFragmentManager.findFragmentByTag("f2")?.view != null }
        // the chain page and the last step are the ones the pager brought back
        val page = act.supportFragmentManager.findFragmentByTag("f0")!!.requireView()
        val rows = page.findViewById<RecyclerView>(R.id.recycler)
        rows.measure(0, 0)
        rows.layout(0, 0, 1080, 1920)
        rows.getChildAt(0).findViewById<View>(R.id.layout_content).performClick()
        page.findViewById<View>(R.id.btn_next).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Item 2 is the last step, so next skipped ahead after the chain was picked.
        assertEquals(2, act.findViewById<androidx.viewpager2.widget.ViewPager2>(R.id.vp_content).currentItem)
        val last = act.supportFragmentManager.findFragmentByTag("f2") as DispersedFragment
        assertEquals("整车交付链", last.groupBean?.name)
    }

    @Test
    fun anOrganisationOfMoreThan400PeopleCannotBeChosen() {
        TestServer.start()
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // 401 is over the 400 limit, while the second group's 5 is under it.
        val big = OrgGroupBean(dataId = 90, type = 1, name = "全集团", currentNodeCount = 401, staffCount = 401)
        val small = OrgGroupBean(dataId = 91, type = 1, name = "质检组", currentNodeCount = 5, staffCount = 5)
        val page = DispersedFragment.newInstance(ORG_FRAGMENT_TAG_DISPERSED, arrayListOf(big, small))
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        val create = page.requireView().findViewById<TextView>(R.id.btn_create)
        // Create stays disabled while nothing is chosen.
        assertFalse(create.isEnabled)
        val rows = page.requireView().findViewById<RecyclerView>(R.id.recycler)
        rows.measure(0, 0)
        rows.layout(0, 0, 1080, 1920)
        rows.getChildAt(0).findViewById<View>(R.id.layout_content).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The toast is added to the page's child fragments, not the host's, and only one appears.
        assertEquals(listOf("组织群人数限制最多400人"), toasts(page.childFragmentManager.fragments))
        // The check mark stays hidden, so the oversized group is not chosen.
        assertEquals(View.GONE, rows.getChildAt(0).findViewById<View>(R.id.image_check).visibility)
    }
}
