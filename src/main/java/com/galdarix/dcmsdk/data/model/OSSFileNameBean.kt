/*
 * Serializable holder of an id, file name and path; any of them may be null, and only the path is
 * read-only.
 */
package com.galdarix.dcmsdk.data.model

import kotlinx.serialization.Serializable

@Serializable
data class OSSFileNameBean(
    var id: Int?,
    var fileName: String?,
    val path: String?,
)
