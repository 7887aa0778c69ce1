/*
 * Serializable wrapper around a records list of NoteAndUserMixBean that may be null.
 */
package com.galdarix.dcmsdk.data.model

import kotlinx.serialization.Serializable

@Serializable
data class ChainMemberBeanRtn(
    val records: List<NoteAndUserMixBean>?
)
