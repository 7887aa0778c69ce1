/*
 * Serializable record of one business unit (事业部): an id, a name and a staff count, where the name
 * and the count may be null.
 */
package com.galdarix.dcmsdk.data.model

import kotlinx.serialization.Serializable

/**
 * 事业部
 */
@Serializable
data class OrganizeBean(var id: Int, var orgName: String?, var staffCount: Int?) {

    override fun toString(): String {
        return "OrganizeBean(id=$id, orgName=$orgName, staffCount=$staffCount)"
    }
}
