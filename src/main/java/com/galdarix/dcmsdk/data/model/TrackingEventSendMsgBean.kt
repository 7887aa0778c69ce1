/*
 * Describes one message-send tracking event, whose kotlinx.serialization field names match the
 * snake_case property names.
 */
package com.galdarix.dcmsdk.data.model

import kotlinx.serialization.Serializable

/**
 * No field has a default, so callers must pass all ten values, using null where one is unknown.
 */
@Serializable
data class TrackingEventSendMsgBean(
    val user_id: String?,
    val employee_no:String?,
    val event_name:String?,
    val receiver_id: String?,
    val sender_id: String?,
    val group_id: String?,
    val chat_type: Int?,
    val msg_id: String?,
    val msg_type: Int?,
    val msg_send_time: Long?
)
