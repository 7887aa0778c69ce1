/*
 * Declares the address-book endpoints as a Retrofit interface: contacts, organisation nodes,
 * groups, pinned items, user lookup, contact search and app authorisation codes. Retrofit builds
 * the implementation, and each suspend call returns an ApiResponse wrapping a typed payload. Reads
 * pass their arguments as query or path values. Writes send either a typed bean, which the
 * configured converter serialises, or a RequestBody the caller builds in full. The pinned-item
 * endpoints come as parallel v1 and v2 pairs, and each pair should be used together, since the
 * list and sort paths differ by version.
 */
package com.galdarix.dcmsdk.api

import com.galdarix.dcmsdk.data.model.AddressBookBeanRtn
import com.galdarix.dcmsdk.data.model.AnyBean
import com.galdarix.dcmsdk.data.model.ApiResponse
import com.galdarix.dcmsdk.data.model.AssistantBeanRtn
import com.galdarix.dcmsdk.data.model.ContactNoteBeanRtn
import com.galdarix.dcmsdk.data.model.FeedbackBeanReq
import com.galdarix.dcmsdk.data.model.GetDetailByIds
import com.galdarix.dcmsdk.data.model.GetDetailByIdsRtn
import com.galdarix.dcmsdk.data.model.GroupBean
import com.galdarix.dcmsdk.data.model.GroupMemberCount
import com.galdarix.dcmsdk.data.model.GroupMembersBean
import com.galdarix.dcmsdk.data.model.NoteAndUserMixBean
import com.galdarix.dcmsdk.data.model.OpenCodeBeanRtn
import com.galdarix.dcmsdk.data.model.OrgGroupListBean
import com.galdarix.dcmsdk.data.model.SearchResultBeanRtn
import com.galdarix.dcmsdk.data.model.SelectUserBeanReq
import com.galdarix.dcmsdk.data.model.StickTopInfo
import com.galdarix.dcmsdk.data.model.StickTopItem
import com.galdarix.dcmsdk.data.model.StickTopItemV2
import com.galdarix.dcmsdk.data.model.UserInfoBean
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * 通讯录模块网络请求接口
 */
interface AddressBookApi {
    /**
     * 注销
     */
    @POST("/api/enUser/logoffEnUser")
    suspend fun cancellation(): ApiResponse<AnyBean>

    /**
     * 意见反馈
     */
    @POST("/api/feedback/create")
    suspend fun feedback(@Body reqDto: FeedbackBeanReq): ApiResponse<AnyBean>

    /**
     * 获取助手列表
     */
    @GET("/api/im/helper/v1/helpers")
    suspend fun getAssistants(): ApiResponse<List<AssistantBeanRtn>>

    /**
     * 置顶列表
     */
    @GET("/api/im/top/tops")
    suspend fun getStickTops(): ApiResponse<List<StickTopItem>>

    /**
     * 置顶列表
     */
    @GET("/api/im/top/v2/tops")
    suspend fun getStickTopsV2(): ApiResponse<StickTopItemV2>

    /**
     * 我的部门
     */
    @GET("/api/organizationNodeInfo/v1/myOrganizationList")
    suspend fun getMyDepartment(): ApiResponse<List<AddressBookBeanRtn>>

    /**
     * 我的群组总数
     */
    @GET("/api/im/group/v1/myGroupCount")
    suspend fun getMyGroupCount(): ApiResponse<GroupMemberCount>

    /**
     * (我的）群组列表
     */
    @GET("/api/im/group/v1/myGroup")
    suspend fun getMyGroup(
        @Query("pageNum") pageNum: Int?,
        @Query("pageSize") pageSize: Int?,
        @Query("name") searchContent: String?
    ): ApiResponse<List<GroupBean>>

    /**
     * 我创建的群组列表
     */
    @GET("/api/im/group/v1/myCreatedGroup")
    suspend fun getMyCreateGroup(
        @Query("pageNum") pageNum: Int?,
        @Query("pageSize") pageSize: Int?
    ): ApiResponse<List<GroupBean>>

    /**
     * 我加入的群组列表
     */
    @GET("/api/im/group/v1/myJoinedGroup")
    suspend fun getMyJoinedGroup(
        @Query("pageNum") pageNum: Int?,
        @Query("pageSize") pageSize: Int?,
    ): ApiResponse<List<GroupBean>>


    /**
     * 企业群
     */
    @GET("/api/im/group/v1/orgGroupList")
    suspend fun getOrgGroupList(): ApiResponse<OrgGroupListBean>

