package com.galdarix.dcmsdk.data.model

import kotlinx.serialization.Serializable

/**
 * Snake_case property names become the serialized JSON keys, so renaming a property changes the
 * payload. Every field is nullable.
 */
@Serializable
data class TrackingEventCreateTeamBean(
    val user_id: String?,  //用户id
    val employee_no: String?,   //企业员工号
    val event_name: String?,   //事件名
    val module_id: Int?,  //模块
    val page_id: String?,     //页面ID
    val element_id: String?,   //按钮id
    val element_to_page_id: String?,  //	入口页面ID
    val group_id: String?  //群Id
)
