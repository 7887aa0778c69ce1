/*
 * Keeps one process-wide selection for a picker of users and departments: a SelectDataBean
 * published through LiveData, id lists for selected, disabled and required items, and a member
 * limit. reset replaces every list and schedules a fresh bean on the main dispatcher, and the
 * setHas/setUnable/setMust methods then seed ids. getUserOrDepartmentState turns those lists into
 * a display state for each row. The add, remove and selectAll methods change the bean's lists in
 * place, set the source item's state to 1 or 0, and assign the same bean back to _selectBean.value
 * so that observers fire. Because they assign value directly, they have to run on the main thread.
 */
package com.galdarix.haibian.util

import android.text.TextUtils
import android.widget.ImageView
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.galdarix.dcmsdk.data.model.ChainMemberRecordBean
import com.galdarix.dcmsdk.data.model.MemberBean
import com.galdarix.dcmsdk.data.model.NoteAndUserMixBean
import com.galdarix.dcmsdk.data.model.SelectDataBean
import com.galdarix.dcmsdk.data.model.SelectDepartmentBean
import com.galdarix.dcmsdk.data.model.SelectUserBean
import com.galdarix.haibian.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

object SelectUserUtils {

    /**
     * Holds the shared bean. Most methods read its value, change the lists inside it and assign it
     * back. Assigning it back is what notifies observers of selectBean.
     */
    val _selectBean = MutableLiveData<SelectDataBean>()

    var selectBean: LiveData<SelectDataBean> = _selectBean

    /**
     * Set only by reset. It is compared with getSelectedStaffCount plus the size of the new
     * selection.
     */
    private var limitCount = 1

    /**
     * Beans built from preselected ids in setHasSelectUser. Each one carries only the id.
     */
    private var hasSelectUser: MutableList<SelectUserBean> = ArrayList()

    /**
     * Ids of selected users. It is kept next to the bean's selectedUsers by setHasSelectUser,
     * addUser and removeUser.
     */
    var hasSelectUserIds: MutableList<Int> = ArrayList()

    private var hasSelectDepartment: MutableList<SelectDepartmentBean> = ArrayList()

    var hasSelectDepartmentIds: MutableList<Int> = ArrayList()

    /**
     * The unable and must lists are read only by getUserOrDepartmentState. Their setters only
     * append to them.
     */
    var unableSelectUserIds: MutableList<Int> = ArrayList()

    var unableSelectDepartmentIds: MutableList<Int> = ArrayList()

    var mustSelectUserIds: MutableList<Int> = ArrayList()

    var mustSelectDepartmentIds: MutableList<Int> = ArrayList()

    /**
     * 重制选择用户数据
     */
    fun reset(limitCount: String?): Int {
        // The value is assigned on the main dispatcher after reset has returned. Until then
        // _selectBean.value still holds the previous bean.
        MainScope().launch (Dispatchers.Main){
            _selectBean.value = SelectDataBean()
        }
        // New list instances are created here rather than clearing the old ones, so a reference
        // taken earlier keeps its old contents.
        hasSelectUser = ArrayList()
        hasSelectUserIds = ArrayList()
        hasSelectDepartment = ArrayList()
        hasSelectDepartmentIds = ArrayList()

        unableSelectUserIds = ArrayList()
        unableSelectDepartmentIds = ArrayList()

        mustSelectUserIds = ArrayList()
        mustSelectDepartmentIds = ArrayList()

        // "3" gives 3, "800" is capped at 500, and null or empty text gives 1. Text that is not a
        // number makes toInt throw NumberFormatException.
        if (TextUtils.isEmpty(limitCount)) {
            this.limitCount = 1 // 默认最多选择成员数量为1
        } else {
            this.limitCount = limitCount!!.toInt()
            if (this.limitCount > 500) {
                this.limitCount = 500 // 限定最大选择数量为500
            }
        }
        return this.limitCount
    }

