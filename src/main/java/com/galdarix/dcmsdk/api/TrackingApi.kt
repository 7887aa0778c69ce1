/*
 * Sends tracking events to their own host: the absolute URL on createEvent overrides the Retrofit
 * base URL, and the fixed headers go with every request.
 */
package com.galdarix.dcmsdk.api

import com.galdarix.dcmsdk.data.model.ApiTrackingResponse
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

interface TrackingApi {
    // 埋点事件上报
    @Headers("app_id: YOUR_APP_ID","refer: Android")
    @POST("http://tracking.example/createEvent")
    suspend fun createEvent(@Body bean: RequestBody): ApiTrackingResponse<Boolean>

}
