/*
 * Holds the settings for a selection component: a title, a limit tip, a maximum count kept as a
 * string that defaults to "1", lists of integer ids already chosen, forbidden or required for
 * contacts and platforms, user marks, and two flags stored as the strings "false" by default.
 */
package com.galdarix.dcmsdk.data.model

import java.util.ArrayList

data class SelectComponentBean2(
    val appId: String? = "",
    val title: String? = null,
    val limitTips: String? = null,
    val maxCount: String? = "1",
    val alreadyContacts: List<Int>? = ArrayList(),
    val alreadyPlatforms: List<Int>? = ArrayList(),
    val forbibContacts: List<Int>? = ArrayList(),
    val forbibPlatforms: List<Int>? = ArrayList(),
    val mustContacts: List<Int>? = ArrayList(),
    val mustPlatforms: List<Int>? = ArrayList(),
    val userMark: List<UserMarketBean>? = ArrayList(),
    val canNotSelectDepartment: String? = "false",
    val canNotSelectChainGroup: String? = "false",
)
