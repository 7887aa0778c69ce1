/*
 * Used by hand, not by the test run. It wires a delegate manager that logs refusals and an
 * NERtcCallExtension whose notify logs channel joins and leaves, initializes the extension once,
 * and then places two calls. For each call, place() round-trips the CallParam through a Parcel. It
 * then drives the extension and the call's state object, recording every step in trail and
 * printing the result.
 */
package com.galdarix.haibian

import android.os.Parcel
import com.galdarix.dcmsdk.TestServer
import com.netease.lava.nertc.sdk.NERtcOption
import com.netease.nimlib.sdk.avsignalling.constant.ChannelType
import com.netease.yunxin.nertc.nertcvideocall.model.AbsNERtcCallingDelegate
import com.netease.yunxin.nertc.nertcvideocall.model.NERtcCallExtension
import com.netease.yunxin.nertc.nertcvideocall.model.NERtcEventNotify
import com.netease.yunxin.nertc.nertcvideocall.model.impl.NERTCInternalDelegateManager
import com.netease.yunxin.nertc.nertcvideocall.model.impl.NERTCVideoCallImpl
import com.netease.yunxin.nertc.ui.base.CallParam
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The call hooks example (not part of the test run): `mvn -B -o test -Dtest=CallExample`. The call
 * kit that loads com.netease.yunxin.nertc can't be had, so this plays its part and no more: it
 * places outgoing calls through NERtcCallExtension and the call parameters on the engine stand-in,
 * one answered and one refused, and prints the parameters and the states each call went through.
 */
@RunWith(RobolectricTestRunner::class)
class CallExample {
    /**
     * Any status missing from this map is shown as its number.
     */
    private val names = mapOf(0 to "idle", 2 to "calling out", 3 to "in call")
    private val trail = mutableListOf<String>()
    /**
     * One call object serves both calls; release() at the end of place returns its state for the
     * next one.
     */
    private val call = NERTCVideoCallImpl()

    private fun state() {
        trail += names[call.currentState.status] ?: call.currentState.status.toString()
    }

    @Test
    fun run() {
        val app = TestServer.start()
        val manager = NERTCInternalDelegateManager()
        manager.addDelegate(object : AbsNERtcCallingDelegate() {
            override fun onRejectByUserId(userId: String?) {
                trail += "refused by $userId"
            }
        })
        val ext = NERtcCallExtension(false)
        ext.configNotify(object : NERtcEventNotify {
            override fun notifySdkInitFailed() { trail += "engine init failed" }
            override fun notifyJoinChannel(result: Int, channelId: Long, elapsed: Long) { trail += "joined channel $channelId ($result)" }
            override fun notifyLeaveChannel(result: Int) { trail += "left channel ($result)" }
            override fun notifyUserJoined(userId: Long) {}
            override fun notifyUserLeave(userId: Long, reason: Int) {}
            override fun notifyDisconnected(reason: Int) {}
        }).configDelegateMgr(manager)
        // Initialized once; both calls below reuse ext and manager, and so the same delegate and
        // notify.
        ext.onInit(app, "nertc-key", NERtcOption())

        place(ext, manager, CallParam.createSingleCallParam(ChannelType.VIDEO.value, "13800000001", "13800000002",
            mapOf("callerName" to "张三")), answered = true)
        place(ext, manager, CallParam.createSingleCallParam(ChannelType.AUDIO.value, "13800000001", "13800000003"), answered = false)
    }

    private fun place(ext: NERtcCallExtension, manager: NERTCInternalDelegateManager, param: CallParam, answered: Boolean) {
        // the call screen gets the parameters through its intent, as the kit starts it
        val parcel = Parcel.obtain()
        param.writeToParcel(parcel, 0)
        parcel.setDataPosition(0)
        val received = CallParam.createFromParcel(parcel)
        parcel.recycle()
        println("call: $received")

        // Cleared so that each call prints only its own states.
        trail.clear()
        state()
        // The extension hears of the outgoing call before the state object moves to calling out.
        ext.onCallOut()
        call.currentState.callOut()
        state()
        if (answered) {
            // On an answered call, dialog() moves the state on before the channel is joined.
            call.currentState.dialog()
            state()
            // The channel name is built from both account ids, e.g. call-13800000001-13800000002
            // for the video call. Leaving right away ends the call.
            ext.toJoinChannel("rtc-token", "call-" + received.callerAccId + "-" + received.p2pCalledAccId, 1L)
            ext.toLeaveChannel()
        } else {
            // Fired through the manager, so it reaches the delegate added in run() and logs
            // "refused by 13800000003".
            manager.onRejectByUserId(received.p2pCalledAccId)
        }
        // Both paths end the same way: the state object is released, the extension's call state is
        // reset, and the final state is recorded.
        call.currentState.release()
        ext.onResetCallState()
        state()
        println("  states: " + trail.joinToString(" -> "))
    }
}
