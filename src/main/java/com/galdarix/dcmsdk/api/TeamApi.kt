/*
 * Declares the Retrofit service for group chat features: dissolving or leaving a group, admin and
 * ownership transfer, member lists, group icons, pinned items, meetings, notices and group
 * queries. Retrofit generates the implementation, and each suspend function performs one HTTP call
 * and returns the parsed body wrapped in ApiResponse. Calls that change data take a RequestBody
 * the caller has already built, so the payload must be serialized before the call. Calls that read
 * data pass ids, search text and paging through query or path parameters.
 */
package com.galdarix.dcmsdk.api

import com.galdarix.dcmsdk.data.model.ApiResponse
import com.galdarix.dcmsdk.data.model.GroupMemberCount
import com.galdarix.dcmsdk.data.model.GroupMembersBean
import com.galdarix.dcmsdk.data.model.GroupNoticeBean
import com.galdarix.dcmsdk.data.model.ImgRecordBean
import com.galdarix.dcmsdk.data.model.MeetingBean
import com.galdarix.dcmsdk.data.model.MemberBean
import com.galdarix.dcmsdk.data.model.StickTopInfo
import com.galdarix.dcmsdk.data.model.StickTopItemV2
import com.galdarix.dcmsdk.data.model.TeamInfoBean
import com.galdarix.dcmsdk.data.model.TeamInfoSimpleBean
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Every path starts with a slash, so Retrofit resolves it against the root of the base URL's host
 * and drops any path segment the base URL carries. Retrofit leaves out a query parameter whose
 * value is null, which is why the nullable name, pageNum, pageSize and queryName arguments can be
 * passed as null to skip filtering or paging. getTeamInfo takes a non-null pageSize, so that one
 * is always sent. removeMembers uses the generic HTTP annotation with hasBody set to true because
 * Retrofit's DELETE annotation does not accept a request body. Path parameters such as groupId are
 * written into the URL segment named in braces.
 */
interface TeamApi {
    /* ---------------------------------获取其他不重要接口------------------------------ */
    /**
     * 解散群
     */
    @PUT("/api/im/group/v1/dismiss")
    suspend fun dismissTeam(@Body bean: RequestBody): ApiResponse<Boolean>

    /**
     * 主动离开群聊
     */
    @DELETE("/api/im/member/leave")
    suspend fun leaveTeam(@Query("groupId") groupId: Int): ApiResponse<Boolean>


    /* ---------------------------------获取会议接口------------------------------ */
    /** 查询房间状态 */
    @GET("/api/meeting/groupStatus")
    suspend fun getGroupStatus(@Query("groupId") groupId: Int): ApiResponse<MeetingBean>

    /** 获取会议详细信息 */
    @GET("/api/meeting/info")
    suspend fun getMeetingInfo(@Query("meetingNo") meetingNo: String): ApiResponse<MeetingBean>

    /* ---------------------------------获取转让管理员等操作------------------------------ */

    /**
     * 获取管理员列表
     */
    @GET("/api/im/member/adminList/{groupId}")
    suspend fun getAdminList(
        @Path("groupId") groupId: Int,
    ): ApiResponse<MutableList<MemberBean>>

    /**
     * 群转让
     */
    @PUT("/api/im/group/v1/transfer")
    suspend fun teamTransfer(@Body bean: RequestBody): ApiResponse<Boolean>

    /**
     * 设置群成员为管理员
     */
    @PUT("/api/im/member/setAdmin")
    suspend fun setAdmin(@Body bean: RequestBody): ApiResponse<Boolean>

    /**
     * 群成员多选，取消群管理
     */
    @PUT("/api/im/member/removeAdmin")
    suspend fun removeAdmin(@Body bean: RequestBody): ApiResponse<Boolean>


    /**
     * 群成员多选，取消1个群管理
     */
    @PUT("/api/im/member/removeOneAdmin")
    suspend fun removeOneAdmin(@Body bean: RequestBody): ApiResponse<Boolean>

    /**
     * 踢群成员
     */
    @HTTP(method = "DELETE", path = "/api/im/member/remove", hasBody = true)
    suspend fun removeMembers(@Body bean: RequestBody): ApiResponse<Boolean>

    /**
     * 删除用户的共同群关系
     */
    @DELETE("/api/im/member/userLeave")
    suspend fun userLeave(@Query("userId") userId: Int ): ApiResponse<Boolean>

