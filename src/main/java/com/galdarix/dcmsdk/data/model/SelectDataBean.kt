/*
 * Serializable selection state with mutable lists of departments, users and selected users, plus a
 * count of selected staff.
 */
package com.galdarix.dcmsdk.data.model

import java.io.Serializable
import java.util.ArrayList

data class SelectDataBean(
    var departments: MutableList<SelectDepartmentBean> = ArrayList(),
    var users: MutableList<SelectUserBean> = ArrayList(),
    var selectedUsers: MutableList<SelectUserBean> = ArrayList(),
    var selectCount: String = "0",
) : Serializable {
    fun getSelectedStaffCount(): Int {
        var count = 0
        departments.forEach { department ->
            count += department.staffCount ?: 0
        }
        // The total adds each department's staffCount, with null counted as 0, to the selected
        // users; the users list is not counted. For example, departments with 5 and null staff
        // plus 3 selected users give 8.
        count += selectedUsers.size

        return count
    }
}
