/*
 * Describes a file to preview; it implements java.io.Serializable, and size has no default, so
 * callers must supply it.
 */
package com.galdarix.dcmsdk.data.model

import java.io.Serializable

data class FilePreviewBean (
    val ossUrl: String? = "",
    val name: String? = "",
    val size: Long?,
    val whetherDownload: String? = "false",
    val whetherForWard: String? = "false"
): Serializable
