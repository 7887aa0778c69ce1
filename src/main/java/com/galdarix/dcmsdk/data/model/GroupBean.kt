/*
 * Carries one group's fields as a serializable value; the defaults let decoding skip absent keys.
 */
package com.galdarix.dcmsdk.data.model

import kotlinx.serialization.Serializable

/**
 * Only state can change after construction, and it defaults to -1, not zero like the other
 * numbers.
 */
@Serializable
data class GroupBean(
    val announcement: String = "",
    val icon: String = "",
    val id: Long = 0,
    val invitemode: Int = 0,
    val owner: String = "",
    val tid: String = "",
    val tname: String = "",
    val uptinfomode: Int = 0,
    val memberCount: Int = 0,
    var state: Int  =-1,
)
