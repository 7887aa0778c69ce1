/*
 * Checks the call extension's engine lifecycle when the engine is started per call, then the
 * outgoing-call state steps of NERTCVideoCallImpl. The notify object logs join and leave results,
 * and the extension receives it and a delegate manager before onInit. Joining must fail before
 * onCallOut and succeed after it, and the join and leave must be reported in that order.
 */
package com.netease.yunxin.nertc.nertcvideocall.model

import android.app.Application
import com.netease.lava.nertc.sdk.NERtcOption
import com.netease.yunxin.nertc.nertcvideocall.model.impl.NERTCInternalDelegateManager
import com.netease.yunxin.nertc.nertcvideocall.model.impl.NERTCVideoCallImpl
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NERtcCallExtensionTest {
    @Test
    fun outgoingCallStartsTheEngineOnlyWhenDiallingAndReportsTheJoin() {
        val events = mutableListOf<String>()
        val notify = object : NERtcEventNotify {
            override fun notifySdkInitFailed() { events += "init failed" }
            override fun notifyJoinChannel(result: Int, channelId: Long, elapsed: Long) { events += "joined $result" }
            override fun notifyLeaveChannel(result: Int) { events += "left $result" }
            override fun notifyUserJoined(userId: Long) {}
            override fun notifyUserLeave(userId: Long, reason: Int) {}
            override fun notifyDisconnected(reason: Int) {}
        }
        // The false flag chooses the per-call engine that the checks below rely on.
        val ext = NERtcCallExtension(false)
        ext.configNotify(notify).configDelegateMgr(NERTCInternalDelegateManager())
        ext.onInit(RuntimeEnvironment.getApplication(), "key", NERtcOption())
        // not started at init when the engine is per call
        assertEquals(30005, ext.toJoinChannel("t", "room", 7))

        ext.onCallOut()
        // After onCallOut the same join returns 0 and is reported as "joined 0".
        assertEquals(0, ext.toJoinChannel("t", "room", 7))
        assertEquals(0, ext.toLeaveChannel())
        ext.onResetCallState()
        // onResetCallState adds no further event after the leave.
        assertEquals(listOf("joined 0", "left 0"), events)

        // calling out: answered goes to the call, engine errors map to call errors, hang-up to idle
        val call = NERTCVideoCallImpl()
        call.currentState.callOut()
        // callOut moves the status from 0 to 2. dialog then moves it to 3, and release brings it
        // back to 0.
        assertEquals(2, call.currentState.status)
        // While the call is going out, engine code 3 maps to call error 20010.
        assertEquals(20010, call.currentState.errorCode(3))
        call.currentState.dialog()
        assertEquals(3, call.currentState.status)
        call.currentState.release()
        assertEquals(0, call.currentState.status)
    }
}
