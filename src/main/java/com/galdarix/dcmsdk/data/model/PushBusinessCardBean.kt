package com.galdarix.dcmsdk.data.model

/**
 * desc   : push名片消息承载bean
 */
data class PushBusinessCardBean(
    val userId: String? = ""
)
