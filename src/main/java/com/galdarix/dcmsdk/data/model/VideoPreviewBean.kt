/*
 * Describes a video to preview; whetherDownload holds its flag as text, defaulting to "true".
 */
package com.galdarix.dcmsdk.data.model

data class VideoPreviewBean(
    val url: String? = "",
    val name: String? = "",
    val whetherDownload: String? = "true"
)
