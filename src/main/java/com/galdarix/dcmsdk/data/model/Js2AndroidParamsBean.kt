/*
 * Generic envelope holding code, timestamp, key and appId alongside an optional payload of type T.
 */
package com.galdarix.dcmsdk.data.model

data class Js2AndroidParamsBean<T>(
    val code: Int? = 0,
    val timeStamp: String? = "",
    val key: String? = "",
    val appId: String? = "",
    val data: T?=null
)
