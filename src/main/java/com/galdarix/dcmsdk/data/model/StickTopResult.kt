/*
 * Serializable result pairing StickTopInfo data with a nullable top flag.
 */
package com.galdarix.dcmsdk.data.model

import kotlinx.serialization.Serializable

@Serializable
data class StickTopResult(
    val data: StickTopInfo,
    val top:Boolean?,
)
