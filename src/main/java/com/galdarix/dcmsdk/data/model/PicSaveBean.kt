package com.galdarix.dcmsdk.data.model

//图片信息bean
data class PicSaveBean(
    //图片的本地绝对路径
    val data: String? = "",

    //图片的网络地址
    val url: String? = ""

)
