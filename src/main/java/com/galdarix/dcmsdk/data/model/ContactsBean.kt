/*
 * Wraps a list of records; when the records field is absent, it decodes as an empty list.
 */
package com.galdarix.dcmsdk.data.model

import kotlinx.serialization.Serializable

@Serializable
data class ContactsBean(
    val records: List<RecordBean> = arrayListOf()
)
