/*
 * Serializable chain record; an omitted memberCount decodes as 0 and an omitted state as -1.
 */
package com.galdarix.dcmsdk.data.model

import kotlinx.serialization.Serializable

@Serializable
data class ChainRecordBean(
    val id: Long,
    val name: String,
    var memberCount: Int? = 0,
    var state: Int = -1
)
