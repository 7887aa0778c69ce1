/*
 * Carries id, orgName and staffCount; the defaults let kotlinx decode input that lacks any of
 * these fields.
 */
package com.galdarix.dcmsdk.data.model

import kotlinx.serialization.Serializable

@Serializable
data class NodesBean(
  val id: Int = 0,
  val orgName: String = "",
  val staffCount: Int = 0,
)
