/*
 * Holds one update record for kotlinx.serialization, and every field accepts null.
 */
package com.galdarix.dcmsdk.data.model

import kotlinx.serialization.Serializable

@Serializable
data class UpdateInfoBean(
    var compatibleVersion: String?,
    var content: String?,
    var createBy: String?,
    var createTime: String?,
    var id: Int?,
    var platform: String?,
    var strategy: Int?,
    var type: Int?,
    var version: String?,
    var url:String?=""
)
