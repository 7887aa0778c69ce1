/*
 * Routes user, department and select-all selection changes to SelectUserUtils2 when the host
 * activity is a SelectComponentActivity2, and to SelectUserUtils otherwise, so subclasses need not
 * know which selector hosts them. The navigation and toast helpers likewise cast the host to one
 * of the two selector activities and forward the call. Each method calls requireActivity(), so it
 * must only run while the fragment is attached.
 */
package com.galdarix.haibian.ui.selector2

import androidx.fragment.app.Fragment

import com.galdarix.dcmsdk.data.model.MemberBean
import com.galdarix.dcmsdk.data.model.NoteAndUserMixBean
import com.galdarix.haibian.ui.BaseFragment
import com.galdarix.haibian.ui.BaseViewModel
import com.galdarix.haibian.ui.selector.SelectComponentActivity
import com.galdarix.haibian.util.SelectUserUtils
import com.galdarix.haibian.util.SelectUserUtils2

abstract class SelectUserBaseFragment<T : BaseViewModel> : BaseFragment<T>() {

    /**
     * The host type is checked on every call rather than cached, so the chosen store follows
     * whichever activity the fragment is attached to at that moment.
     */
    fun addUser(bean: Any) = if (isSelect2()) {
        SelectUserUtils2.addUser(bean)
    } else {
        SelectUserUtils.addUser(bean)
    }

    fun addUsers(datas: List<MemberBean>) = if (isSelect2()) {
        SelectUserUtils2.addUser(datas)
    } else {
        SelectUserUtils.addUser(datas)
    }

    fun removeUser(bean: Any) {
        if (isSelect2()) {
            SelectUserUtils2.removeUser(bean)
        } else {
            SelectUserUtils.removeUser(bean)
        }
    }

    fun addDepartment(department: NoteAndUserMixBean): Boolean = if (isSelect2()) {
        SelectUserUtils2.addDepartment(department)
    } else {
        SelectUserUtils.addDepartment(department)
    }

    fun removeDepartment(department: NoteAndUserMixBean) {
        if (isSelect2()) {
            SelectUserUtils2.removeDepartment(department)
        } else {
            SelectUserUtils.removeDepartment(department)
        }
    }

    fun selectAll(list: MutableList<NoteAndUserMixBean>, isAdd: Boolean): Boolean = if (isSelect2()) {
        SelectUserUtils2.selectAll(list, isAdd)
    } else {
        SelectUserUtils.selectAll(list, isAdd)
    }

    /**
     * Under any host other than the two selector activities no toast is shown; finishToHome and
     * addFragment fall through silently in the same way.
     */
    fun toastAddError() {
        val activity = requireActivity()
        if (activity is SelectComponentActivity) {
            activity.toastMessage(activity.limitTips)
        } else if (activity is SelectComponentActivity2) {
            activity.toastMessage(activity.limitTips)
        }
    }

    fun isSelect(): Boolean {
        return requireActivity() is SelectComponentActivity || isSelect2()
    }

    fun isSelect2(): Boolean {
        return requireActivity() is SelectComponentActivity2
    }

    /**
     * Always false under SelectComponentActivity, since only SelectUserUtils2's userMarket is
     * consulted.
     */
    fun hasMarket() = isSelect2() && SelectUserUtils2.userMarket.isNotEmpty()

    fun finishToHome() {
        val activity = requireActivity()
        if (activity is SelectComponentActivity) {
            activity.finishToHome()
        } else if (activity is SelectComponentActivity2) {
            activity.finishToHome()
        }
    }

    fun addFragment(fragment: Fragment) {
        val activity = requireActivity()
        if (activity is SelectComponentActivity) {
            activity.addFragment(fragment)
        } else if (activity is SelectComponentActivity2) {
            activity.addFragment(fragment)
        }
    }
}
