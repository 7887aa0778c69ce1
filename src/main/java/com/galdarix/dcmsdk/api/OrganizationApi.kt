package com.galdarix.dcmsdk.api

import com.galdarix.dcmsdk.data.model.ApiResponse
import com.galdarix.dcmsdk.data.model.OrgGroupListBean
import com.galdarix.dcmsdk.data.model.TeamInfoBean
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

/**
 * 组织模块网络请求接口
 */
interface OrganizationApi {

    /**
     * 组织模块-创建组织群
     */
    @POST("/api/im/group/v1/orgGroup")
    suspend fun createOrgGroup(@Body body: RequestBody): ApiResponse<TeamInfoBean>

    /**
     * 组织模块-获取用户的组织群
     */
    @GET("/api/im/group/v1/orgGroupList")
    suspend fun getOrgGroupList(): ApiResponse<OrgGroupListBean>
}
