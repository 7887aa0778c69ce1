/*
 * Enum that marks a media item as an image or a video, each either uncropped or cropped, or as any
 * other file.
 */
package com.galdarix.dcmsdk.oss

enum class MediaDataType{
    /**
     * 未裁剪的图片
     */
    MEDIA_TYPE_IMAGE,
    /**
     * 裁剪的图片
     */
    MEDIA_TYPE_IMAGE_RESIZE,
    /**
     * 未裁剪的视频
     */
    MEDIA_TYPE_VIDEO,
    /**
     * 裁剪的视频
     */
    MEDIA_TYPE_VIDEO_RESIZE,
    /**
     * 其他类型
     */
    MEDIA_TYPE_FILE
}
