package com.galdarix.dcmsdk.data

import android.app.Application
import org.robolectric.RuntimeEnvironment
import com.galdarix.dcmsdk.data.model.ApiErrorBean
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LoginRepositoryTest {
    @Test
    fun smsCodeRequestReadsTheEnvelope() = runBlocking {
        com.tencent.mmkv.MMKV.initialize(RuntimeEnvironment.getApplication())
        val server = MockWebServer()
        server.enqueue(MockResponse().setBody("""{"code":"10110","success":false,"message":"bad","data":false}"""))
        server.start()
        System.setProperty("dcm.server", server.url("/").toString())
        val repo = LoginRepository(RuntimeEnvironment.getApplication())
        val res = repo.loginGetCode("123", "+86")
        assertEquals(ApiErrorBean.PHONE_INVALID.code, res.code)
        assertEquals("/api/auth/v1/code?phone=123&region=%2B86", server.takeRequest().path)
        server.shutdown()
    }
}
