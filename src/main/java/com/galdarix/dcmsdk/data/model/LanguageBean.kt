/*
 * Mutable holder for a nullable language string, defaulting to empty when omitted.
 */
package com.galdarix.dcmsdk.data.model

data class LanguageBean(
    var language: String? = ""
)
