/*
 * Serializable organization entry whose child node list is a body property that defaults to null.
 */
package com.galdarix.dcmsdk.data.model

import kotlinx.serialization.Serializable

@Serializable
data class AddressBookBeanRtn(
  var id: Int,
  var orgUrlName: String
) {
    var orgUrlNodes: List<OrganizeBean>? = null
}
