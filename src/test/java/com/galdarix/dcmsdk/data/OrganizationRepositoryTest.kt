/*
 * Creates a group for one organization node and checks that the node's status in the list changes.
 * The user sees the nodes 星河制造, 研发部 and 移动组 in that order, and the third has status 0. After
 * createOrgGroup with that node's dataId and type, the same position reads status 1.
 */
package com.galdarix.dcmsdk.data

import android.app.Application
import com.galdarix.dcmsdk.TestServer
import com.galdarix.dcmsdk.data.model.CreateOrgGroupVO
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OrganizationRepositoryTest {
    @Test
    fun createdDepartmentGroupIsMarkedInTheList() = runBlocking {
        val repo = OrganizationRepository(TestServer.signIn("13800000004"))
        val before = repo.getOrgGroupList().data.dispersed
        assertEquals(listOf("星河制造", "研发部", "移动组"), before.map { it.name })
        assertEquals(0, before[2].status)
        // dataMode 1: the staff of this node only
        val team = repo.createOrgGroup(CreateOrgGroupVO(1, before[2].dataId, before[2].type)).data
        // The new group carries the node's name and a member count of 2.
        assertEquals("移动组" to 2, team.tname to team.memberCount)
        assertEquals(1, repo.getOrgGroupList().data.dispersed[2].status)
    }
}
