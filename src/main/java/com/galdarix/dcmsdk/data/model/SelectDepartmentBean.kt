package com.galdarix.dcmsdk.data.model

import java.io.Serializable

/**
 * 选择部门bean
 * @param orgName 名称
 */
data class SelectDepartmentBean(val id: Int, val orgName: String? = "", val staffCount: Int? = 0):
    Serializable
