/*
 * Immutable record tying a user to a schedule, with role, status, reminder time and modification
 * timestamp.
 */
package com.galdarix.dcmsdk.data.model

import kotlinx.serialization.Serializable

/**
 * Generated kotlinx serializer handles encoding; implementing java.io.Serializable also permits
 * Java object serialization.
 */
@Serializable
data class User(
        val creator: Int,//记录创建者id
        val headImg: String,//须应的头像链接
        val id: Int,
        val name: String,
        val remindTime: Int,//提醒时间
        val role: Int, //角色
        val scheduleId: Int, //计划id
        val status: Int,//状态
        val updateTime: Long,//本条记录的修改时间
        val userId: Int//用户id
): java.io.Serializable
