package com.galdarix.dcmsdk.data.model

import kotlinx.serialization.Serializable

/**
 * desc   : 最近访问过的组织信息
 */
@Serializable
data class RecentOrgBean(
    //组织的网络地址，作为组织的唯一标识
    var orgUrlName: String = ""
)
