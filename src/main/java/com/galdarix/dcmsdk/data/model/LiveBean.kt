/*
 * Immutable record of type and id, both defaulting to zero, plus route defaulting to "/live".
 */
package com.galdarix.dcmsdk.data.model

data class LiveBean(
    val type: Int? = 0,
    val id: Int? = 0,
    val route: String? = "/live"
)
