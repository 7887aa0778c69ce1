/*
 * Outcome of one upload at an index. ossPath defaults to empty, and errMsg defaults to a generic
 * "upload failed" message.
 */
package com.galdarix.dcmsdk.oss

data class UploadFileResult(
    val index:Int,
    var ossPath:String? = "",
    var errMsg:String? = "上传文件失败"
)
