/*
 * Drives the team screens. Each public method launches a coroutine in viewModelScope, calls one
 * TeamRepository endpoint and publishes the outcome on a private MutableLiveData, which views
 * observe through its read-only LiveData twin. Most responses first pass through dealTeamResponse,
 * which turns three membership error codes into a "team_kick_out" bus event and a null result.
 * Read calls hand the response to decodeApiResponse, report exceptions with postError and post
 * null. Write calls are reduced by getUpdateResult to an UpdateResult; they only log exceptions
 * and post UpdateResult(false). Member paging keeps current, total and pageCount on the instance,
 * so getMemberList must run before loadMoreMembers.
 */
package com.galdarix.haibian.ui.team

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.elvishew.xlog.XLog
import com.galdarix.dcmsdk.data.TeamRepository
import com.galdarix.dcmsdk.data.model.ApiErrorBean
import com.galdarix.dcmsdk.data.model.ApiResponse
import com.galdarix.dcmsdk.data.model.GroupMembersBean
import com.galdarix.dcmsdk.data.model.GroupNoticeBean
import com.galdarix.dcmsdk.data.model.ImgRecordBean
import com.galdarix.dcmsdk.data.model.StickTopInfo
import com.galdarix.dcmsdk.data.model.StickTopItemV2
import com.galdarix.dcmsdk.data.model.StickTopResult
import com.galdarix.dcmsdk.data.model.TeamInfoBean
import com.galdarix.dcmsdk.data.model.TeamInfoSimpleBean
import com.galdarix.haibian.ui.BaseViewModel
import com.jeremyliao.liveeventbus.LiveEventBus
import kotlinx.coroutines.launch

class TeamViewModel(internal val teamRepository: TeamRepository) : BaseViewModel() {

    /**
     * Each LiveData pair holds the latest result of one request kind. Calls of the same kind
     * launch independent coroutines, so whichever finishes last sets the value.
     */
    private val _teamCreateInfo = MutableLiveData<TeamInfoSimpleBean?>()
    var teamCreateInfo: LiveData<TeamInfoSimpleBean?> = _teamCreateInfo
    private val _teamInfo = MutableLiveData<TeamInfoBean?>()
    var teamInfo: LiveData<TeamInfoBean?> = _teamInfo
    /**
     * _updateResult is shared by icon, name, join-mode, invite-mode, history-range, add-member and
     * dismiss requests. Only the type field tells them apart, and icon, name and add-member
     * results all carry type 0.
     */
    private val _updateResult = MutableLiveData<UpdateResult>()
    var updateResult: LiveData<UpdateResult> = _updateResult
    private val _leaveTeamResult = MutableLiveData<Boolean?>()
    var leaveTeamResult: LiveData<Boolean?> = _leaveTeamResult
    /**
     * Single-member removal has its own stream even though it calls the same removeMembers
     * endpoint as removeMembers.
     */
    private val _removeOneMemberResult = MutableLiveData<UpdateResult>()
    var removeOneMemberResult: LiveData<UpdateResult> = _removeOneMemberResult
    private val _removeMembersResult = MutableLiveData<UpdateResult>()
    var removeMembersResult: LiveData<UpdateResult> = _removeMembersResult
    private val _headImgRecord = MutableLiveData<ImgRecordBean?>()
    var headImgRecord: LiveData<ImgRecordBean?> = _headImgRecord
    private val _delNoticeResult = MutableLiveData<UpdateResult>()
    var delNoticeResult: LiveData<UpdateResult> = _delNoticeResult
    private val _publishNoticeResult = MutableLiveData<UpdateResult>()
    var publishNoticeResult: LiveData<UpdateResult> = _publishNoticeResult
    private val _groupNotice = MutableLiveData<GroupNoticeBean?>()
    var groupNotice: LiveData<GroupNoticeBean?> = _groupNotice
    /**
     * First-page results go to _memberList and later pages to _moreMemberList, keeping a fresh
     * load and an appended page on separate streams.
     */
    private val _memberList = MutableLiveData<GroupMembersBean?>()
    var memberList: LiveData<GroupMembersBean?> = _memberList
    private val _moreMemberList = MutableLiveData<GroupMembersBean?>()
    var moreMemberList: LiveData<GroupMembersBean?> = _moreMemberList
    /**
     * Default page size used by the one-argument getTeamInfo.
     */
    internal val pageSize = 20
    /**
     * Paging cursor: current is 1-based and getMemberList resets it. pageCount starts at 1, so
     * calling loadMoreMembers before any page has loaded posts an empty page instead of requesting
     * page 2.
     */
    internal var current: Int = 1
    internal var total: Int = 0
    internal var pageCount: Int = 1
    private val _removeAdminResult = MutableLiveData<UpdateResult>()
    var removeAdminResult: LiveData<UpdateResult> = _removeAdminResult


