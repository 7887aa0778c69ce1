/*
 * Holds one search-result click tracking event as a serializable record; every field may be null.
 */
package com.galdarix.dcmsdk.data.model

import kotlinx.serialization.Serializable

/**
 * Property names serve as the serialized keys, so renaming one changes the output.
 */
@Serializable
data class TrackingEventClickSearchBean(
    val user_id:String?,
    val employee_no:String?,
    val event_name:String?,
    val sc_request_id:String?,
    val sc_keyword:String?,
    val sc_area:Int?,
    val sc_result_click:String?,//结果内容
    val sc_result_click_type:Int?,//结果点击类型
    val sc_result_click_index:Int?,//点击结果位置下标
)
