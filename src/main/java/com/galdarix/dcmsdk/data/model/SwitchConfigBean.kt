/*
 * Serializable holder for a nullable, mutable list of generic ModuleBean entries.
 */
package com.galdarix.dcmsdk.data.model

import kotlinx.serialization.Serializable

@Serializable
data class SwitchConfigBean<T>(var ext: MutableList<ModuleBean<T>>?)