    private val _setAdminResult = MutableLiveData<UpdateResult>()
    var setAdminResult: LiveData<UpdateResult> = _setAdminResult
    private val _teamTransferResult = MutableLiveData<UpdateResult>()
    var teamTransferResult: LiveData<UpdateResult> = _teamTransferResult

    /**
     * Creates a team with empty strings for icon and name, not nulls.
     */
    fun teamCreateTeam(eids: List<Int>) {
        teamCreateTeam(eids, "", "")
    }

    fun teamCreateTeam(eids: List<Int>, icon: String?, tname: String?) {
        viewModelScope.launch {
            val infoBean = try {
                // The create call skips dealTeamResponse, so kick-out codes here are not broadcast
                // and go straight to decodeApiResponse.
                val response = teamRepository.teamCreateTeam(eids.toMutableList(), icon, tname)
                decodeApiResponse(response)
            } catch (e: Exception) {
                postError(e.message)
                null
            }
            // viewModelScope runs on the main dispatcher, so value can be assigned directly. A
            // failure posts null after postError has been called.
            _teamCreateInfo.value = infoBean
        }
    }

    fun getTeamInfo(id: Int) {
        getTeamInfo(id, pageSize)
    }

    /**
     * The pageSize parameter shadows the field, so callers can override the default of 20 sent to
     * getTeamInfo.
     */
    fun getTeamInfo(id: Int, pageSize: Int) {
        viewModelScope.launch {
            val info = try {
                // A kick-out response short-circuits through ?.let, so decodeApiResponse is
                // skipped and teamInfo receives null, the same value an exception produces.
                dealTeamResponse(teamRepository.getTeamInfo(id, pageSize))
                    ?.let { decodeApiResponse(it) }
            } catch (e: Exception) {
                postError(e.message)
                null
            }
            _teamInfo.value = info
        }
    }

    /**
     * Both icon overloads report on the shared updateResult with type 0. This one omits the word
     * and color arguments that the other passes through.
     */
    fun updateTeamIcon(groupId: Int?, headImg: String?, type: Int?) {
        viewModelScope.launch {
            val updateResult = try {
                getUpdateResult(
                    dealTeamResponse(
                        teamRepository.updateTeamIcon(
                            groupId,
                            headImg,
                            type
                        )
                    )
                )
            } catch (e: Exception) {
                // Write failures are only logged with XLog, never passed to postError, so
                // observers learn of them solely from the UpdateResult(false) posted below.
                XLog.e(e.message)
                UpdateResult(false)
            }
            _updateResult.value = updateResult
        }
    }


    fun updateTeamIcon(groupId: Int?, headImg: String?, word: String?, color: String?, type: Int?) {
        viewModelScope.launch {
            val updateResult = try {
                val result = dealTeamResponse(
                    teamRepository.updateTeamIcon(
                        groupId,
                        headImg,
                        word,
                        color,
                        type
                    )
                )
                getUpdateResult(
                    result
                )
            } catch (e: Exception) {
                XLog.e(e.message)
                UpdateResult(false)
            }
            _updateResult.value = updateResult
        }
    }

    /**
     * leaveTeamResult is null both when the call threw and when the response carried a kick-out
     * code, so observers cannot tell those cases apart from the value alone.
     */
    fun leaveTeam(groupId: Int) {
        viewModelScope.launch {
            val result = try {
                dealTeamResponse(teamRepository.leaveTeam(groupId))?.let { decodeApiResponse(it) }
            } catch (e: Exception) {
                postError(e.message)
                null
            }
            _leaveTeamResult.value = result
        }
    }

