/*
 * Serializable department choice with an id, optional name and staff count.
 */
package com.galdarix.dcmsdk.data.model

import java.io.Serializable

/**
 * Omitted name defaults to empty and count to zero; null is allowed.
 */
data class SelectDepartmentBean2(val id: Int, val orgName: String? = "", val staffCount: Int? = 0):
    Serializable
