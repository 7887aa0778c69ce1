/*
 * Serializable record pairing nullable color strings with nullable image entries, which may
 * themselves be null.
 */
package com.galdarix.dcmsdk.data.model

import kotlinx.serialization.Serializable

@Serializable
data class ImgRecordBean(val colors: List<String>?, val headImgDTOs: List<ImgDTOBean?>?)
