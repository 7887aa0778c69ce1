package com.galdarix.dcmsdk.data.model

/**
 * callBack is a string flag defaulting to "false", so H5 is not called unless set.
 */
data class WebHeadLeftBean(
    val btnName: String? = "",
    //true 调用H5方法  false 不调用
    val callBack: String? = "false",
    //回调keyCode，""不回调
    val key: String? = ""
)
