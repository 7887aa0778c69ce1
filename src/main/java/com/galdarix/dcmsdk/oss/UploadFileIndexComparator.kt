/*
 * Orders upload results by ascending index, with the smallest index first.
 */
package com.galdarix.dcmsdk.oss

class UploadFileIndexComparator : Comparator<UploadFileResult> {
    override fun compare(o1: UploadFileResult, o2: UploadFileResult): Int = compareValues(o1.index, o2.index)
}
