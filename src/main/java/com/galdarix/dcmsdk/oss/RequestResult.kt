/*
 * Result of one request step: a ResultCode plus an optional string value and an index, defaulting
 * to "" and 0.
 */
package com.galdarix.dcmsdk.oss

data class RequestResult(
    val resultCode: ResultCode,
    var value: String? = "",
    val index:Int = 0,
)
