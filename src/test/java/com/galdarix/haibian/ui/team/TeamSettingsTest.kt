/*
 * Checks group settings from the owner's and from a member's point of view. signIn switches the
 * current user in three places: the server session, the MMKV enterprise id and the IM account. The
 * tests can therefore open TeamSettingActivity as different users of one group made by group.
 * Visibility of the owner-only controls and the quit flow are read from the views, toasts and
 * popups. Membership is then confirmed through the address book repository.
 */
package com.galdarix.haibian.ui.team

import android.content.Context
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galdarix.dcmsdk.TestServer
import com.galdarix.dcmsdk.data.AddressBookRepository
import com.galdarix.dcmsdk.data.TeamRepository
import com.galdarix.haibian.R
import com.galdarix.haibian.nimusage.DemoCache
import com.galdarix.haibian.widget.ToastDialog
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class TeamSettingsTest {

    /**
     * Polls done, running the main looper between checks, and fails after ten seconds.
     */
    private fun waitFor(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /** Signs in the seed user (id 1xx, phone 138000000xx) on the app's server and in the IM kit. */
    private fun signIn(userId: Int): Context {
        // The seed id maps to a phone suffix: 105 gives "05"; padStart keeps ids below 110 two
        // digits long.
        val ctx = TestServer.signIn("138000000" + (userId - 100).toString().padStart(2, '0'))
        // The screens read the current user from MMKV and DemoCache, so both must change with each
        // sign-in or owner and member views would match.
        MMKV.defaultMMKV().putInt("id_enterprise", userId)
        DemoCache.setAccount("u$userId")
        return ctx
    }

    /** A group of [owner] with [members], made on the app's server. */
    private fun group(owner: Int, vararg members: Int): Pair<Int, String> {
        val ctx = signIn(owner)
        // members excludes the owner; tid is the server's string group id.
        val tid = runBlocking { TeamRepository(ctx).teamCreateTeam(members.toMutableList(), null, "设置测试").data.tid }
        // Returns both forms, e.g. tid "6012" gives (12, "6012").
        return tid.toInt() - 6000 to tid
    }

    private fun settings(ctx: Context, tid: String): TeamSettingActivity {
        val act = Robolectric.buildActivity(TeamSettingActivity::class.java,
            android.content.Intent(ctx, TeamSettingActivity::class.java).putExtra(TeamSettingActivity.PAR_ACCOUNT, tid)).setup().get()
        // The settings screen is ready once the group name is filled in.
        waitFor("the group to load") { act.findViewById<TextView>(R.id.tv_name).text.isNotEmpty() }
        return act
    }

    /**
     * Message text of the ToastDialogs on the settings screen.
     */
    private fun toasts(act: TeamSettingActivity) = act.supportFragmentManager.fragments.filterIsInstance<ToastDialog>()
        .mapNotNull { it.view?.findViewById<TextView>(R.id.tvMessage)?.text?.toString() }

    /** The groups the address book lists as mine. */
    private fun myGroups(ctx: Context) = runBlocking { AddressBookRepository(ctx).getGroup("all", 1, 100).data }

    @Test
    fun onlyTheOwnerSeesManagementAndTheAddAndRemoveCells() {
        // Owner 105 with members 102 and 103 makes three members in all.
        val (_, tid) = group(105, 102, 103)
        val member = settings(signIn(103), tid)
        assertEquals(View.GONE, member.findViewById<View>(R.id.team_manage).visibility)
        // The arrows are INVISIBLE rather than GONE for a member.
        assertEquals(View.INVISIBLE, member.findViewById<View>(R.id.image2).visibility)
        assertEquals(View.INVISIBLE, member.findViewById<View>(R.id.iv_range_right).visibility)
        assertEquals(3, member.findViewById<RecyclerView>(R.id.members).adapter!!.itemCount)

        val owner = settings(signIn(105), tid)
        assertEquals(View.VISIBLE, owner.findViewById<View>(R.id.team_manage).visibility)
        // The owner's grid shows the three members plus two extra cells for adding and removing.
        assertEquals(3 + 2, owner.findViewById<RecyclerView>(R.id.members).adapter!!.itemCount)
    }

    @Test
    fun theOwnerMustTransferFirstAndAMemberWhoQuitsLosesTheGroup() {
        val (_, tid) = group(105, 103, 104)
        val owner = settings(signIn(105), tid)
        owner.findViewById<View>(R.id.quit_team).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // An owner who tries to quit only gets a toast, and the group stays.
        assertEquals(listOf(owner.getString(R.string.confirm_exit_team_owner)), toasts(owner))

        val ctx = signIn(104)
        // The member is listed in the group before quitting, so the later absence is caused by the
        // quit.
        assertTrue(myGroups(ctx).any { it.tid == tid })
        val member = settings(ctx, tid)
        member.findViewById<View>(R.id.quit_team).performClick()
        // Quitting asks for confirmation in a popup window, reached through the application
        // shadow's latest popup.
        shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.findViewById<View>(R.id.tvConfirm).performClick()
        waitFor("the screen to close") { member.isFinishing }
        assertFalse(myGroups(ctx).any { it.tid == tid })
    }
}
