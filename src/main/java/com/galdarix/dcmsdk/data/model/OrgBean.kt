/*
 * Serializable data holder pairing an org id and URL name with nested node entries.
 */
package com.galdarix.dcmsdk.data.model

import kotlinx.serialization.Serializable

@Serializable
data class OrgBean(
    val id: Int?,
    val orgUrlName: String?,
    val orgUrlNodes: List<NodesBean>?
)
