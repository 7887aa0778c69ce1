/*
 * Serializable record: accid is required; icon and name are nullable and default to empty.
 */
package com.galdarix.dcmsdk.data.model

import kotlinx.serialization.Serializable

@Serializable
data class AssistantBeanRtn(
    val accid: String ,
    val icon: String? = "",  // 助手图标
    val name: String?  = ""  // 助手名称

)
