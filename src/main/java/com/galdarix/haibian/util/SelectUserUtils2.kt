/*
 * Keeps one process-wide picker state for choosing users, departments, label groups and chain
 * groups, with a cap on how many staff may be picked. A session starts with reset, which clears
 * every list and sets the cap, and then the set* methods seed preselected, blocked and required
 * ids and the label groups on offer. The current picks live in a single SelectDataBean2 held by a
 * MutableLiveData. The add and remove methods change that bean's lists in place and then assign
 * the same object back, so observers are notified. The lookup methods turn the lists into numeric
 * states, which setSelectShow maps to icons, and the item beans' state field follows the selection
 * (0 unselected, 1 selected).
 */
package com.galdarix.haibian.util

import android.text.TextUtils
import android.widget.ImageView

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.galdarix.dcmsdk.data.model.ChainMemberRecordBean
import com.galdarix.dcmsdk.data.model.ChainRecordBean
import com.galdarix.dcmsdk.data.model.MemberBean
import com.galdarix.dcmsdk.data.model.NoteAndUserMixBean
import com.galdarix.dcmsdk.data.model.SelectDataBean2
import com.galdarix.dcmsdk.data.model.SelectDepartmentBean2
import com.galdarix.dcmsdk.data.model.SelectUserBean2
import com.galdarix.dcmsdk.data.model.UserMarketBean
import com.galdarix.haibian.R

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

object SelectUserUtils2 {
    /**
     * Writable holder that the methods below change; LiveData.setValue may only be called on the
     * main thread, so every method that assigns value directly must run there.
     */
    val _selectBean = MutableLiveData<SelectDataBean2>()
    /**
     * Read-only view of the same holder, for observers.
     */
    var selectBean: LiveData<SelectDataBean2> = _selectBean

    /**
     * Cap checked by the addUser overloads and by selectAll; reset sets it to a value from 1 to
     * 500.
     */
    private var limitCount = 1//限制的人数

    /**
     * Beans for the preselected users; setHasSelectUser copies this list into the live bean.
     */
    private var hasSelectUser = mutableListOf<SelectUserBean2>()
    /**
     * Ids of the selected users, kept alongside the bean's selectedUsers by addUser and
     * removeUser.
     */
    var hasSelectUserIds = mutableListOf<Int>()

    private var hasSelectDepartment = mutableListOf<SelectDepartmentBean2>()
    var hasSelectDepartmentIds = mutableListOf<Int>()

    var userMarket = mutableListOf<UserMarketBean>()//可选择的标签分组

    var unableSelectUserIds = mutableListOf<Int>()
    var unableSelectDepartmentIds = mutableListOf<Int>()
    var mustSelectUserIds = mutableListOf<Int>()//必须选择的员工
    var mustSelectDepartmentIds = mutableListOf<Int>()//必须选择的部门

    var canNotSelectChainGroup = false//无法选择团队分组
    var canNotSelectDepartment = false//无法选择部门

    /**
     * Starts a new session and returns the cap it stored.
     */
    fun reset(limitCount: String?): Int {
        // The new empty bean is set through a queued main-thread coroutine, while the lists below
        // are replaced at once, so value can still hold the previous bean until that coroutine
        // runs.
        MainScope().launch(Dispatchers.Main) {
            _selectBean.value = SelectDataBean2()
        }
        hasSelectUser = mutableListOf()
        hasSelectUserIds = mutableListOf()
        hasSelectDepartment = mutableListOf()
        hasSelectDepartmentIds = mutableListOf()
        unableSelectUserIds = mutableListOf()
        unableSelectDepartmentIds = mutableListOf()
        mustSelectUserIds = mutableListOf()
        mustSelectDepartmentIds = mutableListOf()
        userMarket = mutableListOf()
        // Null or empty gives 1, "800" is cut to 500 and "20" stays 20; a string that is not a
        // number makes toInt throw.
        this.limitCount = if (TextUtils.isEmpty(limitCount)) {
            1
        } else {//初始化限制人数
            val temp = limitCount!!.toInt()
            if (temp > 500) {
                500
            } else {
                temp
            }
        }
        return this.limitCount
    }

