/*
 * Serializable data record, carried through kotlinx.serialization, whose fields all accept null
 * except dataId and type.
 */
package com.galdarix.dcmsdk.data.model

import kotlinx.serialization.Serializable

@Serializable
data class StickTopInfo(
    val createTime: Long?,
    val dataId: String,
    val enUserId: Long?,
    val id: Long?,
    val sort: Int?,
    val type: Int,
    val updateTime: Long?
)
