/*
 * Holds three group-size limits as a serializable data class, where any field missing from decoded
 * input keeps its default.
 */
package com.galdarix.dcmsdk.data.model

import kotlinx.serialization.Serializable

/**
 * Fields are var, so the limits can still be changed after decoding.
 */
@Serializable
data class GroupConfig(
    var groupCanSelectCount: Int = 400,         // 创建群聊时一次最多选择群聊的数量(默认400)
    var groupMaxCount: Int = 500,               // 创建群聊最大数量(默认500)
    var groupMaxUserCount: Int = 400            // 群聊最大人数(默认400)
)