    /**
     * 根节点名称及ID
     */
    @GET("/api/processChain/v3/contactRootNote")
    suspend fun getRootNode(): ApiResponse<ContactNoteBeanRtn>

    /**
     * 通过树节点ID查找节点详情
     */
    @GET("/api/processChain/v3/contactNote/{oid}")
    suspend fun getContactNote(@Path("oid") oid: Int): ApiResponse<ContactNoteBeanRtn>

    /**
     * 获取用户详情
     */
    @GET("/api/enUser/queryAcc")
    suspend fun getUserInfo(@Query("accid") accid: String): ApiResponse<UserInfoBean>

    /**
     * Overloads the String variant by argument type: an Int id goes to /api/enUser/selectOne,
     * while a String accid goes to queryAcc. getUserInfoById hits the same path with the same
     * query name, so the two calls send identical requests.
     */
    @GET("/api/enUser/selectOne")
    suspend fun getUserInfo(@Query("id") id: Int): ApiResponse<UserInfoBean>


    /**
     * 获取用户详情
     */
    @GET("/api/enUser/selectOne")
    suspend fun getUserInfoById(@Query("id") id: Int): ApiResponse<UserInfoBean>

    /**
     * 获取通讯录列表
     */
    @GET("/api/contacts/v2/selectList")
    suspend fun getContactList(): ApiResponse<List<NoteAndUserMixBean>>



    /**
     * 搜索通讯录
     */
    @GET("/api/search/v1/selectContacts")
    suspend fun searchContact(
        @Query("content") content: String,
        @Query("pageNum") pageNum: Int,
        @Query("pageSize") pageSize: Int
    ): ApiResponse<SearchResultBeanRtn>

    /**
     * Sends both values as query parameters of a PUT with no body. cid is a Long, so large
     * identifiers are not truncated. The payload is AnyBean, so callers get no typed result back.
     */
    @PUT("/api/recentSearch/v1/contactsTimes")
    suspend fun getContactTimes(@Query("cid") cid: Long, @Query("type") type: Int): ApiResponse<AnyBean>

    /**
     * 申请授权
     */
    @GET("/api/auth/authorization/v1/code")
    suspend fun getCode(@Query("appId") appId: String?): ApiResponse<OpenCodeBeanRtn>

    /**
     * The SelectUserBeanReq body is serialised by the Retrofit converter. The response uses the
     * same NoteAndUserMixBean element type as getContactList, so both lists can share one
     * renderer.
     */
    @POST("/api/components/v1/selectedUsersWithOrg")
    suspend fun getAllUser(@Body selectUsersReq: SelectUserBeanReq): ApiResponse<List<NoteAndUserMixBean>>

    /**
     * groupId is placed into the URL path as a Long. For example, 1024 becomes
     * /api/im/member/list/1024.
     */
    @GET("/api/im/member/list/{groupId}")
    suspend fun getAllGroupMembers(@Path("groupId") groupId: Long): ApiResponse<GroupMembersBean>

    /**
     * The GetDetailByIds body goes out as a POST. This lets a list of ids travel in the body
     * rather than in the query string.
     */
    @POST("/api/components/v1/selectNames")
    suspend fun getDetailList(@Body selectNamesReq: GetDetailByIds): ApiResponse<GetDetailByIdsRtn>


    /**
     * Takes a raw RequestBody, so the caller must build both the content and its media type. This
     * pairs with the v1 getStickTops list, and its Boolean payload reports the outcome.
     */
    @PUT("/api/im/top/sort")
    suspend fun sortStickTop(@Body requestBody: RequestBody): ApiResponse<Boolean>

    /**
     * The v2 counterpart of sortStickTop, paired with getStickTopsV2. Mixing a v1 list with a v2
     * sort sends ordering data to a different path than the one it was read from.
     */
    @PUT("/api/im/top/v2/sort")
    suspend fun sortStickTopV2(@Body requestBody: RequestBody): ApiResponse<Boolean>


    /**
     * Sends a caller-built RequestBody with a PUT and returns the resulting StickTopInfo, not a
     * Boolean like the sort calls.
     */
    @PUT("/api/im/top/top")
    suspend fun editStickTop(@Body bean: RequestBody): ApiResponse<StickTopInfo>

    /**
     * 联系人更新
     */
    @PUT("/api/contacts/v2/update")
    suspend fun contactUpdate(@Query("accid") accid: String): ApiResponse<Boolean>
}
