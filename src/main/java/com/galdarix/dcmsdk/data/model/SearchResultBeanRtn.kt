/*
 * Serializable holder for one optional ContactsBean, which defaults to null when absent.
 */
package com.galdarix.dcmsdk.data.model

import kotlinx.serialization.Serializable

@Serializable
data class SearchResultBeanRtn(
    val contacts: ContactsBean? = null
)
