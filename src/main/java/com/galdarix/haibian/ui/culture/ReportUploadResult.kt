/*
 * Passes each result's ossPath, in list order, together with the overall success flag to
 * onUploadResult.
 */
package com.galdarix.haibian.ui.culture

import com.galdarix.dcmsdk.oss.UploadFileResult

internal fun AndroidInterface.reportUploadResult(
    resultPaths: List<UploadFileResult>,
    uploadResult: Boolean
) {
    onUploadResult(resultPaths.map { it.ossPath }, uploadResult, "")
}
