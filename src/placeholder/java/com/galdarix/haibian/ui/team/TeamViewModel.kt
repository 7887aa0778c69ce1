package com.galdarix.haibian.ui.team

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.galdarix.dcmsdk.data.TeamRepository
import com.galdarix.dcmsdk.data.model.ApiErrorBean
import com.galdarix.dcmsdk.data.model.ImgRecordBean
import com.galdarix.dcmsdk.data.model.TeamInfoBean
import com.galdarix.haibian.ui.BaseViewModel

/**
 * Placeholder for src/main/java/.../ui/team/TeamViewModel.kt, staged only while that file is listed
 * in not-yet-compiled.txt (its member paging lives in TeamViewModelGetMembers.kt, not built yet).
 * IMViewModelFactory names it; MyInformationActivity and CustomAvatarActivity name the team-icon
 * members below on their group path only, which stays inert here: nothing is fetched or changed and
 * the LiveData stay empty. Delete this file when the real view model compiles.
 */
class TeamViewModel(private val teamRepository: TeamRepository) : BaseViewModel() {
    var teamInfo: LiveData<TeamInfoBean?> = MutableLiveData()
    var updateResult: LiveData<UpdateResult> = MutableLiveData()
    var headImgRecord: LiveData<ImgRecordBean?> = MutableLiveData()

    fun getTeamInfo(id: Int) {}

    fun getTeamIcon(groupId: Int) {}

    fun updateTeamIcon(groupId: Int?, headImg: String?, type: Int?) {}

    fun updateTeamIcon(groupId: Int?, headImg: String?, word: String?, color: String?, type: Int?) {}

    data class UpdateResult(
        val isSuccess: Boolean,
        val error: String? = ApiErrorBean.NET_ERROR.message,
        val type: Int? = 0,
        val code: String? = ApiErrorBean.NET_ERROR.code
    )
}
