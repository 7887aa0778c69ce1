package com.galdarix.dcmsdk.api

import com.galdarix.dcmsdk.data.model.ApiResponse
import com.galdarix.dcmsdk.data.model.ImgRecordBean
import com.galdarix.dcmsdk.data.model.STSTokenBean
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PUT

/**
 * 头像编辑模块网络请求接口
 */
interface AvatarApi {

    /**
     * 获取金山STS上传凭证
     */
    @GET("/api/oss/stsToken")
    suspend fun getSTSToken(): ApiResponse<STSTokenBean>

    /**
     * 获取头像设置信息（头像记录）
     */
    @GET("/api/enUser/headImgRecord")
    suspend fun getHeadImgRecord(): ApiResponse<ImgRecordBean>

    /**
     * 更改头像 更新头像设置信息（正确答案）
     */
    @PUT("/api/enUser/headImgRecord")
     suspend fun updateHeadImg(@Body body: RequestBody): ApiResponse<Boolean>
}
