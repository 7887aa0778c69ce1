package com.galdarix.haibian.util

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.galdarix.dcmsdk.data.model.SelectDataBean2
import com.galdarix.dcmsdk.data.model.UserMarketBean

/**
 * Placeholder for src/main/java/.../util/SelectUserUtils2.kt, staged only while that file is listed
 * in not-yet-compiled.txt: the calls the web bridge makes before it opens the member picker, which
 * only keep what they are given. Delete when the real file compiles.
 */
object SelectUserUtils2 {
    val _selectBean = MutableLiveData<SelectDataBean2>()
    var selectBean: LiveData<SelectDataBean2> = _selectBean

    var canNotSelectChainGroup = false
    var canNotSelectDepartment = false
    private val settings = mutableMapOf<String, Any?>()

    fun reset(limitCount: String?): Int {
        _selectBean.value = SelectDataBean2()
        settings.clear()
        return if (limitCount.isNullOrEmpty()) 1 else limitCount.toInt().coerceAtMost(500)
    }

    fun setHasSelectUser(hasSelectUserIds: MutableList<Int>?) { settings["hasSelectUser"] = hasSelectUserIds }
    fun setHasSelectDepartment(departmentIds: MutableList<Int>?) { settings["hasSelectDepartment"] = departmentIds }
    fun setUnableSelectUserId(unableSelectIds: MutableList<Int>?) { settings["unableSelectUser"] = unableSelectIds }
    fun setUnableSelectDepartmentId(unableSelectIds: MutableList<Int>?) { settings["unableSelectDepartment"] = unableSelectIds }
    fun setMustSelectUserId(unableSelectIds: MutableList<Int>?) { settings["mustSelectUser"] = unableSelectIds }
    fun setMustSelectDepartmentId(unableSelectIds: MutableList<Int>?) { settings["mustSelectDepartment"] = unableSelectIds }
    fun setUserMarkets(markets: MutableList<UserMarketBean>?) { settings["userMarkets"] = markets }
}
