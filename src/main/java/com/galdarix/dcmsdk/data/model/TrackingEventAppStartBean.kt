/*
 * Serializable app-start event whose nullable fields have no defaults, so each must be passed.
 */
package com.galdarix.dcmsdk.data.model

import kotlinx.serialization.Serializable

@Serializable
data class TrackingEventAppStartBean(
    val user_id: String?,
    val employee_no: String?,
    val event_name: String?,
    val module_id: Int?,
    val page_id: String?,
)
