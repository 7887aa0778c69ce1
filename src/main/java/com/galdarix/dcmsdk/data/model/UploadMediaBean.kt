/*
 * Groups an appId with a mutable list of MediaFileBean entries.
 */
package com.galdarix.dcmsdk.data.model

data class UploadMediaBean (
    val appId: String,
    val fileList: MutableList<MediaFileBean>
)
