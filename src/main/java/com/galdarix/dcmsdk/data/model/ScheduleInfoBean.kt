/*
 * Holds one schedule entry in a form kotlinx.serialization can read and write, with nullable
 * fields for optional details.
 */
package com.galdarix.dcmsdk.data.model

import kotlinx.serialization.Serializable

/**
 * Because no property has a default, decoding fails if any key is missing from the input, even for
 * nullable fields.
 */
@Serializable
data class ScheduleInfoBean(
    val attachment: String?,
    val description: String?,
    val endTime: Long,
    val id: Long,
    val creator: Long?,
    val place: String?,
    val remindTime: Int?,
    val repeatCron: String?,
    val repeatType: Int?,
    val startTime: Long,
    val status: Int?,
    val title: String,
    val type: Int,
    val userList: List<User>?
)
