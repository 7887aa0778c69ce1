package com.galdarix.dcmsdk.data.model

import java.io.Serializable

//预览图片bean
data class PicPreviewBean(
    //图片列表
    val picList: List<PicBean>? = ArrayList(),

    //默认展示位置
    val defaultShowIndex: Int? = 0,

    //是否需要保存到相册true false
    val whetherDownload: String? = "true"


): Serializable