    /* ---------------------------------获取修改头像------------------------------ */
    /**
     * 修改群头像
     */
    @POST("/api/im/groupInfo/v1/iconRecord")
    suspend fun updateTeamIcon(@Body bean: RequestBody): ApiResponse<Boolean>

    /**
     * 获取群头像
     */
    @GET("/api/im/groupInfo/v1/iconRecord")
    suspend fun getTeamIcon(@Query("groupId") groupId: Int): ApiResponse<ImgRecordBean>

    /* ---------------------------------处理群的查询、创建、更新、删除和获取成员列表------------------------------ */
    /**
     * 查询群
     * @param name 群名称关键字
     * @param pageSize 分页大小
     */
    @GET("/api/im/group/v1/myGroup")
    suspend fun getMyGroup(@Query("name") name: String?, @Query("pageNum") pageNum:Int?, @Query("pageSize") pageSize:Int?): ApiResponse<TeamInfoBean>

    /**
     * 创建群
     */
    @POST("/api/im/group/v1/group")
    suspend fun teamCreateTeam(@Body bean: RequestBody): ApiResponse<TeamInfoSimpleBean>

    /**
     * 更新群资料
     */
    @PUT("/api/im/group/v1/group")
    suspend fun updateTeamInfo(@Body bean: RequestBody): ApiResponse<Boolean>

    /**
     * 获取群详情
     * @param id 群组id
     * @param pageSize 分页大小
     */
    @GET("/api/im/group/v1/group")
    suspend fun getTeamInfo(@Query("id") id: Int,@Query("pageSize") pageSize:Int): ApiResponse<TeamInfoBean>



    /* ---------------------------------处理群的置顶操作------------------------------ */
    /**
     * 修改置顶
     */
    @PUT("/api/im/top/top")
    suspend fun editStickTop(@Body bean: RequestBody): ApiResponse<StickTopInfo>

    /**
     * 获取置顶
     */
    @GET("/api/im/top/v2/tops")
    suspend fun getStickTopsV2(): ApiResponse<StickTopItemV2>


    /* ---------------------------------获取群成员管理接口------------------------------ */
    /**
     * 获取群成员(分页)
     */
    @GET("/api/im/member/list/{groupId}")
    suspend fun getMemberList(@Path("groupId") groupId: Int, @Query("queryName")queryName:String?, @Query("pageNum") pageNum:Int?,@Query("pageSize") pageSize:Int?): ApiResponse<GroupMembersBean>

    /**
     * 群成员多选，添加多人
     */
    @POST("/api/im/member/addMembers")
    suspend fun addMembers(@Body bean: RequestBody): ApiResponse<Boolean>

    /**
     * 查询我创建的群
     * @param pageSize 分页大小 【可不传】
     */
    @GET("/api/im/group/v1/myCreatedGroup")
    suspend fun getMyCreatedGroup(@Query("pageNum") pageNum:Int?, @Query("pageSize") pageSize:Int?): ApiResponse<List<TeamInfoBean>>

    /**
     * 查询我加入的群
     * @param pageSize 分页大小 【可不传】
     */
    @GET("/api/im/group/v1/myJoinedGroup")
    suspend fun getMyJoinedGroup(@Query("pageNum") pageNum:Int?, @Query("pageSize") pageSize:Int?): ApiResponse<List<TeamInfoBean>>

    /**
     * 我加入的群和创建的群总数量
     */
    @GET("/api/im/group/v1/myGroupCount")
    suspend fun getMyGroupCount(): ApiResponse<GroupMemberCount>


    /* ---------------------------------获取群公告------------------------------ */
    /**
     * 根据群ID查询群公告
     */
    @GET("/api/im/groupNotice/select/{groupId}")
    suspend fun getGroupNotice(@Path("groupId") groupId: Int): ApiResponse<GroupNoticeBean>

    /**
     * 删除群公告
     */
    @DELETE("/api/im/groupNotice/delete")
    suspend fun delGroupNotice(@Query("groupId") groupId: Int): ApiResponse<Boolean>

    /**
     * 发布群公告
     */
    @POST("/api/im/groupNotice/publish")
    suspend fun publishGroupNotice(@Body bean: RequestBody): ApiResponse<Boolean>

    /**
     * 修改群的最近记录
     */
    @PUT("/api/recentSearch/v1/updateRecord")
    suspend fun updateTeamRecord(@Query("gid")groupId:Int): ApiResponse<Boolean>
}