    /**
     * 设置已选择用户
     */
    fun setHasSelectUser(list: List<Int>?) {
        // Puts the ids of beans already added back into the id list first, so a repeated call
        // skips ids that are already present.
        hasSelectUser.forEach {
            if (!hasSelectUserIds.contains(it.id)) {
                hasSelectUserIds.add(it.id)
            }
        }
        if (!list.isNullOrEmpty()) {
            list.forEach {
                if (!hasSelectUserIds.contains(it)) {
                    hasSelectUser.add(SelectUserBean(it))
                    hasSelectUserIds.add(it)
                }
            }
            // The copy keeps selectedUsers separate from hasSelectUser. The field is set on the
            // current bean without assigning value again, so observers are not notified, and
            // nothing happens if value is null.
            MainScope().launch (Dispatchers.Main){
                val selectedUsers: MutableList<SelectUserBean> = ArrayList()
                selectedUsers.addAll(hasSelectUser)
                _selectBean.value?.selectedUsers = selectedUsers
            }
        }
    }

    /**
     * 设置已选择部门
     */
    fun setHasSelectDepartment(list: List<Int>?) {
        // Same steps as setHasSelectUser, applied to departments and the bean's departments list.
        hasSelectDepartment.forEach {
            if (!hasSelectDepartmentIds.contains(it.id)) {
                hasSelectDepartmentIds.add(it.id)
            }
        }
        if (!list.isNullOrEmpty()) {
            list.forEach {
                if (!hasSelectDepartmentIds.contains(it)) {
                    hasSelectDepartment.add(SelectDepartmentBean(it))
                    hasSelectDepartmentIds.add(it)
                }
            }
            MainScope().launch (Dispatchers.Main){
                val departments: MutableList<SelectDepartmentBean> = ArrayList()
                departments.addAll(hasSelectDepartment)
                _selectBean.value?.departments = departments
            }
        }
    }

    /**
     * 设置不可选择成员
     */
    fun setUnableSelectUserId(list: List<Int>?) {
        // Ids are appended without removing duplicates. Duplicates do not change the result of the
        // contains checks.
        if (!list.isNullOrEmpty()) {
            list.forEach {
                unableSelectUserIds.add(it)
            }
        }
    }

    /**
     * 设置不可选择部门
     */
    fun setUnableSelectDepartmentId(list: List<Int>?) {
        if (!list.isNullOrEmpty()) {
            list.forEach {
                unableSelectDepartmentIds.add(it)
            }
        }
    }

    /**
     * 设置必选成员
     */
    fun setMustSelectUserId(list: List<Int>?) {
        if (!list.isNullOrEmpty()) {
            list.forEach {
                mustSelectUserIds.add(it)
            }
        }
    }

    /**
     * 设置必选部门
     */
    fun setMustSelectDepartmentId(list: List<Int>?) {
        if (!list.isNullOrEmpty()) {
            list.forEach {
                mustSelectDepartmentIds.add(it)
            }
        }
    }

    /**
     * 自己所在部门中是否存在不可选择的部门
     */
    fun isMyDepartmentUnableChoose(myDepartment: MutableList<SelectDepartmentBean>?): Boolean {
        // Gives true as soon as any of the caller's own departments appears in the disabled list.
        // A null or empty input, or an empty disabled list, gives false.
        return if (unableSelectDepartmentIds.isNotEmpty() && !myDepartment.isNullOrEmpty()) {
            myDepartment.any { unableSelectDepartmentIds.contains(it.id) }
        } else {
            false
        }
    }

    /**
     * 获取用户 / 部门 选中状态
     * @param isUser 是否是用户
     * @param id 用户 / 部门 id
     * @param ivSelect 显示选中状态的图标
     * @return 状态，0：未选中，1：已选中，2：不可选择，3：必选
     */
    fun getUserOrDepartmentState(isUser: Boolean, id: Int, ivSelect: ImageView?): Int {
        return if (isUser) {
            // Required beats disabled, and disabled beats selected. An id found in both
            // mustSelectUserIds and unableSelectUserIds gives 3. The selected check reads the
            // bean's selectedUsers, not hasSelectUserIds.
            var state = if (mustSelectUserIds.contains(id)) 3 else -1
            if (state == -1 && unableSelectUserIds.contains(id)) state = 2
            if (state == -1) {
                val selectedUsers = _selectBean.value?.selectedUsers
                val it = selectedUsers?.any { it.id == id }
                if (it == true) state = 1
            }
            if (state == -1) state = 0

            // The icon follows the state. When ivSelect is null only the state is returned.
            when (state) {
                0 -> {
                    ivSelect?.setImageResource(R.mipmap.icon_login_agreement_uncheck)
                }
                1 -> {
                    ivSelect?.setImageResource(R.mipmap.icon_login_agreement_check)
                }
                2 -> {
                    ivSelect?.setImageResource(R.mipmap.image_select_unable)
                }
                3 -> {
                    ivSelect?.setImageResource(R.mipmap.image_select_must)
                }
            }
            state
        } else {
            // Uses the same order for departments, with the bean's departments list.
            var state = if (mustSelectDepartmentIds.contains(id)) 3 else -1
            if (state == -1 && unableSelectDepartmentIds.contains(id)) state = 2
            if (state == -1) {
                val selectedDepartments = _selectBean.value?.departments
                val it = selectedDepartments?.any { it.id == id }
                if (it == true) state = 1
            }
            if (state == -1) state = 0

            when (state) {
                0 -> {
                    ivSelect?.setImageResource(R.mipmap.icon_login_agreement_uncheck)
                }
                1 -> {
                    ivSelect?.setImageResource(R.mipmap.icon_login_agreement_check)
                }
                2 -> {
                    ivSelect?.setImageResource(R.mipmap.image_select_unable)
                }
                3 -> {
                    ivSelect?.setImageResource(R.mipmap.image_select_must)
                }
            }
            state
        }
    }

