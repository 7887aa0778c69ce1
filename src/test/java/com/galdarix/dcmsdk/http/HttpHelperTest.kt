/*
 * Checks that the callback-style HttpHelper passes the backend's error code through. A schedule is
 * created and cancelled with the suspend repository, and rejectSchedule on it must report
 * SCHEDULE_CANCELED_ERROR.
 */
package com.galdarix.dcmsdk.http

import android.app.Application
import android.os.Looper
import com.galdarix.dcmsdk.TestServer
import com.galdarix.dcmsdk.data.ScheduleRepository
import com.galdarix.dcmsdk.data.model.ApiErrorBean
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HttpHelperTest {
    @Test
    fun rejectingACancelledScheduleReportsItsCode() {
        val repo = ScheduleRepository(TestServer.signIn("13800000001"))
        val id = runBlocking {
            // The schedule starts one day ahead (86,400,000 ms) and lasts half an hour (1,800,000
            // ms).
            val start = System.currentTimeMillis() + 86_400_000
            val id = repo.createSchedule("临时会", 1, start, start + 1_800_000, listOf(), null, 0, 0, null, null, null).data.id
            repo.cancelSchedule(id, start, 0)
            id
        }
        var code: String? = null
        HttpHelper.rejectSchedule(id) { c, _ -> code = c }
        val until = System.currentTimeMillis() + 10_000
        // Robolectric runs main-looper work only when the looper is idled. The loop therefore
        // idles it until the callback sets code or ten seconds pass. If time runs out, code is
        // still null and the assertion fails.
        while (code == null && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertEquals(ApiErrorBean.SCHEDULE_CANCELED_ERROR.code, code)
    }
}
