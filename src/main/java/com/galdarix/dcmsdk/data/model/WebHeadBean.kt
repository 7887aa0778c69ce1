/*
 * Describes a web page header: a title plus optional left and right button settings.
 */
package com.galdarix.dcmsdk.data.model

data class WebHeadBean(
    val title: String? = "",
    val left: WebHeadLeftBean? = null,
    val right: WebHeadRightBean? = null
)
