/*
 * Lists organization groups and creates new ones through the OrganizationApi service. The create
 * request is converted with getRequestBody, and the created group comes back as a TeamInfoBean.
 */
package com.galdarix.dcmsdk.data

import android.content.Context

import com.galdarix.dcmsdk.api.OrganizationApi
import com.galdarix.dcmsdk.data.model.ApiResponse
import com.galdarix.dcmsdk.data.model.CreateOrgGroupVO
import com.galdarix.dcmsdk.data.model.OrgGroupListBean
import com.galdarix.dcmsdk.data.model.TeamInfoBean

class OrganizationRepository(context: Context) : BaseRepository(context) {

    private val orgApi = mRetrofitManager.getRetrofitService(OrganizationApi::class.java)

    suspend fun getOrgGroupList(): ApiResponse<OrgGroupListBean> {
        return orgApi.getOrgGroupList()
    }

    /**
     * groupVO is sent as given, with no fields filled in or checked here.
     */
    suspend fun createOrgGroup(groupVO: CreateOrgGroupVO): ApiResponse<TeamInfoBean> {
        return orgApi.createOrgGroup(mRetrofitManager.getRequestBody(groupVO))
    }
}
