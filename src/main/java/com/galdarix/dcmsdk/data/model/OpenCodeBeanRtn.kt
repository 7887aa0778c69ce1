/*
 * Serializable result with one nullable code field, whose default lets decoding succeed when the
 * field is absent.
 */
package com.galdarix.dcmsdk.data.model

import kotlinx.serialization.Serializable

@Serializable
data class OpenCodeBeanRtn(
    val code: String? = "",
)
