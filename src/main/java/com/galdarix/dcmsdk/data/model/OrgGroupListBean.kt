/*
 * Holds two lists of OrgGroupBean for kotlinx serialization, dispersed and process; either list
 * decodes as empty when its field is missing.
 */
package com.galdarix.dcmsdk.data.model

import kotlinx.serialization.Serializable

@Serializable
data class OrgGroupListBean(
    val dispersed: List<OrgGroupBean> = arrayListOf(),
    val process: List<OrgGroupBean> = arrayListOf()
)
