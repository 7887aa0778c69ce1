/*
 * Orders upload results by ascending index, so a list sorted with it follows the files' original
 * input positions.
 */
package com.galdarix.haibian.ui.culture

import com.galdarix.dcmsdk.oss.UploadFileResult
import kotlin.comparisons.compareValues

class UploadIndexComparator<T> : Comparator<UploadFileResult> {
    override fun compare(o1: UploadFileResult, o2: UploadFileResult) = compareValues(o1.index, o2.index)
}
