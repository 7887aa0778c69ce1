/*
 * Wraps AddressBookApi so that callers reach directory, contact, group and pinned-item endpoints
 * through suspend methods. These methods return the API's ApiResponse unchanged. Most methods just
 * forward their arguments. getUserInfo and getGroup pick one of several endpoints from their
 * inputs. The pinning and sorting methods build one of the nested data classes and turn it into a
 * body with mRetrofitManager.getRequestBody before sending it. The service proxy comes from the
 * mRetrofitManager inherited from BaseRepository.
 */
package com.galdarix.dcmsdk.data

import android.content.Context
import com.galdarix.dcmsdk.api.AddressBookApi
import com.galdarix.dcmsdk.data.model.AddressBookBeanRtn
import com.galdarix.dcmsdk.data.model.AnyBean
import com.galdarix.dcmsdk.data.model.ApiResponse
import com.galdarix.dcmsdk.data.model.AssistantBeanRtn
import com.galdarix.dcmsdk.data.model.ContactNoteBeanRtn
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

class AddressBookRepository(context: Context) : BaseRepository(context) {
    /**
     * Created once at construction and shared by every method, so mRetrofitManager must be ready
     * when BaseRepository finishes initializing.
     */
    private val addressBookApi =
        mRetrofitManager.getRetrofitService(AddressBookApi::class.java)

    suspend fun getMyDepartment(): ApiResponse<List<AddressBookBeanRtn>> {
        return addressBookApi.getMyDepartment()
    }

    suspend fun getContactNote(oid: Int): ApiResponse<ContactNoteBeanRtn> {
        return addressBookApi.getContactNote(oid)
    }

    suspend fun getRootNode(): ApiResponse<ContactNoteBeanRtn> {
        return addressBookApi.getRootNode()
    }

    suspend fun search(content: String, pageNum: Int, pageSize: Int): ApiResponse<SearchResultBeanRtn> {
        return addressBookApi.searchContact(content, pageNum = pageNum, pageSize = pageSize)
    }

    suspend fun searchGroup(content: String, pageNum: Int, pageSize: Int): ApiResponse<List<GroupBean>> {
        return addressBookApi.getMyGroup(pageNum = pageNum, pageSize = pageSize, searchContent = content)
    }

    /**
     * An accid that is null or empty falls back to the numeric lookup. For example,
     * getUserInfo(null, 42) queries user 42, while getUserInfo("abc") uses the accid overload and
     * ignores userId. With neither given, the request goes out with id 0.
     */
    suspend fun getUserInfo(accid: String?, userId: Int = 0): ApiResponse<UserInfoBean> {
        if (accid.isNullOrEmpty()) {
            return addressBookApi.getUserInfo(userId)
        }
        return addressBookApi.getUserInfo(accid)

    }

    suspend fun getContactList(): ApiResponse<List<NoteAndUserMixBean>> {
        return addressBookApi.getContactList()
    }

    /**
     * Passes id in the first position and fills the two exclusion lists by name, so
     * SelectUserBeanReq must supply defaults for any parameter not passed here.
     */
    suspend fun getAllUser(
        id: List<Int>,
        unableNodeList: List<Int>,
        unableUserList: List<Int>
    ): ApiResponse<List<NoteAndUserMixBean>> {
        val selectUserBeanReq = SelectUserBeanReq(id, unSelectOrgIds = unableNodeList, unSelectUserIds = unableUserList)
        return addressBookApi.getAllUser(selectUserBeanReq)
    }

    /**
     * Fills all four SelectUserBeanReq positions in order, so organization ids and user ids are
     * both sent along with the exclusions.
     */
    suspend fun getAllUser(
        orgIds: List<Int>,
        userIds: List<Int>,
        unableNodeList: List<Int>,
        unableUserList: List<Int>
    ): ApiResponse<List<NoteAndUserMixBean>> {
        val selectUserBeanReq = SelectUserBeanReq(orgIds, userIds, unableNodeList, unableUserList)
        return addressBookApi.getAllUser(selectUserBeanReq)
    }

    suspend fun getDetailList(getDetailByIds: GetDetailByIds): ApiResponse<GetDetailByIdsRtn> {
        return addressBookApi.getDetailList(getDetailByIds)
    }

