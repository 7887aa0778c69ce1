/*
 * Holds a nullable title and url, each defaulting to an empty string rather than null.
 */
package com.galdarix.dcmsdk.data.model

data class NewContainerBean(
    val title: String? = "",
    val url: String? = "",
)
