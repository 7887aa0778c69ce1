/*
 * Signs in a seeded user and checks that the first entry from getMyDepartment carries the full
 * path 星河制造/研发部, with the enterprise name before the department.
 */
package com.galdarix.dcmsdk.data

import android.app.Application
import com.galdarix.dcmsdk.TestServer
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MineRepositoryTest {
    @Test
    fun myDepartmentIsTheStoredOne() = runBlocking {
        val repo = MineRepository(TestServer.signIn("13800000007"))
        assertEquals("星河制造/研发部", repo.getMyDepartment().data[0].orgUrlName)
    }
}
