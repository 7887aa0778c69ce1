/*
 * Pairs a ResultCode with a list of SelectMediaBeanRtn items.
 */
package com.galdarix.haibian.util

import com.galdarix.dcmsdk.data.model.SelectMediaBeanRtn
import com.galdarix.dcmsdk.oss.ResultCode

data class CompressResult(val resultCode: ResultCode, val compressImages: List<SelectMediaBeanRtn>)
