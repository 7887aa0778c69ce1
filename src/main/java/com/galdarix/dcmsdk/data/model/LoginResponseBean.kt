/*
 * Serializable login result with an id, nullable token and timestamps defaulting to 0; company id
 * and enterprise list sit outside the constructor, defaulting to 0 and null.
 */
package com.galdarix.dcmsdk.data.model

import kotlinx.serialization.Serializable

@Serializable
data class LoginResponseBean(
    var id: Int,

    var createTime: Long = 0,
    var updateTime: Long = 0,

    var token: String?
) {
    //企业ID
    var lastCompanyId: Int = 0

    var enterpriseList: List<EnterpriseBean>? = null
}
