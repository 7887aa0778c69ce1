/*
 * Serializable result where conflictsNum and result have no defaults, so decoding needs them
 * present.
 */
package com.galdarix.dcmsdk.data.model

import kotlinx.serialization.Serializable

@Serializable
data class ConflictResult(
    val conflictTime: String?,
    val conflictsNum: Int,
    val result: Boolean
)
