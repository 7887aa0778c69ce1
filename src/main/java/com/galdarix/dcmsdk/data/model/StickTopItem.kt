/*
 * Serializable item record; every field may be null except type, which decoding requires.
 */
package com.galdarix.dcmsdk.data.model

import kotlinx.serialization.Serializable

@Serializable
data class StickTopItem(
    val icon: String?,
    val name: String?,
    val dataId: String?,
    val id: Long?,
    val sort: Int?,
    val type: Int
)
