/*
 * Integer codes for member levels and for invite and update permission modes, plus a serializable
 * team record. Every field of the record has a default, so a missing JSON key takes that value.
 */
package com.galdarix.dcmsdk.data.model

import kotlinx.serialization.Serializable

/**
 * 团队和成员数据定义
 *
 */
// ============ 成员信息 ============
/**
 * 成员层级：0.Owner, 1.Manage, 2.Member
 */
const val TYPE_MEMBER_LEVEL_OWNER = 0
const val TYPE_MEMBER_LEVEL_MANAGE = 1
const val TYPE_MEMBER_LEVEL_MEMBER = 2




/**
 * 邀请权限模式：0.仅管理员, 1.全员
 */
const val TYPE_INVITE_MODE_MANAGE = 0
/**
 * Invite and update modes both use 0 and 1, so compare each field only with its own constants.
 */
const val TYPE_INVITE_MODE_ALL = 1


/**
 * 更新权限模式：0.仅管理员, 1.全员
 */
const val TYPE_UPDATE_MODE_MANAGE = 0
/**
 * Both invitemode and uptinfomode default to 0, which is the admin-only mode.
 */
const val TYPE_UPDATE_MODE_ALL = 1

/**
 *
 *  友群信息
 *
 *  */
@Serializable
data class TeamInfoBean(
    val announcement: String = "",
    val icon: String = "",
    val id: Int = 0,
    val invitemode: Int = 0,
    val memberCount: Int = 0,
    val owner: String = "",
    val roleLevel: Int = 0,
    val tid: String = "",
    val tname: String = "",
    val teamMemberLimit: Int = 400,
    val uptinfomode: Int = 0,
    val members: List<MemberBean> = ArrayList(),
    val myJoinTime: Long = 0,
    val type: Int = 0,
    val recordMode: Int = 1,//设备端，设置群记录模式
    val dataMode: Int = 1,//设备端，设置群的数据同步模式
    val linkedData: Int = 0,//设备端，群绑定的内容
)
