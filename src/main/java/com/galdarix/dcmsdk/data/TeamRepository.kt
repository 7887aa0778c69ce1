/*
 * Wraps the team and group-chat endpoints of TeamApi behind suspend functions that return the
 * ApiResponse unchanged. Queries pass ids, filters and paging as plain arguments. Writes first
 * build one of the nested data classes, pass it through mRetrofitManager.getRequestBody and hand
 * the result to the matching TeamApi method. Several writes share one endpoint or one body class,
 * so the class chosen, not the method name, sets which fields are sent. Nothing is cached, so each
 * call is one request.
 */
package com.galdarix.dcmsdk.data

import android.content.Context

import com.galdarix.dcmsdk.api.TeamApi
import com.galdarix.dcmsdk.data.model.ApiResponse
import com.galdarix.dcmsdk.data.model.GroupMembersBean
import com.galdarix.dcmsdk.data.model.GroupNoticeBean
import com.galdarix.dcmsdk.data.model.ImgRecordBean
import com.galdarix.dcmsdk.data.model.MemberBean
import com.galdarix.dcmsdk.data.model.StickTopInfo
import com.galdarix.dcmsdk.data.model.StickTopItemV2
import com.galdarix.dcmsdk.data.model.TeamInfoBean
import com.galdarix.dcmsdk.data.model.TeamInfoSimpleBean

/**
 * The context is only forwarded to BaseRepository, which supplies the mRetrofitManager every
 * method here uses.
 */
class TeamRepository(context: Context) : BaseRepository(context) {

    /**
     * The TeamApi service is fetched once per repository instance and reused by every call.
     */
    private val teamApi = mRetrofitManager.getRetrofitService(TeamApi::class.java)

    /**
     * The member ids, icon and name go into one CreateGroupVO body. A null icon or name is passed
     * into the body as null.
     */
    suspend fun teamCreateTeam(eids: MutableList<Int> , icon: String?, tname: String?): ApiResponse<TeamInfoSimpleBean> {
        return teamApi.teamCreateTeam(
            mRetrofitManager.getRequestBody(
                CreateGroupVO(
                    eids,
                    icon,
                    tname
                )
            )
        )
    }

    suspend fun getTeamInfo(
        id: Int,
        pageSize: Int
    ): ApiResponse<TeamInfoBean> {
        // This is a plain query with no request body: the group id and page size go straight to
        // the API.
        return teamApi.getTeamInfo(
            id,
            pageSize
        )
    }

    //解散群聊
    suspend fun dismissTeam(
        id: Int?,
        userId: Int?
    ): ApiResponse<Boolean> {
        // Dismissing and transferring ownership build the same GroupOperateVO body from a group id
        // and a user id. Only the TeamApi method differs.
        return teamApi.dismissTeam(
            mRetrofitManager.getRequestBody(
                GroupOperateVO(
                    id,
                    userId
                )
            )
        )
    }

    //编辑群名称
    suspend fun updateTeamName(
        id: Int?,
        tname: String?
    ): ApiResponse<Boolean> {
        // This is the first of four setters that all call teamApi.updateTeamInfo. Each sends a
        // body class holding only the id and the one setting it changes.
        return teamApi.updateTeamInfo(
            mRetrofitManager.getRequestBody(
                GroupUpdateName(
                    id,
                    tname
                )
            )
        )
    }

    suspend fun updateTeamUptin(
        id: Int?,
        uptinMode: Int?
    ): ApiResponse<Boolean> {
        // The parameter is named uptinMode, but the body stores it in a field named uptinfomode.
        // Any key derived from the body follows the field name.
        return teamApi.updateTeamInfo(
            mRetrofitManager.getRequestBody(
                GroupUpdateUptin(
                    id,
                    uptinMode
                )
            )
        )
    }

    suspend fun updateTeamInvite(
        id: Int?,
        invitemode: Int?
    ): ApiResponse<Boolean> {
        return teamApi.updateTeamInfo(
            mRetrofitManager.getRequestBody(
                GroupUpdateInvite(
                    id,
                    invitemode
                )
            )
        )
    }

    suspend fun updateTeamHistoryRange(
        id: Int?,
        recordMode: Int
    ): ApiResponse<Boolean> {
        // recordMode is a non-null Int here, although GroupUpdateHistoryType accepts null.
        return teamApi.updateTeamInfo(
            mRetrofitManager.getRequestBody(
                GroupUpdateHistoryType(
                    id,
                    recordMode
                )
            )
        )
    }

