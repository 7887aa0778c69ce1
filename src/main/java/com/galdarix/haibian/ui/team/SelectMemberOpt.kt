/*
 * Keeps one app-wide list of selected members and republishes that same list instance through
 * LiveData after each add, remove or clear, so observers get the mutable list itself rather than a
 * copy. Members are matched by accid. When a change happens in search, the member's accid is also
 * posted on the team_select_change event channel.
 */
package com.galdarix.haibian.ui.team

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.galdarix.dcmsdk.data.model.MemberBean
import com.jeremyliao.liveeventbus.LiveEventBus

object SelectMemberOpt {
    private val selectedMember = mutableListOf<MemberBean>()
    private val _selectedMemberList = MutableLiveData<MutableList<MemberBean>>()
    val selectedMemberList: LiveData<MutableList<MemberBean>> = _selectedMemberList

    fun addData(member: MemberBean, isInSearch: Boolean) {
        selectedMember.add(member)
        // LiveData.setValue must run on the main thread, so callers of addData, removeData and
        // clearData need to be on the UI thread.
        _selectedMemberList.value = selectedMember

        if (isInSearch) {
            LiveEventBus.get<String>("team_select_change")
                .post(member.accid)
        }
    }

    fun removeData(member: MemberBean, isInSearch: Boolean) {
        selectedMember.apply {
            val iterator = iterator()
            while (iterator.hasNext()) {
                // Every entry with this accid is removed, so repeated addData calls for one member
                // are all undone at once.
                if (iterator.next().accid == member.accid) iterator.remove()
            }
        }
        _selectedMemberList.value = selectedMember
        if (isInSearch) {
            LiveEventBus.get<String>("team_select_change").post(member.accid)
        }
    }



    fun getContains(member: MemberBean): Boolean {
        return selectedMember.firstOrNull{ it.accid ==  member?.accid} != null
    }

    fun getContains(accid: String): Boolean {
        return selectedMember.firstOrNull{ it.accid ==  accid } != null
    }

    fun getSelectCount(): Int {
        return selectedMember?.size ?: 0
    }

    fun clearData() {
        selectedMember.clear()
        _selectedMemberList.value = selectedMember
    }
}