    suspend fun getCode(appId: String?): ApiResponse<OpenCodeBeanRtn> {
        return addressBookApi.getCode(appId)
    }

    /**
     * The type string picks the endpoint. "create" gives created groups and "joinIn" gives joined
     * groups, and both ignore input. Any other value searches all of my groups using input as the
     * search text. For example, getGroup("all", 1, 20, "dev") goes to getMyGroup with
     * searchContent "dev".
     */
    suspend fun getGroup(type: String, pageNum: Int, pageSize: Int, input: String = ""): ApiResponse<List<GroupBean>> {
        return if (type == "create") {
            addressBookApi.getMyCreateGroup(pageNum, pageSize)
        } else if (type == "joinIn") {
            addressBookApi.getMyJoinedGroup(pageNum, pageSize)
        } else {
            addressBookApi.getMyGroup(searchContent = input, pageNum = pageNum, pageSize = pageSize)
        }
    }

    suspend fun getGroupMemberCount(): ApiResponse<GroupMemberCount> {
        return addressBookApi.getMyGroupCount()
    }

    suspend fun getAllGroupMembers(groupId: Long): ApiResponse<GroupMembersBean> {
        return addressBookApi.getAllGroupMembers(groupId)
    }

    suspend fun getContactTimes(cid:Long, type:Int): ApiResponse<AnyBean> {
        return addressBookApi.getContactTimes(cid, type)
    }

    suspend fun getAssistants(): ApiResponse<List<AssistantBeanRtn>> {
        return addressBookApi.getAssistants()
    }

    /* ---------------------------------处理群的置顶排序操作------------------------------ */
    /**
     * 修改置顶
     */
    suspend fun editStickTop(dataId: String, top: Boolean, type: Int, version:Int?): ApiResponse<StickTopInfo> {
        // The version is passed through as given, including null, alongside the item id, the pin
        // flag and the item type.
        val data = TopUpdateVO(dataId, top, type,version)
        val body = mRetrofitManager.getRequestBody(data)
        return addressBookApi.editStickTop(body)
    }

    /**
     * 获取置顶
     */
    suspend fun getStickTops(): ApiResponse<List<StickTopItem>> {
        return addressBookApi.getStickTops()
    }

    /**
     * 获取置顶V2
     */
    suspend fun getStickTopsV2(): ApiResponse<StickTopItemV2> {
        return addressBookApi.getStickTopsV2()
    }


    /**
     * Sends a body without a version field to the same sortStickTop endpoint that sortStickTopV2
     * uses.
     */
    suspend fun sortStickTop(current: Int?, data: List<NewData>): ApiResponse<Boolean> {
        val bean = TopOrderUpdateVOdata(current, data)
        val body = mRetrofitManager.getRequestBody(bean)
        return addressBookApi.sortStickTop(body)
    }

    /**
     * Same endpoint as sortStickTop. The only difference is that version is added to the
     * serialized payload.
     */
    suspend fun sortStickTopV2(current: Int?, data: List<NewData>, version: Int?): ApiResponse<Boolean> {
        val bean = TopOrderUpdateVOdataV2(current, data, version)
        val body = mRetrofitManager.getRequestBody(bean)
        return addressBookApi.sortStickTop(body)
    }

    /**
     * 获取群聊列表
     */
    suspend fun getOrgGroupList(): ApiResponse<OrgGroupListBean> {
        return addressBookApi.getOrgGroupList()
    }


    /**
     * Request payload for editStickTop: the item id, the pin flag, the item type and an optional
     * version.
     */
    data class TopUpdateVO(
        val dataId: String?,
        val top: Boolean,
        val type: Int,
        val version: Int?
    )

    /**
     * Reorder payload without a version. current is nullable and is sent as given.
     */
    data class TopOrderUpdateVOdata(
        val current: Int?,
        val newData: List<NewData>,
    )

    /**
     * Reorder payload for sortStickTopV2. It matches TopOrderUpdateVOdata plus a version.
     */
    data class TopOrderUpdateVOdataV2(
        val current: Int?,
        val newData: List<NewData>,
        val version: Int?
    )

    /**
     * One entry in a reorder request: the item id, its sort value and its item type.
     */
    data class NewData(
        val dataId: String?,
        val sort: Int,
        val type: Int,
    )
}