    /**
     * Merges preselected user ids into the selection, skipping ids that are already there, so
     * passing the same id twice adds it once.
     */
    fun setHasSelectUser(hasSelectUserIds: MutableList<Int>?) {//初始化用户
        // Brings hasSelectUserIds in line with hasSelectUser before the duplicate checks below use
        // it.
        hasSelectUser.forEach {
            if (!this.hasSelectUserIds.contains(it.id)) {
                this.hasSelectUserIds.add(it.id)
            }
        }
        if (hasSelectUserIds.isNullOrEmpty()) return

        hasSelectUserIds.forEach {
            if (!this.hasSelectUserIds.contains(it)) {
                // Only the id is known here, so the bean carries no name or avatar.
                this.hasSelectUser.add(SelectUserBean2(it))
                this.hasSelectUserIds.add(it)
            }
        }
        // Assigns a copy of the list to selectedUsers without calling setValue, so observers are
        // not notified; it is queued on the main thread after any block that reset has already
        // queued.
        MainScope().launch(Dispatchers.Main) {
            val tempSelect = mutableListOf<SelectUserBean2>()
            tempSelect.addAll(hasSelectUser)
            _selectBean.value?.selectedUsers = tempSelect
        }
    }


    /**
     * Works the same way as setHasSelectUser, but for departments and the bean's departments list.
     */
    fun setHasSelectDepartment(departmentIds: MutableList<Int>?) {//初始化部门
        hasSelectDepartment.forEach {
            if (!hasSelectDepartmentIds.contains(it.id)) {
                hasSelectDepartmentIds.add(it.id)
            }
        }

        if (departmentIds.isNullOrEmpty()) return

        departmentIds.forEach {
            if (!hasSelectDepartmentIds.contains(it)) {
                hasSelectDepartment.add(SelectDepartmentBean2(it))
                hasSelectDepartmentIds.add(it)
            }
        }
        MainScope().launch(Dispatchers.Main) {
            val tempSelect = mutableListOf<SelectDepartmentBean2>()
            tempSelect.addAll(hasSelectDepartment)
            _selectBean.value?.departments = tempSelect
        }
    }

    /**
     * Appends ids without checking for duplicates; a null or empty list leaves the set unchanged.
     */
    fun setUnableSelectUserId(unableSelectIds: MutableList<Int>?) {//设置无法选择的用户
        if (unableSelectIds.isNullOrEmpty()) return

        unableSelectIds.forEach {
            this.unableSelectUserIds.add(it)
        }
    }

    fun setUnableSelectDepartmentId(unableSelectIds: MutableList<Int>?) {//设置无法选择的部门
        if (unableSelectIds.isNullOrEmpty()) return

        unableSelectIds.forEach {
            this.unableSelectDepartmentIds.add(it)
        }
    }

    /**
     * The parameter name aside, these ids are added to the must-select list, which
     * getUserOrDepartmentState reports as state 3.
     */
    fun setMustSelectUserId(unableSelectIds: MutableList<Int>?) {//设置必须选择的用户
        if (unableSelectIds.isNullOrEmpty()) return

        unableSelectIds.forEach {
            this.mustSelectUserIds.add(it)
        }
    }

    fun setMustSelectDepartmentId(unableSelectIds: MutableList<Int>?) {//设置必须选择的部门
        if (unableSelectIds.isNullOrEmpty()) return

        unableSelectIds.forEach {
            this.mustSelectDepartmentIds.add(it)
        }
    }

    fun setUserMarkets(markets: MutableList<UserMarketBean>?) {//设置可选择的标签分组
        if (markets.isNullOrEmpty()) return
        markets.forEach {
            this.userMarket.add(it)
        }
    }

    /**
     * Returns true as soon as one of the given departments is in the blocked list; with either
     * list empty it returns false.
     */
    fun isMyDepartmentUnableChoose(myDepartmentIds: MutableList<SelectDepartmentBean2>?): Boolean {//判断我的部门是否无法选择（包含在无法选择列表中）
        if (unableSelectDepartmentIds.isEmpty() || myDepartmentIds.isNullOrEmpty()) return false

        myDepartmentIds.forEach {
            if (unableSelectDepartmentIds.contains(it.id)) {
                return true
            }
        }
        return false
    }

