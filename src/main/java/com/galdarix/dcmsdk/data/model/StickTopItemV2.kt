/*
 * Serializable wrapper holding an optional StickTopItem list and an optional version string.
 */
package com.galdarix.dcmsdk.data.model

import kotlinx.serialization.Serializable

@Serializable
data class StickTopItemV2(
    val topDTOList: List<StickTopItem>?,
    val version: String?
)
