/*
 * Serializable holder of two nullable Int id lists, each null unless given.
 */
package com.galdarix.dcmsdk.data.model

import kotlinx.serialization.Serializable

@Serializable
data class GetDetailByIds(
    val selectOrgIds: MutableList<Int>? = null,
    val selectUserIds: MutableList<Int>? = null
)
