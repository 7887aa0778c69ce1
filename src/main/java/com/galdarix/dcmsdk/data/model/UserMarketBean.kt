/*
 * Carries one market's name, id and user count.
 */
package com.galdarix.dcmsdk.data.model

import java.io.Serializable

/**
 * Implements java.io.Serializable, and every field has a default, so UserMarketBean() also works.
 */
data class UserMarketBean(
    val markName: String? = "",
    val userCount: String? = "",
    val markId: Int? = 0,
) : Serializable
