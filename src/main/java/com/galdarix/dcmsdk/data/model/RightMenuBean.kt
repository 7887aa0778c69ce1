/*
 * Holds one nullable index string, empty by default; unlike RecordBean it carries no @Serializable
 * annotation.
 */
package com.galdarix.dcmsdk.data.model

data class RightMenuBean(
    val index: String? = ""
)
