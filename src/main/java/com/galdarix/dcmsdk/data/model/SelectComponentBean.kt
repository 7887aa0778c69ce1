/*
 * Carries an app id, title, tip text, a count limit and six nullable Int lists, and is not marked
 * Serializable.
 */
package com.galdarix.dcmsdk.data.model

/**
 * maxCount is a String defaulting to "1"; each list default makes a fresh empty list per instance.
 */
data class SelectComponentBean(
    val appId: String? = "",
    val title: String? = null,
    val limitTips: String? = null,
    val maxCount: String? = "1",
    val alreadyContacts: MutableList<Int>? = mutableListOf(),
    val alreadyPlatforms: MutableList<Int>? = mutableListOf(),
    val forbibContacts: MutableList<Int>? = mutableListOf(),
    val forbibPlatforms: MutableList<Int>? = mutableListOf(),
    val mustContacts: MutableList<Int>? = mutableListOf(),
    val mustPlatforms: MutableList<Int>? = mutableListOf()
)
