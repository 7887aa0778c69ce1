/*
 * Holds one mutable, nullable environment string that defaults to empty text.
 */
package com.galdarix.dcmsdk.data.model

data class EnvironmentBean(
    var environment: String? = ""
)
