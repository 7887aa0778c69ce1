/*
 * Serializable record holding one attachment's localPath, ossPath, name, size in a Long, and type.
 */
package com.galdarix.dcmsdk.data.model

import kotlinx.serialization.Serializable

@Serializable
data class AttachmentDataBean(
    val localPath: String,
    val ossPath: String,
    val name: String,
    val size: Long,
    val type: String
)
