package com.galdarix.dcmsdk.data.model

import kotlinx.serialization.Serializable

/**
 * An organisation (dispersed or process) for which a group can be created; status 1 means the
 * group exists already.
 */
@Serializable
data class OrgGroupBean(
    val dataId: Int = 0,
    val type: Int = 0,
    val name: String? = "",
    val currentNodeCount: Int = 0,
    val staffCount: Int = 0,
    val status: Int = 0
) : java.io.Serializable
