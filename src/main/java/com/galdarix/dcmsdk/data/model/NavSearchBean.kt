/*
 * Serializable named group of NavBean entries, defaulting to an empty name and an empty list.
 */
package com.galdarix.dcmsdk.data.model

import kotlinx.serialization.Serializable

@Serializable
data class NavSearchBean(
    var name: String = "",
    var apps: MutableList<NavBean> = arrayListOf()
)
