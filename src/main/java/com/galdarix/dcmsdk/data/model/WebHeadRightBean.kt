package com.galdarix.dcmsdk.data.model

/**
 * Every field is nullable; btns defaults to null, not an empty list.
 */
data class WebHeadRightBean(
    // 回调key 为空不回调
    val key: String? = "",
    // 右边按钮背景颜色
    val bgColor: String? = "",
    //右边按钮颜色
    val btnColor: String? = "",
    //右边按钮列表
    val btns: List<WebRightItem>? = null
)
