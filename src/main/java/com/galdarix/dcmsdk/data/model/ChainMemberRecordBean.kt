/*
 * Serializable chain member record; its mutable state falls back to -1 when decoded input omits
 * it.
 */
package com.galdarix.dcmsdk.data.model

import kotlinx.serialization.Serializable

@Serializable
data class ChainMemberRecordBean(
    val accid: String,
    val headImg: String,
    val name: String,
    val username: String,
    val id: Int,
    val isHost: Int,
    var state: Int = -1
)
