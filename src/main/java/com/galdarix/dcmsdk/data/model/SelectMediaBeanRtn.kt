package com.galdarix.dcmsdk.data.model

/**
 * 打开相册 返回结果
 */
data class SelectMediaBeanRtn(
    //文件路径
    val filePath: String,
    //文件名称
    val fileName:String,
    //文件类型
    val fileType: Int,
    //文件大小
    val fileSize: Long,
    //图片宽度
    val imageWidth:Int? = 0,
    //图片高度
    val imageHeight:Int? = 0,
    //视频时长秒
    val videoDuration:Int? = 0
)
