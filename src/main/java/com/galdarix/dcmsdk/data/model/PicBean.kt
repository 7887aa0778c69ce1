/*
 * Image name, URL, height and width, using java.io.Serializable rather than kotlinx serialization.
 */
package com.galdarix.dcmsdk.data.model

import java.io.Serializable

data class PicBean(
    val name: String? = "",
    val url: String? = "",
    val height: Int? = 0,
    val width: Int? = 0
) : Serializable
