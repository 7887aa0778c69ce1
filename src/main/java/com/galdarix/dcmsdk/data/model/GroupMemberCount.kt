package com.galdarix.dcmsdk.data.model

import kotlinx.serialization.Serializable

/**
 * Counts absent from decoded input become 0, indistinguishable from a real zero.
 */
@Serializable
data class GroupMemberCount(
    // 如果不传请求的话, 统计的是当前账号创建的群
    // 如果传请求的话, 存对方creatorNo
    val myCreatedGroup: Int = 0,

    // 如果不传请求的话, 统计的是当前账号加入的群
    // 如果传请求的话, 存对方creatorNo
    val myJoinedGroup: Int = 0
)
