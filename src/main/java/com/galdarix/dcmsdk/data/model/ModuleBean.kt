/*
 * Serializable holder pairing a nullable module name with nullable FuncBean entries.
 */
package com.galdarix.dcmsdk.data.model

import kotlinx.serialization.Serializable

/**
 * Encoding or decoding needs a serializer for the type argument T.
 */
@Serializable
data class ModuleBean<T> (
    var moduleName: String?,
    val moduleData: List<FuncBean<T>>?,
)