    suspend fun getMyCreatedGroup(
        pageNum: Int?,
        pageSize: Int?
    ): ApiResponse<List<TeamInfoBean>> {
        // Created and joined groups both come back as a list of TeamInfoBean.
        return teamApi.getMyCreatedGroup(
            pageNum,
            pageSize
        )
    }

    suspend fun getMyGroup(
        name: String?,
        pageNum: Int?,
        pageSize: Int?
    ): ApiResponse<TeamInfoBean> {
        // Unlike the two list queries, this returns a single TeamInfoBean. A null name is passed
        // to the API as null.
        return teamApi.getMyGroup(
            name,
            pageNum,
            pageSize
        )
    }

    suspend fun getMyJoinedGroup(
        pageNum: Int?,
        pageSize: Int?
    ): ApiResponse<List<TeamInfoBean>> {
        return teamApi.getMyJoinedGroup(
            pageNum,
            pageSize
        )
    }

    //转让群主
    suspend fun teamTransfer(
        id: Int?,
        userId: Int?
    ): ApiResponse<Boolean> {
        // Uses the same body shape as dismissTeam, here read as the group and the new owner's user
        // id.
        return teamApi.teamTransfer(
            mRetrofitManager.getRequestBody(
                GroupOperateVO(
                    id,
                    userId
                )
            )
        )
    }

    suspend fun delGroupNotice(groupId: Int): ApiResponse<Boolean> {
        // Deleting, publishing and reading a notice are all keyed by group id. Only publishing
        // sends a body.
        return teamApi.delGroupNotice(groupId)
    }

    suspend fun publishGroupNotice(content: String?, groupId: Int): ApiResponse<Boolean> {
        // The Int groupId is stored in the body's nullable field, so the body is never built with
        // a null group here.
        return teamApi.publishGroupNotice(
            mRetrofitManager.getRequestBody(
                ImGroupNoticeInsertReq(
                    content,
                    groupId
                )
            )
        )
    }

    suspend fun getGroupNotice(groupId: Int): ApiResponse<GroupNoticeBean> {
        return teamApi.getGroupNotice(groupId)
    }

    suspend fun addMembers(enUserIds: MutableList<Int>, groupId: Int?): ApiResponse<Boolean> {
        // Adding and removing members both send ImAddMemberReq, so a change to that class affects
        // both calls.
        return teamApi.addMembers(
            mRetrofitManager.getRequestBody(
                ImAddMemberReq(
                    enUserIds,
                    groupId
                )
            )
        )
    }


    suspend fun getAdminList(groupId: Int): ApiResponse<MutableList<MemberBean>> {
        return teamApi.getAdminList(groupId)
    }

    suspend fun leaveTeam(groupId: Int): ApiResponse<Boolean> {
        // The group id is passed as a named argument.
        return teamApi.leaveTeam(groupId = groupId)
    }

    suspend fun getMemberList(
        groupId: Int,
        queryName: String?,
        pageNum: Int?,
        pageSize: Int?
    ): ApiResponse<GroupMembersBean> {
        // queryName, pageNum and pageSize are passed through as given, including null.
        return teamApi.getMemberList(groupId, queryName, pageNum, pageSize)
    }

    suspend fun removeMembers(enUserIds: MutableList<Int>, groupId: Int?): ApiResponse<Boolean> {
        // This uses the same body class as addMembers; only the endpoint differs.
        return teamApi.removeMembers(
            mRetrofitManager.getRequestBody(
                ImAddMemberReq(
                    enUserIds,
                    groupId
                )
            )
        )
    }

    suspend fun removeAdmin(adminUserIds: MutableList<Int>, groupId: Int?): ApiResponse<Boolean> {
        // Removing and setting admins share AdminRemoveReq, which holds a list of user ids.
        return teamApi.removeAdmin(
            mRetrofitManager.getRequestBody(
                AdminRemoveReq(
                    adminUserIds,
                    groupId
                )
            )
        )
    }

    suspend fun removeOneAdmin(adminUserId: Int?, groupId: Int?): ApiResponse<Boolean> {
        // This single-admin variant sends one nullable id in AdminRemoveOneReq instead of a list.
        return teamApi.removeOneAdmin(
            mRetrofitManager.getRequestBody(
                AdminRemoveOneReq(
                    adminUserId,
                    groupId
                )
            )
        )
    }

