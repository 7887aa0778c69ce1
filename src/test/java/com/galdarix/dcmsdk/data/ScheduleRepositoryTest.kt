/*
 * Creates a one-hour schedule on a fixed future day with one invited member. The schedule must
 * appear in that day's list with the same start time and be absent from the next day's list. Its
 * detail must show the title and user ids 101 and 105.
 */
package com.galdarix.dcmsdk.data

import android.app.Application
import com.galdarix.dcmsdk.TestServer
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.text.SimpleDateFormat

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ScheduleRepositoryTest {
    @Test
    fun createdScheduleShowsOnItsDayAndInDetail() = runBlocking {
        val repo = ScheduleRepository(TestServer.signIn("13800000001"))
        // SimpleDateFormat parses in the JVM's default time zone, so start is 10:00 local time.
        // start + 3_600_000 ends the schedule one hour later, and the day lists below are asked
        // for by date string.
        val start = SimpleDateFormat("yyyy-MM-dd HH:mm").parse("2031-03-04 10:00")!!.time
        val created = repo.createSchedule("方案评审", 1, start, start + 3_600_000, listOf(ScheduleRepository.Member(2, 105)),
            "二楼", 15, 0, null, null, null).data
        val day = repo.getMySchedule("2031-03-04", null).data.timeSchedule!!
        assertTrue(day.any { it.id == created.id && it.startTime == start })
        assertTrue(repo.getMySchedule("2031-03-05", null).data.timeSchedule!!.none { it.id == created.id })
        val detail = repo.getScheduleDetail(created.id, start).data
        assertEquals("方案评审" to listOf(101, 105), detail.title to detail.userList!!.map { it.userId })
    }
}
