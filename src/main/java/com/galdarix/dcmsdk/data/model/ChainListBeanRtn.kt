/*
 * Serializable wrapper around a records list of ChainRecordBean that may be null.
 */
package com.galdarix.dcmsdk.data.model

import kotlinx.serialization.Serializable

@Serializable
data class ChainListBeanRtn(
    val records: List<ChainRecordBean>?
)
