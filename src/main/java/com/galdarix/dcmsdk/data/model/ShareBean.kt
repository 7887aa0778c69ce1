/*
 * Plain data holder for share details, not marked serializable; shareType defaults to 0,
 * contentType to 1, and the string fields to empty.
 */
package com.galdarix.dcmsdk.data.model

data class ShareBean(
    val shareType: Int? = 0,
    val url: String? = "",
    val title: String? = "",
    val description: String? = "",
    val icon: String? = "",
    val contentType: Int? = 1
)