    /**
     * Works out the state of a row and, if an ImageView is given, updates its icon through
     * setSelectShow.
     */
    fun getUserOrDepartmentState(isUser: Boolean, id: Int, ivSelect: ImageView? = null): Int {
        //-1：未决定 0：未选中 1：选中 2：无法选择（未选择而无法选择） 3：无法取消（已选择而无法取消） 4：不能选择
        var state = -1

        if (isUser) {
            // For users a required id wins over a blocked one, because 3 is written after 2; an id
            // in both lists gives 3.
            if (unableSelectUserIds.contains(id)) state = 2
            if (mustSelectUserIds.contains(id)) state = 3
            if (state == -1) {
                // Selection is read from the live bean, not from hasSelectUserIds.
                val userSelect = _selectBean.value?.selectedUsers
                userSelect?.let {
                    for (item in it) {
                        if (item.id == id) {
                            state = 1
                            break
                        }
                    }
                }
            }
            if (state == -1) state = 0
        } else {
            // For departments the order is different: the global block gives 4, then required
            // gives 3, then blocked gives 2; an id in both lists gives 3.
            if (canNotSelectDepartment) state = 4
            if (state == -1 && mustSelectDepartmentIds.contains(id)) state = 3
            if (state == -1 && unableSelectDepartmentIds.contains(id)) state = 2
            if (state == -1) {
                val departmentSelect = _selectBean.value?.departments
                departmentSelect?.let {
                    for (item in it) {
                        if (item.id == id) {
                            state = 1
                            break
                        }
                    }
                }
            }
            if (state == -1) state = 0
        }
        setSelectShow(state, ivSelect)
        return state
    }

    /**
     * Any state not listed, such as -1, leaves the current image unchanged.
     */
    fun setSelectShow(state: Int, ivSelect: ImageView? = null) {
        ivSelect?.let {
            when (state) {
                1 -> {
                    ivSelect.setImageResource(R.mipmap.icon_login_agreement_check)
                }
                0 -> {
                    ivSelect.setImageResource(R.mipmap.icon_login_agreement_uncheck)
                }
                2, 4 -> {//未选择而无法选择
                    ivSelect.setImageResource(R.mipmap.image_select_unable)
                }
                3 -> {//已选择而无法取消
                    ivSelect.setImageResource(R.mipmap.image_select_must)
                }
            }
        }
    }

    /**
     * Adds one user of any of the three bean types, unless the staff count already meets the cap;
     * with a cap of 1 and one staff member picked, it returns false and changes nothing.
     */
    fun addUser(user: Any?): Boolean {
        val selectBean = _selectBean.value
        val currentCount = selectBean?.getSelectedStaffCount() ?: 0
        if (currentCount >= limitCount) {
            return false
        }
        // Null or any other type adds nothing but still returns true; a user who is already picked
        // is not checked for and can be added again.
        user?.let {
            when(it){
                is NoteAndUserMixBean -> {
                    hasSelectUserIds.add(it.id)
                    selectBean?.selectedUsers!!.add(SelectUserBean2(it.id, it.name, it.username, it.headImg))
                    _selectBean.value = selectBean!!
                    it.state = 1
                }
                is MemberBean -> {
                    // MemberBean holds its id in enUserId, which must parse as an Int.
                    hasSelectUserIds.add(it.enUserId.toInt())
                    selectBean?.selectedUsers!!.add(SelectUserBean2(it.enUserId.toInt(), it.name, it.username, it.headImg))
                    _selectBean.value = selectBean!!
                    it.state = 1
                }
                is ChainMemberRecordBean -> {
                    hasSelectUserIds.add(it.id)
                    selectBean?.selectedUsers!!.add(SelectUserBean2(it.id, it.name, it.username, it.headImg))
                    _selectBean.value = selectBean!!
                    it.state = 1
                }
            }
        }
        return true
    }

    /**
     * Adds every member whose state is 0 in one step, or none of them if together they would go
     * over the cap.
     */
    fun addUser(user: List<MemberBean>?): Boolean {
        val selectBean = _selectBean.value
        val temp = mutableListOf<SelectUserBean2>()
        user?.forEach {
            if (it.state == 0){
                temp.add(SelectUserBean2(it.enUserId.toInt(), it.name, it.username, it.headImg))
            }
        }
        val currentCount = selectBean?.getSelectedStaffCount() ?: 0
        // With a cap of 5 and 3 already picked, two new members give 5 and are accepted, while
        // three give 6 and are all rejected.
        if (currentCount + temp.size > limitCount) {
            return false
        }

        // As in the single addUser, member states are set to 1 once the limit check passes.
        user?.forEach {
            if (it.state == 0) {
                it.state = 1
            }
        }
        temp.forEach {
            hasSelectUserIds.add(it.id)
            selectBean?.selectedUsers!!.add(it)
        }
        _selectBean.value = selectBean!!
        return true
    }

