/*
 * Mutable holder for a nullable integer height that starts at zero when omitted.
 */
package com.galdarix.dcmsdk.data.model

data class KeyBoardHeightBean(
    var height: Int? = 0
)
