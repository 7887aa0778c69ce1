/*
 * Serializable meeting record holding a group id, a nullable meeting number and an integer status.
 */
package com.galdarix.dcmsdk.data.model

import kotlinx.serialization.Serializable

@Serializable
data class MeetingBean(
    val groupId: Int,
    val meetingNo: String?,
    val status: Int,
)
