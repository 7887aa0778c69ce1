/*
 * Registers one ActivityLifecycleCallbacks object with the Application and turns its start and
 * stop calls into two app-wide events. The count of started activities going from 0 to 1 gives
 * onFront, and from 1 to 0 gives onBack, unless the stop comes from a configuration change.
 * register and unRegister pass the same callbacks object, and unRegister also drops the listener
 * so no later event reaches it.
 */
package com.galdarix.haibian.util

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * Tells when the whole app moves to the foreground or the background, by counting started
 * activities: the first start is "front", the last stop is "back".
 */
class AppFrontBackHelper {

    interface OnAppStatusListener {
        fun onFront()
        fun onBack()
    }

    private var mListener: OnAppStatusListener? = null

    // Activities between onStart and onStop; a rotation stops the old instance before the new
    // one starts, so a stop during a configuration change is not reported as going back.
    private var activityStartCount = 0
    /**
     * Carries the stopping activity's isChangingConfigurations into the next start, so on a
     * rotation the count goes 1, 0, 1 with neither onBack nor onFront.
     */
    private var isChangingConfigs = false

    private val activityLifecycleCallbacks = object : Application.ActivityLifecycleCallbacks {
        override fun onActivityStarted(activity: Activity) {
            activityStartCount++
            if (activityStartCount == 1 && !isChangingConfigs) {
                mListener?.onFront()
            }
            // Cleared after every start, so the flag only spans one stop-to-start gap.
            isChangingConfigs = false
        }

        override fun onActivityStopped(activity: Activity) {
            activityStartCount--
            isChangingConfigs = activity.isChangingConfigurations
            if (activityStartCount == 0 && !isChangingConfigs) {
                mListener?.onBack()
            }
        }

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
        override fun onActivityResumed(activity: Activity) {}
        override fun onActivityPaused(activity: Activity) {}
        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        override fun onActivityDestroyed(activity: Activity) {}
    }

    fun register(application: Application, listener: OnAppStatusListener) {
        mListener = listener
        application.registerActivityLifecycleCallbacks(activityLifecycleCallbacks)
    }

    fun unRegister(application: Application) {
        application.unregisterActivityLifecycleCallbacks(activityLifecycleCallbacks)
        mListener = null
    }
}