    /**
     * Wraps the single id in a one-element list for removeMembers, then reports on
     * removeOneMemberResult rather than removeMembersResult.
     */
    fun removeOneMember(enUserId: Int, groupId: Int?) {
        viewModelScope.launch {
            val updateResult = try {
                getUpdateResult(
                    dealTeamResponse(
                        teamRepository.removeMembers(
                            mutableListOf(enUserId), groupId
                        )
                    )
                )
            } catch (e: Exception) {
                XLog.e(e.message)
                UpdateResult(false)
            }
            _removeOneMemberResult.value = updateResult
        }
    }

    /**
     * toMutableList creates a new list, so the repository receives a mutable copy rather than the
     * caller's list.
     */
    fun removeMembers(enUserIds: List<Int>, groupId: Int?) {
        viewModelScope.launch {
            val updateResult = try {
                getUpdateResult(
                    dealTeamResponse(
                        teamRepository.removeMembers(
                            enUserIds.toMutableList(),
                            groupId
                        )
                    )
                )
            } catch (e: Exception) {
                XLog.e(e.message)
                UpdateResult(false)
            }
            _removeMembersResult.value = updateResult
        }
    }

    /**
     * A kick-out response or an exception leaves headImgRecord null.
     */
    fun getTeamIcon(groupId: Int) {
        viewModelScope.launch {
            val imgRecordBean = try {
                dealTeamResponse(teamRepository.getTeamIcon(groupId))?.let { decodeApiResponse(it) }
            } catch (e: Exception) {
                postError(e.message)
                null
            }
            _headImgRecord.value = imgRecordBean
        }
    }

    fun updateTeamName(id: Int?, tname: String?) {
        viewModelScope.launch {
            val updateResult = try {
                getUpdateResult(dealTeamResponse(teamRepository.updateTeamName(id, tname)))
            } catch (e: Exception) {
                XLog.e(e.message)
                UpdateResult(false)
            }
            _updateResult.value = updateResult
        }
    }

    fun updateTeamUptin(id: Int?, uptinMode: Int?) {
        viewModelScope.launch {
            val updateResult = try {
                // TEAM_UPDATE_TYPE_UPTIN tags the join-mode result on the shared _updateResult so
                // observers can tell it from other updates; the catch branch keeps the same type.
                getUpdateResult(
                    dealTeamResponse(
                        teamRepository.updateTeamUptin(
                            id,
                            uptinMode
                        )
                    ), TEAM_UPDATE_TYPE_UPTIN
                )
            } catch (e: Exception) {
                XLog.e(e.message)
                UpdateResult(false, type = TEAM_UPDATE_TYPE_UPTIN)
            }
            _updateResult.value = updateResult
        }
    }

    fun updateTeamInvite(id: Int?, invitemode: Int?) {
        viewModelScope.launch {
            val updateResult = try {
                // TEAM_UPDATE_TYPE_INVITE tags the invite-mode result on the shared _updateResult.
                getUpdateResult(
                    dealTeamResponse(
                        teamRepository.updateTeamInvite(
                            id,
                            invitemode
                        )
                    ), TEAM_UPDATE_TYPE_INVITE
                )
            } catch (e: Exception) {
                XLog.e(e.message)
                UpdateResult(false, type = TEAM_UPDATE_TYPE_INVITE)
            }
            _updateResult.value = updateResult
        }
    }


    fun updateTeamHistoryType(id: Int?, recordMode: Int) {
        viewModelScope.launch {
            val updateResult = try {
                val result = dealTeamResponse(teamRepository.updateTeamHistoryRange(id, recordMode))
                // TEAM_UPDATE_TYPE_HISTORY_RANGE tags the history-range result on the shared
                // _updateResult.
                getUpdateResult(result, TEAM_UPDATE_TYPE_HISTORY_RANGE)
            } catch (e: Exception) {
                XLog.e(e.message)
                UpdateResult(false, type = TEAM_UPDATE_TYPE_HISTORY_RANGE)
            }
            _updateResult.value = updateResult
        }
    }

    /**
     * Deleting and publishing notices each have their own result stream, so neither reaches
     * updateResult observers.
     */
    fun delGroupNotice(groupId: Int) {
        viewModelScope.launch {
            val updateResult = try {
                getUpdateResult(dealTeamResponse(teamRepository.delGroupNotice(groupId)))
            } catch (e: Exception) {
                XLog.e(e.message)
                UpdateResult(false)
            }
            _delNoticeResult.value = updateResult
        }
    }