    /**
     * Removes the first selected entry that matches the bean's id and resets the bean's state to
     * 0; if no entry matches, the state is left as it is.
     */
    fun removeUser(user: Any?){
        val selectBean = _selectBean.value
        val selectedUsers = selectBean?.selectedUsers
        if (user != null && selectedUsers != null){
            when(user){
                is NoteAndUserMixBean -> {
                    for (item in selectedUsers) {
                        if (item.id == user.id){
                            selectedUsers.remove(item)
                            hasSelectUserIds.remove(item.id)
                            user.state = 0
                            // The break is needed because removing from the list inside a for-each
                            // loop makes its next step throw ConcurrentModificationException.
                            break
                        }
                    }
                    _selectBean.value = selectBean!!
                }
                is MemberBean -> {
                    for (item in selectedUsers) {
                        if (item.id == user.enUserId.toInt()){
                            selectedUsers.remove(item)
                            hasSelectUserIds.remove(item.id)
                            user.state = 0
                            break
                        }
                    }
                    _selectBean.value = selectBean!!
                }
                is ChainMemberRecordBean -> {
                    for (item in selectedUsers) {
                        if (item.id == user.id){
                            selectedUsers.remove(item)
                            hasSelectUserIds.remove(item.id)
                            user.state = 0
                            break
                        }
                    }
                    _selectBean.value = selectBean!!
                }
            }
        }
    }

    /**
     * No cap or duplicate check is made for departments, so this always returns true.
     */
    fun addDepartment(department: NoteAndUserMixBean?): Boolean {
        department?.let {
            val temp = SelectDepartmentBean2(it.id, it.orgName, it.staffCount)
            _selectBean.value?.departments?.add(temp)
            hasSelectDepartmentIds.add(it.id)
            // Assigning the same bean again calls setValue, which tells observers the lists
            // changed.
            _selectBean.value = _selectBean.value!!
            it.state = 1
        }
        return true
    }

    /**
     * Uses the iterator's own remove, so removing the match does not upset the loop.
     */
    fun removeDepartment(department: NoteAndUserMixBean?) {
        department?.let {
            val departmentList = _selectBean.value?.departments!!
            val iterator = departmentList.iterator()
            while (iterator.hasNext()) {
                val temp = iterator.next().id
                if (department.id == temp) {
                    iterator.remove()
                    department.state = 0
                    hasSelectDepartmentIds.remove(temp)
                    break
                }
            }
            _selectBean.value = _selectBean.value!!
        }
    }

    /**
     * Removes a chip by id, looking first in departments, then in chain groups and last in label
     * groups (by markId), and stops at the first match.
     */
    fun removeMarketById(id: Int) {
        var isSuccess = false
        _selectBean.value?.let {
            var departmentList = it.departments
            if (departmentList.isNotEmpty()) {
                for (item in departmentList) {
                    if (item.id == id) {
                        departmentList.remove(item)
                        isSuccess = true
                        break
                    }
                }
            }
            if (!isSuccess) {
                departmentList = it.selectLiSanGroup
                if (departmentList.isNotEmpty()) {
                    for (item in departmentList) {
                        if (item.id == id) {
                            departmentList.remove(item)
                            isSuccess = true
                            break
                        }
                    }
                }
            }
            if (!isSuccess) {
                val markList = it.selectUserMark
                if (markList.isNotEmpty()) {
                    for (item in markList) {
                        if (item.markId != null && item.markId == id) {
                            markList.remove(item)
                            break
                        }
                    }
                }
            }
        }
        // Observers are notified even when nothing matched.
        _selectBean.value = _selectBean.value!!
    }

