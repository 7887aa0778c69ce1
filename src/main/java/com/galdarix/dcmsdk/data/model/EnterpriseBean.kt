package com.galdarix.dcmsdk.data.model

import kotlinx.serialization.Serializable

//创建公司bean
@Serializable
data class EnterpriseBean(var id: Int,
                          var name: String? = "",
                          var username: String? = "",
                          var enId: Int?,
                          var headImg: String? = "",
                          var ename: String? = "",
                          var imToken: String?,
                          var accid: String?,
                          var mobile: String?,
                          var email: String?,
                          var sign: String?,
                          var birth: String?,
                          var gender: Int?,
                          var logo: String?)