    fun publishGroupNotice(content: String?, groupId: Int) {
        viewModelScope.launch {
            val updateResult = try {
                getUpdateResult(
                    dealTeamResponse(
                        teamRepository.publishGroupNotice(
                            content,
                            groupId
                        )
                    )
                )
            } catch (e: Exception) {
                XLog.e(e.message)
                UpdateResult(false)
            }
            _publishNoticeResult.value = updateResult
        }
    }

    fun getGroupNotice(groupId: Int) {
        viewModelScope.launch {
            val notice = try {
                // Unlike the other reads, this takes response.data directly without
                // decodeApiResponse. Whatever data a response carries is posted, unless
                // dealTeamResponse returned null for a kick-out code.
                dealTeamResponse(teamRepository.getGroupNotice(groupId))?.data
            } catch (e: Exception) {
                postError(e.message)
                null
            }
            _groupNotice.value = notice
        }
    }

    fun getMemberList(groupId: Int, queryName: String?) {
        // Resetting to 1 before loading makes a new query or group start from the first page.
        current = 1
        getMembers(_memberList, groupId, queryName)
    }

    fun loadMoreMembers(groupId: Int, queryName: String?) {
        // Stops requests past the last page. With pageCount 3 and current 1, two calls step
        // current to 2 and then 3 and fetch those pages; the next call posts an empty bean without
        // making a request.
        if (current >= pageCount) {
            // Observers of moreMemberList still receive a value, holding an empty list, when no
            // page is left.
            _moreMemberList.value = GroupMembersBean(0, 0, 0, ArrayList())
        } else {
            // current is advanced before the coroutine starts, so two quick calls request
            // consecutive pages rather than the same one.
            ++current
            getMembers(_moreMemberList, groupId, queryName)
        }


    }

    /**
     * Shared page loader. The target LiveData decides whether a page arrives as the first load or
     * as an appended one.
     */
    private fun getMembers(liveData: MutableLiveData<GroupMembersBean?>, groupId: Int, queryName: String?) {
        viewModelScope.launch {
            // loadMembers runs on the view model itself, so it reads and updates current, total
            // and pageCount.
            loadMembers(liveData, groupId, queryName)
        }
    }

    fun removeAdmin(adminUserIds: List<Int>, groupId: Int?) {
        viewModelScope.launch {
            val updateResult = try {
                getUpdateResult(
                    dealTeamResponse(
                        teamRepository.removeAdmin(
                            adminUserIds.toMutableList(),
                            groupId
                        )
                    )
                )
            } catch (e: Exception) {
                XLog.e(e.message)
                UpdateResult(false)
            }
            _removeAdminResult.value = updateResult
        }
    }

    /**
     * Shares removeAdminResult with removeAdmin, but calls its own repository method with a bare
     * id instead of wrapping it in a list.
     */
    fun removeOneAdmin(adminUserId: Int, groupId: Int?) {
        viewModelScope.launch {
            val updateResult = try {
                getUpdateResult(
                    dealTeamResponse(
                        teamRepository.removeOneAdmin(
                            adminUserId,
                            groupId
                        )
                    )
                )
            } catch (e: Exception) {
                XLog.e(e.message)
                UpdateResult(false)
            }
            _removeAdminResult.value = updateResult
        }
    }

    /**
     * Admin grants have their own setAdminResult stream, separate from removals.
     */
    fun setAdmin(adminUserIds: List<Int>, groupId: Int?) {
        viewModelScope.launch {
            val updateResult = try {
                getUpdateResult(dealTeamResponse(teamRepository.setAdmin(adminUserIds.toMutableList(), groupId)))
            } catch (e: Exception) {
                XLog.e(e.message)
                UpdateResult(false)
            }
            _setAdminResult.value = updateResult
        }
    }

    /**
     * Add-member results go to the shared updateResult with type 0.
     */
    fun addMembers(enUserIds: List<Int>, groupId: Int?) {
        viewModelScope.launch {
            val updateResult = try {
                getUpdateResult(dealTeamResponse(teamRepository.addMembers(enUserIds.toMutableList(), groupId)))
            } catch (e: Exception) {
                XLog.e(e.message)
                UpdateResult(false)
            }
            _updateResult.value = updateResult
        }
    }

