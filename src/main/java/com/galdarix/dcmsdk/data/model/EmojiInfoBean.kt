/*
 * Describes one emoji entry as a kotlinx-serializable data class, where only id is non-nullable.
 */
package com.galdarix.dcmsdk.data.model

import kotlinx.serialization.Serializable

/**
 * Emoji 配置信息模型
 */
@Serializable
data class EmojiInfoBean(
    var id: String,
    var file: String?,
    var tag: String?,
    var updateTime: Long?,
    var url: String?,
    var version: String?
) {
    /**
     * Declared in the body, so data-class equals, hashCode, copy and toString ignore it; it starts
     * empty, not null.
     */
    var filePath: String? = ""
}
