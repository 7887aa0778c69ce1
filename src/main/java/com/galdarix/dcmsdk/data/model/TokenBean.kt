/*
 * Mutable holder whose nullable token starts as an empty string.
 */
package com.galdarix.dcmsdk.data.model

data class TokenBean(
    var token: String? = "",
)
