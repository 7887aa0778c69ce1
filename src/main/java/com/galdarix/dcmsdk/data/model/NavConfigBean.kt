/*
 * Serializable config holding a version number and two mutable lists of NavBean entries, nav and
 * more, empty by default.
 */
package com.galdarix.dcmsdk.data.model

import kotlinx.serialization.Serializable

@Serializable
data class NavConfigBean(var version: Int = 0,
                         var nav: MutableList<NavBean> = arrayListOf(),
						 var more: MutableList<NavBean> = arrayListOf())
