/*
 * Signs in a seeded user and lists chains with an empty keyword, page 1 of 10, expecting exactly
 * 整车交付链. It then searches that chain's members for "周" by the chain's id and expects only 周婷.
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
class ChainRepositoryTest {
    @Test
    fun listsMyChainsAndSearchesTheirMembers() = runBlocking {
        val repo = ChainRepository(TestServer.signIn("13800000002"))
        val chains = repo.getChainList("", 1, 10).data.records!!
        assertEquals(listOf("整车交付链"), chains.map { it.name })
        val members = repo.getChainMember("周", 1, 10, chains[0].id).data.records!!
        assertEquals(listOf("周婷"), members.map { it.username })
    }
}
