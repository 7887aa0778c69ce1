/*
 * Fetches paged chain lists and chain group members by forwarding each call to the ChainApi
 * service, which is created once per repository from the shared RetrofitManager.
 */
package com.galdarix.dcmsdk.data

import android.content.Context

import com.galdarix.dcmsdk.api.ChainApi
import com.galdarix.dcmsdk.data.model.ApiResponse
import com.galdarix.dcmsdk.data.model.ChainListBeanRtn
import com.galdarix.dcmsdk.data.model.ChainMemberBeanRtn

class ChainRepository(context: Context) : BaseRepository(context) {

    private val chainApi = mRetrofitManager.getRetrofitService(ChainApi::class.java)

    suspend fun getChainList(searchContent: String, pageNum: Int, pageSize: Int): ApiResponse<ChainListBeanRtn> {
        return chainApi.getChainList(searchContent, pageNum, pageSize)
    }

    /**
     * Takes the same search and paging arguments as getChainList, limited to the group given by
     * chainGroupId.
     */
    suspend fun getChainMember(searchContent: String, pageNum: Int, pageSize: Int, chainGroupId: Long): ApiResponse<ChainMemberBeanRtn> {
        return chainApi.getChainMember(searchContent, pageNum, pageSize, chainGroupId)
    }
}
