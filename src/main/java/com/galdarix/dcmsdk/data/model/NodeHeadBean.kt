/*
 * Pairs a name, changeable after creation, with a fixed oid, serializable by both kotlinx and
 * java.io.
 */
package com.galdarix.dcmsdk.data.model

import kotlinx.serialization.Serializable

@Serializable
data class NodeHeadBean(
  var name: String = "",
  val oid: Int = 0,
) : java.io.Serializable
