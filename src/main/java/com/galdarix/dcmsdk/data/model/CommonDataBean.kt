/*
 * Generic mutable wrapper pairing a string code, default "0", with an optional payload of type T.
 */
package com.galdarix.dcmsdk.data.model

data class CommonDataBean<T>(
    var code: String? = "0",
    var data: T? = null
)
