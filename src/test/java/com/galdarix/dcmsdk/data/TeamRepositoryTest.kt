/*
 * Creates a group by inviting users 104 and 105 and finds it among the groups the user created by
 * its tid. It expects 3 members: the two invitees plus the creator. leaveTeam by the owner must
 * come back as GROUP_OWNER_CANT_LEAVE.
 */
package com.galdarix.dcmsdk.data

import android.app.Application
import com.galdarix.dcmsdk.TestServer
import com.galdarix.dcmsdk.data.model.ApiErrorBean
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TeamRepositoryTest {
    @Test
    fun createdGroupIsListedAndItsOwnerCannotLeave() = runBlocking {
        val repo = TeamRepository(TestServer.signIn("13800000003"))
        val tid = repo.teamCreateTeam(mutableListOf(104, 105), null, "接口联调").data.tid
        val team = repo.getMyCreatedGroup(1, 50).data.single { it.tid == tid }
        assertEquals("接口联调" to 3, team.tname to team.memberCount)
        assertEquals(ApiErrorBean.GROUP_OWNER_CANT_LEAVE.code, repo.leaveTeam(team.id).code)
    }
}
