/*
 * Stateless callback that turns a picture-save result code into a toast. A download failure asks
 * the user to check the network, and a save failure and a save success each show their own
 * message. Any other code is ignored.
 */
package com.galdarix.haibian.ui.culture

import com.blankj.utilcode.util.ToastUtils
import com.galdarix.dcmsdk.oss.RequestResult
import com.galdarix.dcmsdk.oss.ResultCode
import com.galdarix.haibian.R

internal object SavePicResultHandler : (RequestResult) -> Unit{
    override fun invoke(requestResult: RequestResult) {
        when (requestResult.resultCode) {
            ResultCode.CODE_DOWNLOAD_FAILED -> ToastUtils.showShort(R.string.check_net_try_later)
            ResultCode.CODE_SAVE_TO_MEDIA_FAILED -> ToastUtils.showShort(R.string.update_failed)
            ResultCode.CODE_SAVE_TO_MEDIA_SUCCESS -> ToastUtils.showShort(R.string.update_success)
            else -> {}
        }
    }
}
