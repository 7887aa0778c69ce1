/*
 * Serializable page of MemberBean records with total, current and pages counts, each defaulting to
 * zero or an empty list.
 */
package com.galdarix.dcmsdk.data.model

import kotlinx.serialization.Serializable

@Serializable
data class GroupMembersBean(
    val total: Int = 0,
    val current: Int = 0,
    val pages: Int = 0,
    val records: MutableList<MemberBean> = arrayListOf()
)
