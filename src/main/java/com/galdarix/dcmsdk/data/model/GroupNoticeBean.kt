/*
 * Serializable notice record; every field is nullable but has no default, so each must be supplied
 * when constructing and when decoding.
 */
package com.galdarix.dcmsdk.data.model

import kotlinx.serialization.Serializable

@Serializable
data class GroupNoticeBean(
    var content: String?,
    var id: String?,
    var updateTime: Long?,
    var groupId: Int?,
    var creatorName: String?,
    var creatorId: Int?
)
