/*
 * Carries a nullable title and placeholder pair, each defaulting to empty text.
 */
package com.galdarix.dcmsdk.data.model

data class FeedbackBean(
    val title: String? = "",
    val placeholder: String? = ""
)
