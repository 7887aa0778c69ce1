/*
 * Serializable generic envelope pairing an optional function name with an optional typed
 * FuncDataBean payload.
 */
package com.galdarix.dcmsdk.data.model

@kotlinx.serialization.Serializable
data class FuncBean<T>(var funcName: String?,var funcData: FuncDataBean<T>?)
