/*
 * Callback for image compression. On failure it hides the host activity's progress dialog and
 * shows an error toast. Otherwise it appends the compressed images to the caller's list and hands
 * the whole list to selectMediaBack.
 */
package com.galdarix.haibian.ui.culture

import com.blankj.utilcode.util.ToastUtils
import com.galdarix.dcmsdk.data.model.SelectMediaBeanRtn
import com.galdarix.dcmsdk.oss.ResultCode
import com.galdarix.haibian.R
import com.galdarix.haibian.ui.BaseActivity
import com.galdarix.haibian.util.CompressResult

internal class ChooseAlbumResultHandler(
    private val androidInterface: AndroidInterface,
    private val finalImages: MutableList<SelectMediaBeanRtn>
) : (CompressResult) -> Unit {
    override fun invoke(result: CompressResult) {
        if (ResultCode.CODE_COMPRESS_FAILED == result.resultCode) {
            // activity is null once the fragment is detached, so the dismiss is then skipped; the
            // cast expects a BaseActivity host.
            androidInterface.fragment.activity?.run {
                (this as BaseActivity<*>).dismissProgress()
            }
            ToastUtils.showShort(androidInterface.fragment.run {
                getString(R.string.compress_file_error)
            })
        } else {
            // The list is shared with the caller, so images already in it stay ahead of the new
            // ones.
            finalImages.addAll(result.compressImages)
            androidInterface.selectMediaBack(finalImages)
        }
    }
}