    suspend fun setAdmin(adminUserIds: MutableList<Int>, groupId: Int?): ApiResponse<Boolean> {
        // This reuses the remove body class to grant admin to the listed users.
        return teamApi.setAdmin(
            mRetrofitManager.getRequestBody(
                AdminRemoveReq(
                    adminUserIds,
                    groupId
                )
            )
        )
    }

    /**
     * Kotlin picks between the two updateTeamIcon overloads by argument count. This three-argument
     * one sends the image form.
     */
    suspend fun updateTeamIcon(
        groupId: Int?,
        headImg: String?,
        type: Int?
    ): ApiResponse<Boolean> {
        return teamApi.updateTeamIcon(
            mRetrofitManager.getRequestBody(
                GroupImageIconReq(
                    groupId,
                    headImg,
                    type
                )
            )
        )
    }

    /**
     * The five-argument overload adds word and color through GroupWordIconReq. It calls the same
     * teamApi.updateTeamIcon as the image form.
     */
    suspend fun updateTeamIcon(
        groupId: Int?,
        headImg: String?,
        word: String?,
        color: String?,
        type: Int?
    ): ApiResponse<Boolean> {
        return teamApi.updateTeamIcon(
            mRetrofitManager.getRequestBody(
                GroupWordIconReq(
                    groupId,
                    headImg,
                    word,
                    color,
                    type
                )
            )
        )
    }

    suspend fun getTeamIcon(groupId: Int): ApiResponse<ImgRecordBean> {
        return teamApi.getTeamIcon(groupId)
    }

    suspend fun editStickTop(
        dataId: String?,
        top: Boolean,
        type: Int,
        version: Int
    ): ApiResponse<StickTopInfo> {
        // The body class is borrowed from AddressBookRepository, so changing TopUpdateVO there
        // also changes this request. The caller supplies the version value.
        return teamApi.editStickTop(
            mRetrofitManager.getRequestBody(
                AddressBookRepository.TopUpdateVO(
                    dataId,
                    top,
                    type,
                    version
                )
            )
        )
    }

    suspend fun getStickTopsV2(): ApiResponse<StickTopItemV2> {
        // Takes no parameters and passes the response through unchanged.
        return teamApi.getStickTopsV2()
    }


    /**
     * The classes below are request bodies. Each one is built inside a single method above and
     * never kept afterwards.
     */
    data class CreateGroupVO(
        val eids: List<Int>,
        val icon: String?,
        val tname: String?,
    )

    data class ImAddMemberReq(
        val enUserIds: List<Int>,
        val groupId: Int?
    )


    data class AdminRemoveReq(
        val adminUserIds: List<Int>,
        val groupId: Int?
    )

    /**
     * Used only by removeOneAdmin. Both fields may be null.
     */
    data class AdminRemoveOneReq (
        val adminUserId: Int?,
        val groupId: Int?
    )


    data class ImGroupNoticeInsertReq(
        val content: String?,
        val groupId: Int?
    )

    /**
     * 操作编辑群
     */
    data class GroupOperateVO(
        /*群聊ID*/
        val id: Int?,
        val userId: Int?,
    )

    //    编辑群名称
    data class GroupUpdateName(
        val id: Int?,
        val tname: String?
    )

    /**
     * The field is spelled uptinfomode, which differs from the uptinMode parameter that fills it.
     */
    data class GroupUpdateUptin(
        val id: Int?,
        val uptinfomode: Int?
    )

    //    修改群是否可邀请，邀请模型
    data class GroupUpdateInvite(
        val id: Int?,
        val invitemode: Int?
    )

    //    修改群历史消息查看范围
    data class GroupUpdateHistoryType(
        val id: Int?,
        val recordMode: Int?
    )


    /**
     * This is the body for the image overload of updateTeamIcon.
     */
    data class GroupImageIconReq(
        val groupId: Int?,
        val headImg: String?,
        val type: Int?
    )

    /**
     * Extends the image body with word and color, which are used only by the five-argument
     * overload.
     */
    data class GroupWordIconReq(
        val groupId: Int?,
        val headImg: String?,
        val word: String?,
        val color: String?,
        val type: Int?
    )

}
