package com.galdarix.dcmsdk.data.model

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
 * Invite and update modes both use 0 for admins only and 1 for everyone, so an int alone doesn't
 * say which setting it is.
 */
const val TYPE_INVITE_MODE_ALL = 1


/**
 * 更新权限模式：0.仅管理员, 1.全员
 */
const val TYPE_UPDATE_MODE_MANAGE = 0
const val TYPE_UPDATE_MODE_ALL = 1
