package com.galdarix.dcmsdk.data.model

import kotlinx.serialization.Serializable

/**
 *note:日程页埋点
 **/
@Serializable
data class TrackingEventCreateScheduleBean(
    val user_id: String?,
    val employee_no: String?,
    val event_name: String?,
    val module_id: Int?,
    val page_id: String?,
    val element_id: String?,
    val schedule_id: String?,
    val element_to_page_id: String?,
)
