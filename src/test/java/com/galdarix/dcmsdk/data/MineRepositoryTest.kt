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
class MineRepositoryTest {
    @Test
    fun cancelledAccountIsSignedOut() = runBlocking {
        val repo = MineRepository(TestServer.signIn("13900000002"))
        assertEquals("远山物流/运输部", repo.getMyDepartment().data[0].orgUrlName)
        assertEquals(ApiErrorBean.SUCCESS.code, repo.cancellation().code)
        assertEquals(ApiErrorBean.NEED_TOKEN.code, repo.getMyDepartment().code)
    }
}
