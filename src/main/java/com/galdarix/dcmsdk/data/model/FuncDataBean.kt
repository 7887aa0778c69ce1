/*
 * Serializable generic holder pairing a nullable Boolean flag with a payload of type T.
 */
package com.galdarix.dcmsdk.data.model

@kotlinx.serialization.Serializable
data class FuncDataBean<T>(var flag: Boolean?,var data: T)
