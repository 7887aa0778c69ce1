/*
 * Holds one person's profile, chat account fields, organizations and relationship flags together;
 * every field has a default, so keys absent from the decoded data fall back to zero, empty or
 * false.
 */
package com.galdarix.dcmsdk.data.model

import kotlinx.serialization.Serializable

/**
 * Only state is mutable, and its default of -1 lies outside the documented 0–2 range.
 */
@Serializable
data class NoteAndUserMixBean(
    val id: Int = 0,
    val orgName: String = "",
    val staffCount: Int = 0,
    val name: String = "",
    val username: String = "",
    val headImg: String = "",//头像
    val imToken: String = "",
    val accid: String = "",
    val mobile: String = "",
    val email: String = "",
    val orgList: List<RecentOrgBean> = ArrayList(),
    //是否是当前登录者的上级、直属上级、下级、直属下级、同级 0-否  1-是
    val isHost: Int = 0,
    val isNote: Boolean = false,
    val isLeader: Boolean = false,
    //群聊状态 0 未加入 1申请加入 2已加入
    var state: Int = -1,
)
