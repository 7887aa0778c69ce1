/*
 * Serializable selection state that keeps departments, selected users, discrete groups and user
 * marks, and derives a selected-user count and a short summary label from them.
 */
package com.galdarix.dcmsdk.data.model

import java.io.Serializable
import java.util.ArrayList

data class SelectDataBean2(
    var departments: MutableList<SelectDepartmentBean2> = ArrayList(),
    var selectedUsers: MutableList<SelectUserBean2> = ArrayList(),
    var selectCount: String = "0",
    var selectLiSanGroup: MutableList<SelectDepartmentBean2> = ArrayList(),//离散群组
    var selectUserMark: MutableList<UserMarketBean> = ArrayList(),//标签
) : Serializable {
    /**
     * Only selected users count here; departments, discrete groups and marks add nothing.
     */
    fun getSelectedStaffCount(): Int {
        var count = 0
        count += selectedUsers.size

        return count
    }

    /**
     * Returns, for example, "3人、4用户组" for 3 selected users and 4 groups in total, or an empty
     * string when every list is empty.
     */
    fun getBottomShow(): String {
        val boolean = StringBuilder("")
        if (selectedUsers.size > 0) {
            boolean.append("${selectedUsers.size}人")
        }
        // Departments, discrete groups and marks are summed into one group figure, so 2 + 1 + 1
        // shows as 4.
        val size =
            departments.size + selectLiSanGroup.size + selectUserMark.size
        if (size > 0) {
            // The separator goes in only when a user part comes before it, so a label with groups
            // alone has no leading "、".
            if (boolean.isNotEmpty()) boolean.append("、")
            boolean.append("$size" + "用户组")
        }

        return boolean.toString()
    }
}
