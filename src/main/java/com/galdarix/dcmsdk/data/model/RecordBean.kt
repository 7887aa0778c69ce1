/*
 * Serializable record whose fields all have defaults, so decoding accepts missing keys; only state
 * is reassignable, starting at -1.
 */
package com.galdarix.dcmsdk.data.model

import kotlinx.serialization.Serializable

@Serializable
data class RecordBean(
    val accid: String = "",
    val enId: Int = 0,
    val headImg: String = "",
    val id: Int = 0,
    val name: String = "",
    val orgList: MutableList<OrgBean> = mutableListOf(),
    var state: Int = -1
)
