// Stands in for the maker's analytics SDK (AnalysisDataAPI), which is not served: the app calls
// init(context) and getInstance().track(event, properties). Here each event is sent as JSON to the
// app's own tracking endpoint (dcmsdk TrackingApi), with the signed-in user's ids added.
package com.galdarix.analysissdk

import android.content.Context
import com.elvishew.xlog.XLog
import com.galdarix.dcmsdk.api.TrackingApi
import com.galdarix.dcmsdk.http.RetrofitManager
import com.galdarix.dcmsdk.util.appGlobalScope
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

class AnalysisDataAPI private constructor() {

    companion object {
        private val instance = AnalysisDataAPI()

        @Volatile
        private var appContext: Context? = null

        @JvmStatic
        fun init(context: Context) {
            appContext = context.applicationContext
        }

        @JvmStatic
        fun getInstance(): AnalysisDataAPI = instance
    }

    /**
     * Events tracked before init are dropped. A failed send is only logged.
     */
    fun track(eventName: String, properties: JSONObject?) {
        if (appContext == null) return
        val event = JSONObject(properties?.toString() ?: "{}")
        event.put("event", eventName)
        event.put("time", System.currentTimeMillis())
        if (!event.has("user_id")) {
            event.put("user_id", MMKV.defaultMMKV().getInt("user_id", 0).toString())
        }
        if (!event.has("employee_no")) {
            event.put("employee_no", MMKV.mmkvWithID("phoneFileName").decodeString("login_work_no") ?: "")
        }
        val body = event.toString().toRequestBody("application/json; charset=utf-8".toMediaType())
        appGlobalScope.launch(Dispatchers.IO) {
            try {
                RetrofitManager.getRetrofitService(TrackingApi::class.java).createEvent(body)
            } catch (e: Exception) {
                XLog.e(e.message)
            }
        }
    }
}
