/*
 * A singleton listener that only logs video compression progress percentages and keeps no state.
 */
package com.galdarix.dcmsdk.oss

import com.blankj.utilcode.util.LogUtils
import com.galdarix.videocompressor.VideoController

object VideoCompressProgressListener : VideoController.CompressProgressListener {
    override fun onProgress(percent: Float) {
        // 压缩进度
        LogUtils.e("compressVideo  percent : $percent")
    }
}
