/*
 * Callback interface that reports a transfer's progress as bytes done so far against the total
 * size.
 */
package com.galdarix.dcmsdk.oss

interface IProgressCallback {
    fun onProgress(currentSize: Long, totalSize: Long)
}