    fun addUser(user: Any?): Boolean {
        val value = _selectBean.value
        // The limit is checked against the selected staff count before the type is known. A null
        // user or an unrecognised type still returns true without adding anything.
        if ((value?.getSelectedStaffCount() ?: 0) >= limitCount) return false
        if (user != null) {
            if (user is NoteAndUserMixBean) {
                // Each branch records the id, appends a SelectUserBean to the bean's list, assigns
                // the bean back and marks the source item as selected. MemberBean takes its id
                // from enUserId.toInt().
                hasSelectUserIds.add(user.id)
                val add = SelectUserBean(user.id, user.name, user.username, user.headImg)
                value?.selectedUsers!!.add(add)
                _selectBean.value = value!!
                user.state = 1
            } else if (user is MemberBean) {
                hasSelectUserIds.add(user.enUserId.toInt())
                val add = SelectUserBean(user.enUserId.toInt(), user.name, user.username, user.headImg)
                value?.selectedUsers!!.add(add)
                _selectBean.value = value!!
                user.state = 1
            } else if (user is ChainMemberRecordBean) {
                hasSelectUserIds.add(user.id)
                val add = SelectUserBean(user.id, user.name, user.username, user.headImg)
                value?.selectedUsers!!.add(add)
                _selectBean.value = value!!
                user.state = 1
            }
        }
        return true
    }

    fun addUser(users: List<MemberBean>?): Boolean {
        val value = _selectBean.value
        val adds: MutableList<SelectUserBean> = ArrayList()
        // Only members with state 0 are counted and built. Members already marked 1 are skipped.
        users?.forEach {
            if (it.state == 0) {
                val add = SelectUserBean(it.enUserId.toInt(), it.name, it.username, it.headImg)
                adds.add(add)
            }
        }
        // All or nothing. With the selected staff count at 3, a limit of 5 and 3 new members,
        // 6 > 5 rejects the whole batch and nothing changes.
        if ((value?.getSelectedStaffCount() ?: 0) + adds.size > limitCount) return false
        adds.forEach {
            hasSelectUserIds.add(it.id)
            value?.selectedUsers!!.add(it)
        }
        // States are changed only after the limit check has passed, so a rejected batch leaves the
        // members as they were.
        users?.forEach {
            if (it.state == 0) it.state = 1
        }
        _selectBean.value = value!!
        return true
    }

    /**
     * Removes the first matching entry only, and assigns the bean back even when nothing matched.
     */
    fun removeUser(user: Any?) {
        val value = _selectBean.value
        val selectedUsers = value?.selectedUsers
        if (user != null && selectedUsers != null) {
            if (user is NoteAndUserMixBean) {
                for (i in selectedUsers) {
                    if (i.id == user.id) {
                        // The break right after removing is needed: going on with the for-each
                        // over a list changed this way would throw
                        // ConcurrentModificationException.
                        selectedUsers.remove(i)
                        hasSelectUserIds.remove(i.id)
                        user.state = 0
                        break
                    }
                }
                _selectBean.value = value!!
            } else if (user is MemberBean) {
                for (i in selectedUsers) {
                    if (i.id == user.enUserId.toInt()) {
                        selectedUsers.remove(i)
                        hasSelectUserIds.remove(i.id)
                        user.state = 0
                        break
                    }
                }
                _selectBean.value = value!!
            } else if (user is ChainMemberRecordBean) {
                for (i in selectedUsers) {
                    if (i.id == user.id) {
                        selectedUsers.remove(i)
                        hasSelectUserIds.remove(i.id)
                        user.state = 0
                        break
                    }
                }
                _selectBean.value = value!!
            }
        }
    }

