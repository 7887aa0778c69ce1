/*
 * Request model listing org and user IDs to select or unselect; kotlinx serialization fills any
 * missing list with null.
 */
package com.galdarix.dcmsdk.data.model

import kotlinx.serialization.Serializable

@Serializable
data class SelectUserBeanReq(
    val selectOrgIds: List<Int>? = null,
    val selectUserIds: List<Int>? = null,
    val unSelectOrgIds: List<Int>? = null,
    val unSelectUserIds: List<Int>? = null
)
