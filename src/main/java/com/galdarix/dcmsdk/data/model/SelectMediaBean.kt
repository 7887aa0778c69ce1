package com.galdarix.dcmsdk.data.model

/**
 * 打开相册数据
 * type 媒体文件类型:1 图片 2 视频
 * maxSelectCount 可选择的最大数量
 * maxImageCount 最多可以选择图片的数量
 * maxVideoCount 最多可以选择视频的数量
 * originalType 原图 0:不显示原图选项 1：默认显示原图选项并勾选 2：默认显示原图选项但是不勾选
 * androidVideoSizeLimit 安卓视频大小限制（单位：KB）
 */
data class SelectMediaBean(
        val type:Int?,
        val maxSelectCount:Int?,
        val maxImageCount:Int?,
        val maxVideoCount:Int?,
        val originalType:Int?,
        val androidVideoSizeLimit: Int?
)
