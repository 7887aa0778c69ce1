/*
 * Loads one page of a group's members, optionally filtered by name, using the view model's current
 * and pageSize. A non-null response updates total and pageCount (0 when data is absent) and
 * publishes the decoded result. A null response publishes null, and an exception publishes null
 * after postError.
 */
package com.galdarix.haibian.ui.team

import androidx.lifecycle.MutableLiveData
import com.galdarix.dcmsdk.data.model.GroupMembersBean

internal suspend fun TeamViewModel.loadMembers(
    liveData: MutableLiveData<GroupMembersBean?>, groupId: Int, queryName: String?
) {
    try {
        val response = dealTeamResponse(
            teamRepository.getMemberList(groupId, queryName, current, pageSize)
        )
        response?.let {
            total = response.data?.total ?: 0
            pageCount = response.data?.pages ?: 0
            liveData.value = decodeApiResponse(it)
        }
        if (response == null) liveData.value = null
    } catch (e: Exception) {
        postError(e.message)
        liveData.value = null
    }
}