    /**
     * A department counts with its whole staffCount. With 2 already selected, a limit of 10 and
     * staffCount 9, 2 + 9 = 11 > 10 returns false. A null department returns true and changes
     * nothing.
     */
    fun addDepartment(department: NoteAndUserMixBean?): Boolean {
        if (department != null) {
            val value = _selectBean.value
            if ((value?.getSelectedStaffCount() ?: 0) + department.staffCount > limitCount) return false
            val add = SelectDepartmentBean(department.id, department.orgName, department.staffCount)
            value?.departments?.add(add)
            hasSelectDepartmentIds.add(department.id)
            _selectBean.value = value!!
            department.state = 1
        }
        return true
    }

    fun removeDepartment(department: NoteAndUserMixBean?) {
        if (department != null) {
            val value = _selectBean.value
            val departments = value?.departments
            // The iterator allows removal while the loop runs. Only the first department with a
            // matching id is taken out.
            val iterator = departments!!.iterator()
            while (iterator.hasNext()) {
                val id = iterator.next().id
                if (department.id == id) {
                    iterator.remove()
                    department.state = 0
                    hasSelectDepartmentIds.remove(id)
                    break
                }
            }
            _selectBean.value = value!!
        }
    }

    /**
     * 全选 / 取消全选
     */
    fun selectAll(list: MutableList<NoteAndUserMixBean>, isAdd: Boolean): Boolean {
        // Selecting runs two passes. The first collects items with state 0 and adds staffCount for
        // a department or 1 for a user. The second changes states only once the limit allows it.
        val value = _selectBean.value
        if (isAdd) {
            val departments: MutableList<SelectDepartmentBean> = ArrayList()
            val users: MutableList<SelectUserBean> = ArrayList()

            var count = 0
            list.forEach {
                if (it.isNote) {
                    if (it.state == 0) {
                        val add = SelectDepartmentBean(it.id, it.orgName, it.staffCount)
                        departments.add(add)
                        count += it.staffCount
                    }
                } else {
                    if (it.state == 0) {
                        val add = SelectUserBean(it.id, it.name, it.username, it.headImg)
                        users.add(add)
                        count += 1
                    }
                }
            }

            // With 4 selected, a limit of 10, one department of 5 and two users, 4 + 7 = 11 > 10,
            // so the call returns false and the list is not touched.
            if ((value?.getSelectedStaffCount() ?: 0) + count > limitCount) return false
            list.forEach {
                if (it.state == 0)
                    it.state = 1
            }
            value?.departments?.addAll(departments)
            value?.selectedUsers?.addAll(users)
        } else {
            // Deselecting sets items with state 1 back to 0 and collects their ids, then takes
            // matching entries out of the bean's lists. hasSelectUserIds and
            // hasSelectDepartmentIds are not changed in either branch.
            val noteList: MutableList<Int> = ArrayList()
            val userList: MutableList<Int> = ArrayList()
            list.forEach {
                if (it.isNote) {
                    if (it.state == 1) {
                        noteList.add(it.id)
                        it.state = 0
                    }
                } else {
                    if (it.state == 1) {
                        userList.add(it.id)
                        it.state = 0
                    }
                }
            }
            val departments = value?.departments
            val iteratorList = departments?.iterator()
            while (iteratorList != null && iteratorList.hasNext()) {
                val id = iteratorList.next().id
                if (noteList.contains(id)) {
                    iteratorList.remove()
                }
            }
            val selectedUsers = value?.selectedUsers
            val iteratorUser = selectedUsers?.iterator()
            while (iteratorUser != null && iteratorUser.hasNext()) {
                val id = iteratorUser.next().id
                if (userList.contains(id)) {
                    iteratorUser.remove()
                }
            }
        }
        // Both branches end here, so observers are notified after a select and after a deselect.
        _selectBean.value = value!!
        return true
    }


}
