/*
 * Serializable holder for one optional string field, defaulting to empty.
 */
package com.galdarix.dcmsdk.data.model

import kotlinx.serialization.Serializable

@Serializable
data class AnyBean(
    val any: String? = "",
)
