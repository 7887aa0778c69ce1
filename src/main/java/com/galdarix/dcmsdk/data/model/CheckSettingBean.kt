/*
 * Holds a key, timeStamp and accid as nullable strings, each defaulting to empty.
 */
package com.galdarix.dcmsdk.data.model

data class CheckSettingBean(
    val key: String? = "", // key数据
    val timeStamp: String? = "",
    val accid: String? = ""
)
