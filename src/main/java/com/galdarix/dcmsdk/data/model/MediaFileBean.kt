/*
 * Immutable value pairing a file path with a file name, compared field by field.
 */
package com.galdarix.dcmsdk.data.model

data class MediaFileBean(val filePath: String, val fileName: String)
