/*
 * Signs in a seeded user and searches contacts for "张", page 1 of 20. Two staff match that name,
 * one in each enterprise. Only id 101 must come back, and its first org entry must read 星河制造.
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
class AddressBookRepositoryTest {
    @Test
    fun searchFindsColleaguesOfTheOwnEnterpriseOnly() = runBlocking {
        val repo = AddressBookRepository(TestServer.signIn("13800000005"))
        // two staff are called 张伟, one in each enterprise
        val records = repo.search("张", 1, 20).data.contacts!!.records
        assertEquals(listOf(101), records.map { it.id })
        assertEquals("星河制造", records[0].orgList[0].orgUrlName)
    }
}