    fun dismissTeam(id: Int?, userId: Int?) {
        viewModelScope.launch {
            val updateResult = try {
                // TEAM_UPDATE_TYPE_DISMISS tags dismissal on the shared _updateResult; the catch
                // branch falls back to type 0, so a failed dismissal is reported with the default
                // type.
                getUpdateResult(dealTeamResponse(teamRepository.dismissTeam(id, userId)), TEAM_UPDATE_TYPE_DISMISS)
            } catch (e: Exception) {
                XLog.e(e.message)
                UpdateResult(false)
            }
            _updateResult.value = updateResult
        }
    }

    /**
     * Transfer results go to teamTransferResult rather than the shared updateResult.
     */
    fun teamTransfer(id: Int?, userId: Int?) {
        viewModelScope.launch {
            val updateResult = try {
                getUpdateResult(dealTeamResponse(teamRepository.teamTransfer(id, userId)))
            } catch (e: Exception) {
                XLog.e(e.message)
                UpdateResult(false)
            }
            _teamTransferResult.value = updateResult
        }
    }


    /**
     * Success holds only when data is exactly true, so null data counts as failure; message and
     * code are copied as they are. A null response, meaning dealTeamResponse caught a kick-out
     * code, yields null, and callers post that null as the result. Example: a response with data
     * true and the invite tag gives UpdateResult(true, message, 1, code).
     */
    private fun getUpdateResult(response: ApiResponse<Boolean>?, type: Int? = 0): UpdateResult? {
        return response?.let {
            UpdateResult(it.data ?: false, it.message, type, it.code)
        }
    }

    // Broadcasts a kick-out event and yields null when the user is no longer in the group
    internal fun <T> dealTeamResponse(response: ApiResponse<T>): ApiResponse<T>? {
        // Any of these three codes triggers the event. Every other code, error codes included,
        // passes through unchanged for the caller to interpret.
        if (response.code == ApiErrorBean.USER_NOT_IN_GROUP.code
            || response.code == ApiErrorBean.GROUP_NOT_EXIST.code
            || response.code == ApiErrorBean.GROUP_NOT_HAVE.code
        ) {
            // The response message is sent as the event payload.
            LiveEventBus.get<String>("team_kick_out").post(response.message)
            return null
        }
        return response
    }

    private val _stickTopItem = MutableLiveData<StickTopResult?>()
    val stickTopItem: LiveData<StickTopResult?> = _stickTopItem

    /**
     * Pairs the decoded response with the requested top flag in StickTopResult. A null decode or
     * an exception posts null instead. This call bypasses dealTeamResponse, so kick-out codes are
     * not broadcast.
     */
    fun editStickTop(dataId: String, top: Boolean, type: Int, version: Int) {
        viewModelScope.launch {
            val item = try {
                val response = teamRepository.editStickTop(dataId, top, type, version)
                val decodeApiResponse = decodeApiResponse(response)
                if (decodeApiResponse == null) {
                    null
                } else {
                    StickTopResult(decodeApiResponse, top)
                }
            } catch (e: Exception) {
                postError(e.message)
                null
            }
            _stickTopItem.value = item
        }
    }

    private val _stickTopListV2 = MutableLiveData<StickTopItemV2?>()
    val stickTopListV2: LiveData<StickTopItemV2?> = _stickTopListV2

    /**
     * Like editStickTop, this does not pass through dealTeamResponse.
     */
    fun getStickTopsV2() {
        viewModelScope.launch {
            val resultBean = try {
                decodeApiResponse(teamRepository.getStickTopsV2())
            } catch (e: Exception) {
                postError(e.message)
                null
            }
            _stickTopListV2.value = resultBean
        }
    }


    /**
     * The default error and code come from NET_ERROR, so an UpdateResult(false) from a catch
     * branch reads as a network error. Type 0 marks results with no TEAM_UPDATE_TYPE_* tag.
     */
    data class UpdateResult(
        val isSuccess: Boolean,
        val error: String? = ApiErrorBean.NET_ERROR.message,
        val type: Int? = 0,
        val code: String? = ApiErrorBean.NET_ERROR.code
    )
}

/**
 * Tags for UpdateResult.type on the shared updateResult stream. Untagged updates use 0, which none
 * of these constants take.
 */
const val TEAM_UPDATE_TYPE_INVITE = 1
const val TEAM_UPDATE_TYPE_UPTIN = 2
const val TEAM_UPDATE_TYPE_DISMISS = 3
const val TEAM_UPDATE_TYPE_HISTORY_RANGE = 4
