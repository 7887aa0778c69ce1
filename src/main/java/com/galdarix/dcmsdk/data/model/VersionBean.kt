/*
 * Wraps a single version string.
 */
package com.galdarix.dcmsdk.data.model

/**
 * version is a var defaulting to empty, so it can be set later.
 */
data class VersionBean(
    var version: String? = "",
)
