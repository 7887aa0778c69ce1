package com.galdarix.dcmsdk.data.model

import kotlinx.serialization.Serializable

/**
 * Every field has a default, so kotlinx.serialization can decode payloads that omit any field.
 */
@Serializable
data class UserBean(
        val id: Int = 0,//唯一id
        val name: String = "",//昵称
        val username: String = "",//姓名
        val headImg: String = "",//头像
        val imToken: String = "",//token
        val accid: String = "",//云信id
        val mobile: String = "",//手机
        val email: String = "",//邮箱
)
