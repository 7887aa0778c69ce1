package com.galdarix.dcmsdk.api

import com.galdarix.dcmsdk.data.model.ApiResponse
import com.galdarix.dcmsdk.data.model.ConflictResult
import com.galdarix.dcmsdk.data.model.ScheduleBean
import com.galdarix.dcmsdk.data.model.ScheduleInfoBean
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query

/**
 * 日程模块网络请求接口
 */
interface ScheduleApi {
    /**
     * 创建日程  createSchedule
     */
    @POST("/api/schedule/operation/v1/create")
    suspend fun createSchedule(@Body bean: RequestBody): ApiResponse<ScheduleInfoBean>

    /**
     * 取消日程  cancelSchedule
     */
    @PUT("/api/schedule/operation/v1/cancelSchedule")
    suspend fun cancelSchedule(@Body bean: RequestBody): ApiResponse<Boolean>

    /**
     * 我的日程表  getMySchedule
     */
    @GET("api/schedule/view/v1/myDayView")
    suspend fun getMySchedule(@Query("date") date: String, @Query("status") status: Int?): ApiResponse<ScheduleBean>

    /**
     * 获取日程详情  getScheduleDetail
     */
    @GET("/api/schedule/view/v1/checkDetail")
    suspend fun getScheduleDetail(
        @Query("scheduleId") scheduleId: Long,
        @Query("startTime") startTime: Long,
    ): ApiResponse<ScheduleInfoBean>

    /**
     * 接受日程
     */
    @PUT("/api/schedule/operation/v1/acceptSchedule")
    suspend fun acceptSchedule(@Query("scheduleId") scheduleId: Long, @Query("force") force:Boolean?): ApiResponse<ConflictResult>

    /**
     * 拒绝日程
     */
    @PUT("/api/schedule/operation/v1/rejectSchedule")
    suspend fun rejectSchedule(@Query("scheduleId") scheduleId: Long): ApiResponse<Boolean>



    /**
     * 编辑日程
     */
    @PUT("/api/schedule/operation/v1/updateRepeat")
    suspend fun editSchedule(@Body bean: RequestBody): ApiResponse<ScheduleInfoBean>

    /**
     * 时间交叉视图
     */
    @GET("/api/schedule/view/v1/myBriefView")
    suspend fun myBriefView(
        @Query("startTime") startTime: Long,
        @Query("endTime") endTime: Long,
    ): ApiResponse<List<String>>
}
