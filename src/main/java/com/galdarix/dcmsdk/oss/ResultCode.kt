/*
 * Status codes for file-name lookup, compression, upload, download and saving to media. Each pairs
 * a numeric code with a Chinese message.
 */
package com.galdarix.dcmsdk.oss

/**
 * error is a var on a single enum constant. Assigning it changes the message for every user of
 * that constant.
 */
enum class ResultCode(val code: Int, var error: String? = null) {
    /**
     * 获取文件名网络异常
     */
    CODE_GET_FILE_NET_ERROR(999, "获取文件名网络请求时网络异常"),

    /**
     * The file-status codes count down from 999 in steps of 111, outside the 1–18 range of the
     * step codes. Declaration order does not follow the codes, for example CODE_UPLOAD_CANCEL (18)
     * comes before CODE_UPLOAD_SUCCESS (12).
     */
    CODE_FILE_NOT_EXISTS(888, "文件不存在"),

    CODE_FILE_ALREADY_EXISTS(777, "文件已存在"),

    CODE_FILE_NO_STORAGE(666, "存储空间不足"),

    /**
     * 获取oss文件名成功
     */
    CODE_GET_FILE_SUCCESS(1, "获取文件名成功"),

    /**
     * 获取oss文件名失败
     */
    CODE_GET_FILE_FAILED(2, "获取文件名返回失败"),

    /**
     * 图片无需压缩
     */
    CODE_COMPRESS_NO(7, "图片无需压缩"),

    /**
     * 文件压缩完成
     */
    CODE_COMPRESS_DONE(8, "压缩成功"),

    /**
     * 文件压缩失败
     */
    CODE_COMPRESS_FAILED(9, "压缩失败"),

    /**
     * 开始上传（同步上传）
     */
    CODE_UPLOAD_START(10, "开始上传（同步上传）"),

    /**
     * 文件网络上传失败
     */
    CODE_UPLOAD_FAILED(11, "上传失败"),

    /**
     * 文件网络上传取消
     */
    CODE_UPLOAD_CANCEL(18, "上传取消"),

    /**
     * 文件网络上传成功
     */
    CODE_UPLOAD_SUCCESS(12, "上传成功"),

    /**
     * 开始下载（同步下载）
     */
    CODE_DOWNLOAD_START(13, "开始下载（同步下载）"),

    /**
     * 文件网络下载失败
     */
    CODE_DOWNLOAD_FAILED(14, "下载失败"),

    /**
     * 文件网络下载成功
     */
    CODE_DOWNLOAD_SUCCESS(15, "下载成功"),

    /**
     * 文件保存失败
     */
    CODE_SAVE_TO_MEDIA_FAILED(16, "保存失败"),

    /**
     * 文件保存成功
     */
    CODE_SAVE_TO_MEDIA_SUCCESS(17, "保存成功"),
}
