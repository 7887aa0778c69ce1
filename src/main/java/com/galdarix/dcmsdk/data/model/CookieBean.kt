/*
 * Holds one mutable, nullable SESSION string that starts empty; unlike the models above, it
 * carries no @Serializable annotation.
 */
package com.galdarix.dcmsdk.data.model

data class CookieBean(
    var SESSION: String? = "",
)
