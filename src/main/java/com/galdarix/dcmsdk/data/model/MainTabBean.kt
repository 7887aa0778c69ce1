/*
 * Immutable value holder for one nullable index, compared by value as a data class.
 */
package com.galdarix.dcmsdk.data.model

data class MainTabBean(
    val index: Int?
)
