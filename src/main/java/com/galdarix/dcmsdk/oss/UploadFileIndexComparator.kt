package com.galdarix.dcmsdk.oss

/**
 * Orders results by index, ascending.
 */
class UploadFileIndexComparator<T> : Comparator<UploadFileResult> {
    override fun compare(o1: UploadFileResult, o2: UploadFileResult): Int = compareValues(o1.index, o2.index)
}
