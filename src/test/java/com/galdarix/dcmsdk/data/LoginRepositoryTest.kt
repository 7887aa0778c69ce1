/*
 * Exercises sign-in by texted code against the backend, with nobody signed in. Both tests use one
 * phone number. Requesting a code must succeed. Logging in with the code the backend issued must
 * return a token and the phone's enterprises. Any other code must come back as
 * VERIFICATION_CODE_ERROR.
 */
package com.galdarix.dcmsdk.data

import android.app.Application
import com.galdarix.dcmsdk.TestServer
import com.galdarix.dcmsdk.data.model.ApiErrorBean
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LoginRepositoryTest {
    private val phone = "13800000001"

    @Test
    fun signsInWithTheTextedCode() = runBlocking {
        val repo = LoginRepository(TestServer.start())
        assertEquals(ApiErrorBean.SUCCESS.code, repo.loginGetCode(phone, "+86").code)
        val res = repo.login(phone, "+86", TestServer.backend.codeFor(phone))
        assertEquals(ApiErrorBean.SUCCESS.code, res.code)
        assertFalse(res.data.token.isNullOrEmpty())
        // one phone, an account in each of two enterprises
        assertEquals(listOf("星河制造", "远山物流"), res.data.enterpriseList?.map { it.ename })
    }

    @Test
    fun refusesAnyOtherCode() = runBlocking {
        val repo = LoginRepository(TestServer.start())
        repo.loginGetCode(phone, "+86")
        // Adds one to the issued code, wraps it at a million and zero-pads it to six digits, so
        // the result always differs from the issued code. For example, 000123 becomes 000124 and
        // 999999 becomes 000000.
        val other = "%06d".format((TestServer.backend.codeFor(phone).toInt() + 1) % 1_000_000)
        assertEquals(ApiErrorBean.VERIFICATION_CODE_ERROR.code, repo.login(phone, "+86", other).code)
    }
}
