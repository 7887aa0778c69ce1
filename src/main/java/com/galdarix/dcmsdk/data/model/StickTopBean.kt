package com.galdarix.dcmsdk.data.model

/**
 * A stuck-to-top conversation as the message list shows it; type 2 is a team session.
 */
data class StickTopBean(
    val sessionId: String,
    val type: Int,
    val conversationName: String?,
    val unreadCount: Int = 0
)
