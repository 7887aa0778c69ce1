/*
 * Serializable holder for one required, mutable name string.
 */
package com.galdarix.dcmsdk.data.model

import kotlinx.serialization.Serializable

@Serializable
data class AppSearchVO(
    var name: String,
)
