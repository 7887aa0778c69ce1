/*
 * Serializable versioned configuration holding two mutable lists of NavBeanSimple entries, nav and
 * more; every field has a default, so missing keys still decode.
 */
package com.galdarix.dcmsdk.data.model

import kotlinx.serialization.Serializable

@Serializable
data class NavConfigSimple(
    var version:Int = 0,
    var nav:MutableList<NavBeanSimple> = arrayListOf(),
    var more:MutableList<NavBeanSimple> = arrayListOf()
)
