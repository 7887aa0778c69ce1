package com.galdarix.dcmsdk.data.model

/**
 * @Description: 创建组织群组
 */
data class CreateOrgGroupVO(
    var dataMode:Int,
    var id:Int,
    var type:Int
)
