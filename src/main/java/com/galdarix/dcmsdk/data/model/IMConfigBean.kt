/*
 * Serializable holder pairing optional emoji and group settings.
 */
package com.galdarix.dcmsdk.data.model

import kotlinx.serialization.Serializable

/**
 * Nullable fields without defaults still need their keys when decoding with default settings.
 */
@Serializable
data class IMConfigBean(
    var emoji: EmojiConfigBean?,
    var group: GroupConfig?
)
