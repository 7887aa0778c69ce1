/*
 * Describes one entry of WebHeadRightBean.btns; index is text, defaulting to "0".
 */
package com.galdarix.dcmsdk.data.model

data class WebRightItem(
    val btnIcon: String? = "",
    val btnName: String? = "",
    val index: String? = "0"
)
