/*
 * Holds a user's basic profile, with organisations nested as a list of OrgBean, for
 * kotlinx.serialization; every field is nullable.
 */
package com.galdarix.dcmsdk.data.model

import kotlinx.serialization.Serializable

/**
 * 用户基本信息
 */
@Serializable
class UserInfoBean(
    val email: String?,
    val gender: Int?,
    val headImg: String?,
    val id: Int?,
    val leaderId: Int?,
    val accid: String?,
    val exMobile: String?,
    val exPc: String?,
    val mobile: String?,
    val name: String?,
    val staffType: String?,
    val status: Int?,
    val username: String?,
    val workEmail: String?,
    val officeLocation: String?,
    val orgList: List<OrgBean>?
) {
    /**
     * Empty companion object, which lets extension functions be declared on
     * UserInfoBean.Companion.
     */
    companion object
}
