/*
 * Serializable data model whose defaults let kotlinx.serialization decode it with fields missing,
 * and which reduces to a NavBeanSimple.
 */
package com.galdarix.dcmsdk.data.model

import kotlinx.serialization.Serializable

@Serializable
data class NavBean(
    var vcType: Int = 0,
    var launch: Boolean=false,
    var name: String = "",
    var logo: String = "",
    var mobileUrl: String = "",
    var icon: String = "",
    var canRemove: Boolean = false,
    var type: Int = 0,
    var id: String = ""
) {

    /**
     * Passes only launch and id, in that order, to NavBeanSimple's constructor.
     */
    fun getNavBeanSimple(): NavBeanSimple {
        return NavBeanSimple(launch,id)
    }
}
