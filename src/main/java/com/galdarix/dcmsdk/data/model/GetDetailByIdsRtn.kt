/*
 * Serializable pair of NoteAndUserMixBean lists, each defaulting to empty but still nullable.
 */
package com.galdarix.dcmsdk.data.model

import kotlinx.serialization.Serializable

@Serializable
data class GetDetailByIdsRtn(
    val orgList: MutableList<NoteAndUserMixBean>? = mutableListOf(),
    val userList: MutableList<NoteAndUserMixBean>? = mutableListOf(),
)
