/*
 * Carries one tracking event's user, employee, event name and search fields as nullable values for
 * kotlinx serialization.
 */
package com.galdarix.dcmsdk.data.model

import kotlinx.serialization.Serializable

/**
 * Fields are nullable but have no defaults, so by default decoding still requires every key to be
 * present.
 */
@Serializable
data class TrackingEventLoadSearchBean(
    val user_id:String?,
    val employee_no:String?,
    val event_name:String?,
    val sc_request_id:String?,
    val sc_keyword:String?,
    val sc_area:Int?,
    val sc_from_page_id:Int?
)
