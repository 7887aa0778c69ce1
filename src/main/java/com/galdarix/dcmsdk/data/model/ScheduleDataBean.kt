/*
 * Serializable record of one schedule entry, with timing, repeat settings, attendee users, status
 * and optional creator.
 */
package com.galdarix.dcmsdk.data.model

import kotlinx.serialization.Serializable

/**
 * No property has a default, so under default Json settings decoding fails when any field, even a
 * nullable one, is absent.
 */
@Serializable
data class ScheduleDataBean(
    var attachment: String?,
    var description: String?,
    val title: String,
    val endTime: Long,
    val id: Long,
    val place: String?,
    val remindTime: Int?,
    val repeatType: Int?,
    val startTime: Long,
    val type: Int,
    val userList: List<User>?,
    val repeatCron: String?,
    val status: Int,
    val creator: Long?
)
