/*
 * Avatar flow progress and outcomes, each pairing a numeric code with the string resource of its
 * tip.
 */
package com.galdarix.haibian.ui.mine.avatar

import com.galdarix.haibian.R

enum class PutState(val state: Int, val tipRes: Int) {
    /** 正在生成形象图片 */
    CREATE_IMAGE(100, R.string.oss_upload_image_create),
    /** 形象设置成功 */
    AVATAR_SUCCESS(101, R.string.avatar_upload_success),
    /** 形象设置失败 */
    AVATAR_FAILED(102, R.string.avatar_upload_failed),
    /** 网络异常 */
    AVATAR_NET_ERROR(102, R.string.net_request_failed)
}
