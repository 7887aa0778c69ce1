/*
 * Serializable holder of an id, orgName and staffCount, defaulting to zero or empty.
 */
package com.galdarix.dcmsdk.data.model

import kotlinx.serialization.Serializable

@Serializable
data class ChildNoteBean(
    val id: Int = 0,
    val orgName: String = "",
    val staffCount: Int = 0
)
