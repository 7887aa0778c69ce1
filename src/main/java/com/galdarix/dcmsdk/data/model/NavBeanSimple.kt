/*
 * Serializable pair of an id and a launch flag, both defaulting to empty and false.
 */
package com.galdarix.dcmsdk.data.model

import kotlinx.serialization.Serializable

@Serializable
data class NavBeanSimple(var launch: Boolean = false,
                         var id: String = "")
