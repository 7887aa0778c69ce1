/*
 * Exposes a scheduling service's remote calls as suspend functions that each return whatever
 * ApiResponse the ScheduleApi proxy yields. Reads (list, detail, brief view, accept, reject) pass
 * their arguments straight to the proxy. Writes (create, edit, cancel) first pack their arguments
 * into the nested data classes, which mRetrofitManager.getRequestBody turns into a request body.
 * The methods share no state except the proxy and enforce no order of calls.
 */
package com.galdarix.dcmsdk.data

import android.content.Context
import com.galdarix.dcmsdk.api.ScheduleApi
import com.galdarix.dcmsdk.data.model.ApiResponse
import com.galdarix.dcmsdk.data.model.ConflictResult
import com.galdarix.dcmsdk.data.model.ScheduleBean
import com.galdarix.dcmsdk.data.model.ScheduleInfoBean

class ScheduleRepository(context: Context) : BaseRepository(context) {
    /**
     * The proxy is built once, at construction, from the mRetrofitManager that BaseRepository
     * supplies, and every method below goes through it.
     */
    private val scheduleApi = mRetrofitManager.getRetrofitService(ScheduleApi::class.java)

    /**
     * 获取我的日程列表
     */
    suspend fun getMySchedule(date: String, status: Int?): ApiResponse<ScheduleBean> {
        return scheduleApi.getMySchedule(date, status)
    }

    /**
     * 创建日程
     */
    suspend fun createSchedule(
        title: String,
        type: Int,
        startTime: Long,
        endTime: Long,
        members: List<Member>?,
        place: String?,
        remindTime: Int?,
        repeatType: Int?,
        attachment: String?,
        description: String?,
        stopTime: Long?
    ): ApiResponse<ScheduleInfoBean> {
        // Arguments are copied into CreateSchedule by position, so its constructor must keep the
        // same order as this method's parameters; a swapped pair of same-typed fields such as
        // startTime and endTime would still compile.
        return scheduleApi.createSchedule(
            mRetrofitManager.getRequestBody(
                CreateSchedule(
                    title,
                    type,
                    startTime,
                    endTime,
                    members,
                    place,
                    remindTime,
                    repeatType,
                    attachment,
                    description,
                    stopTime
                )
            )
        )
    }

    /**
     * 日程详情
     */
    suspend fun getScheduleDetail(scheduleId: Long, startTime: Long): ApiResponse<ScheduleInfoBean> {
        // A schedule is looked up by both its id and a startTime, not by id alone.
        return scheduleApi.getScheduleDetail(scheduleId, startTime)
    }

    /**
     * 拒绝日程
     */
    suspend fun rejectSchedule(scheduleId: Long): ApiResponse<Boolean> {
        return scheduleApi.rejectSchedule(scheduleId)
    }

    /**
     * 接受日程
     */
    suspend fun acceptSchedule(scheduleId: Long, force: Boolean?): ApiResponse<ConflictResult> {
        // The nullable force flag is passed through unchanged, and the result is a ConflictResult
        // rather than the Boolean that rejectSchedule returns.
        return scheduleApi.acceptSchedule(scheduleId, force)
    }

    /**
     * 删除日程
     * @param scheduleId 日程id
     */
    suspend fun cancelSchedule(scheduleId: Long, startTime: Long, updateOnly: Int): ApiResponse<Boolean> {
        // Unlike accept and reject, this call sends its three values inside a body built from
        // CancelRequest rather than as separate proxy arguments.
        return scheduleApi.cancelSchedule(mRetrofitManager.getRequestBody(CancelRequest(scheduleId, startTime, updateOnly)))
    }


    /**
     * 编辑日程
     */
    suspend fun editSchedule(
        title: String,
        type: Int,
        startTime: Long,
        endTime: Long,
        members: List<Member>?,
        place: String?,
        remindTime: Int?,
        attachment: String?,
        description: String?,
        lastStartTime: Long,
        id: Long,
        sendMsg: Int,
        updateOnly: Int,
        updateType: Int,
    ): ApiResponse<ScheduleInfoBean> {
        // EditSchedule carries no repeatType or stopTime, unlike CreateSchedule. It adds
        // lastStartTime and id next to the new startTime, so both the old and the new start time
        // reach the service.
        return scheduleApi.editSchedule(
            mRetrofitManager.getRequestBody(
                EditSchedule(
                    title,
                    type,
                    startTime,
                    endTime,
                    members,
                    place,
                    remindTime,
                    attachment,
                    description,
                    lastStartTime,
                    id,
                    sendMsg,
                    updateOnly,
                    updateType
                )
            )
        )
    }

    /**
     * 日历日程简要信息
     */
    suspend fun myBriefView(startTime: Long, endTime: Long): ApiResponse<List<String>> {
        // The range bounds are forwarded unchanged, and the result is a plain list of strings.
        return scheduleApi.myBriefView(startTime, endTime)
    }

    //region 请求实体类
    data class CreateSchedule(
        val title: String,
        val type: Int,
        val startTime: Long,
        val endTime: Long,
        val members: List<Member>?,
        val place: String?,
        val remindTime: Int?,
        val repeatType: Int?,
        val attachment: String?,
        val description: String?,
        val stopTime: Long?
    )

    /**
     * Member is shared by the create and edit bodies and holds role and userId as Ints.
     */
    data class Member(
        val role: Int,
        val userId: Int
    )
    data class Location(
        val longitude: Double,
        val latitude: Double,
        val desc: String
    )
    /**
     * The field order must match the positional call in editSchedule.
     */
    data class EditSchedule(
        val title: String,
        val type: Int,
        val startTime: Long,
        val endTime: Long,
        val members: List<Member>?,
        val place: String?,
        val remindTime: Int?,
        val attachment: String?,
        val description: String?,
        val lastStartTime: Long,
        val id: Long,
        val sendMsg: Int,
        val updateOnly: Int ,
        val updateType: Int
    )
    /**
     * This is the body that cancelSchedule sends.
     */
    data class CancelRequest(
        val scheduleId: Long,
        val startTime: Long,
        val updateOnly: Int
    )
    //endregion
}
