/*
 * Emoji configuration: an optional emoji list, update time and version.
 */
package com.galdarix.dcmsdk.data.model

import kotlinx.serialization.Serializable

/**
 * With no defaults, default JSON decoding requires every key, even nullable ones.
 */
@Serializable
data class EmojiConfigBean(
    var emojis: MutableList<EmojiInfoBean>?,
    var updateTime: Long?,
    var version: String?,
)