    /**
     * Adds every unselected row in the list, or removes every selected one, in bulk.
     */
    fun selectAll(list: MutableList<NoteAndUserMixBean>, isAdd: Boolean): Boolean {
        if (isAdd) {
            var addedUserCount = 0
            val tempDepartment = mutableListOf<SelectDepartmentBean2>()
            val tempUser = mutableListOf<SelectUserBean2>()
            for (item in list) {
                if (item.isNote) {//部门
                    if (item.state == 0) {
                        val temp =
                                SelectDepartmentBean2(item.id, item.orgName, item.staffCount)
                        tempDepartment.add(temp)
                    }
                } else {//用户
                    if (item.state == 0) {
                        val temp = SelectUserBean2(item.id, item.name, item.username, item.headImg)
                        tempUser.add(temp)
                        // Only users count toward the cap; departments are added whatever their
                        // number.
                        addedUserCount++
                    }
                }
            }
            val currentCount = _selectBean.value?.getSelectedStaffCount() ?: 0
            // The check runs before any state is changed, so a rejected call leaves the rows and
            // the bean untouched.
            if (currentCount + addedUserCount > limitCount) {
                return false
            }
            list.forEach {
                if (it.state == 0) {
                    it.state = 1
                }
            }
            _selectBean.value?.departments?.addAll(tempDepartment)
            _selectBean.value?.selectedUsers?.addAll(tempUser)
            _selectBean.value = _selectBean.value!!

        } else {
            // Ids of the rows that were selected; their states are reset here, before the bean's
            // lists are filtered.
            val users = mutableListOf<Int>()
            val groups = mutableListOf<Int>()
            list.forEach {
                if (it.isNote) {
                    if (it.state == 1) {
                        groups.add(it.id)
                        it.state = 0
                    }
                } else {
                    if (it.state == 1) {
                        users.add(it.id)
                        it.state = 0
                    }
                }
            }
            // Iterators are used so that entries can be removed while walking the list.
            val departmentList = _selectBean.value?.departments
            val departmentIterator = departmentList?.iterator()
            while (departmentIterator?.hasNext() == true) {
                val temp = departmentIterator.next().id
                if (groups.contains(temp)) {
                    departmentIterator.remove()
                }
            }

            val userList = _selectBean.value?.selectedUsers
            val userIterator = userList?.iterator()
            while (userIterator?.hasNext() == true) {
                val temp = userIterator.next().id
                if (users.contains(temp)) {
                    userIterator.remove()
                }
            }
            _selectBean.value = _selectBean.value!!
        }
        return true
    }

    /**
     * Appends without checking for duplicates; isLabelSelected and removeLabel compare entries by
     * equals.
     */
    fun addLabel(group: UserMarketBean) {
        _selectBean.value!!.selectUserMark.add(group)
        _selectBean.value = _selectBean.value
    }

    fun isLabelSelected(group: UserMarketBean) = _selectBean.value!!.selectUserMark.contains(group)

    fun removeLabel(group: UserMarketBean){
        _selectBean.value!!.selectUserMark.remove(group)
        _selectBean.value = _selectBean.value
    }

    /**
     * Only states 4, 1 and 0 are returned; the Long id is converted to Int before being compared
     * with the stored ids.
     */
    fun getGroupSelectState(id: Long): Int {//0 不选中 1 选中 2 不选中 无法选择 3 选中 无法取消 4 不能选择
        if (canNotSelectChainGroup) return 4
        val ids = _selectBean.value!!.selectLiSanGroup
        ids.forEach {
            if (it.id == id.toInt()) {
                return 1
            }
        }
        return 0
    }

    /**
     * Does nothing if a chain group with the same id is already picked, and otherwise stores it
     * with its member count.
     */
    fun addGroup(group: ChainRecordBean){
        _selectBean.value!!.selectLiSanGroup.forEach {
            if (it.id == group.id.toInt()){
                return
            }
        }
        _selectBean.value!!.selectLiSanGroup.add(SelectDepartmentBean2(group.id.toInt(), group.name, group.memberCount))
        _selectBean.value = _selectBean.value
    }

    /**
     * Removes the first matching group and breaks right away, so the for-each loop does not go on
     * over the changed list.
     */
    fun removeGroup(group: ChainRecordBean){
        for (item in _selectBean.value!!.selectLiSanGroup) {
            if (item.id == group.id.toInt()){
                _selectBean.value!!.selectLiSanGroup.remove(item)
                break
            }
        }
        _selectBean.value = _selectBean.value
    }


}
