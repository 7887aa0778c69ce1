/*
 * Serializable team record whose tid, tname and icon default to empty strings.
 */
package com.galdarix.dcmsdk.data.model

import kotlinx.serialization.Serializable

@Serializable
data class TeamInfoSimpleBean(
    val tid: String = "",
    val tname: String = "",
    val icon: String = ""
)
