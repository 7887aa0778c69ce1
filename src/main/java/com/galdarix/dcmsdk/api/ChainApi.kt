package com.galdarix.dcmsdk.api

import com.galdarix.dcmsdk.data.model.ApiResponse
import com.galdarix.dcmsdk.data.model.ChainListBeanRtn
import com.galdarix.dcmsdk.data.model.ChainMemberBeanRtn
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * 业务链模块网络请求接口
 */
interface ChainApi {
    /**
     * 获取"我的"业务链
     */
    @GET("/api/chain/page/mine")
    suspend fun getChainList(
        @Query("content") content: String,
        @Query("pageNum") pageNum: Int,
        @Query("pageSize") pageSize: Int,
    ): ApiResponse<ChainListBeanRtn>

    /**
     * 根据业务链Id 搜索业务链成员
     */
    @GET("/api/chain/member/searchMember")
    suspend fun getChainMember(
        @Query("content") content: String,
        @Query("pageNum") pageNum: Int,
        @Query("pageSize") pageSize: Int,
        @Query("chainGroupId") chainGroupId: Long,
    ): ApiResponse<ChainMemberBeanRtn>
}
