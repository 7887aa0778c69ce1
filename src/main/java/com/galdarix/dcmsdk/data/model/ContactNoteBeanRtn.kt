/*
 * Holds one organisation node with its child nodes, an optional leader and its users; the defaults
 * let kotlinx.serialization decode input that leaves out any field.
 */
package com.galdarix.dcmsdk.data.model

import kotlinx.serialization.Serializable

@Serializable
data class ContactNoteBeanRtn(
    val id: Int = 0,
    val orgName: String = "",
    val staffCount: Int = 0,
    val childrenNodes: List<ChildNoteBean> = arrayListOf(),
    val leader: UserBean? = null,
    val userList: List<UserBean> = arrayListOf()

)
