/*
 * Member record that kotlinx serialization can decode even when keys are missing, since every
 * field has a default; it also implements Java Serializable.
 */
package com.galdarix.dcmsdk.data.model

import kotlinx.serialization.Serializable

/**
 * Only state, sessionType and memberCount are var, so just these three can change after
 * construction.
 */
@Serializable
data class MemberBean(
        val accid: String = "",
        val enUserId: Long = 0,
        val headImg: String = "",
        val name: String = "",
        val username: String = "",
        val roleLevel: Int = 2,
        var state: Int = -1,
        var sessionType: Int = 0,
        //群成员个数
        var memberCount: Int = 0
): java.io.Serializable
