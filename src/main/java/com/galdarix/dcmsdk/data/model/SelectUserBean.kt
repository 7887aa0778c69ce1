package com.galdarix.dcmsdk.data.model

import java.io.Serializable

/**
 * 选择联系人数据
 * id 用户id
 * name 用户名称
 * username 账号信息
 * headImg 用户头像
 */
data class SelectUserBean(val id: Int= 0, val name: String = "",val username: String= "",
                          val headImg: String = ""):
    Serializable
