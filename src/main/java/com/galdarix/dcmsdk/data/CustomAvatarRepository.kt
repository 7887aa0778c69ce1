/*
 * Supports avatar changes by reading the head image record, fetching an STS token and saving a new
 * head image, each as a suspend call on the AvatarApi service.
 */
package com.galdarix.dcmsdk.data

import android.content.Context

import com.galdarix.dcmsdk.api.AvatarApi
import com.galdarix.dcmsdk.data.model.ApiResponse
import com.galdarix.dcmsdk.data.model.ImgDTOBean
import com.galdarix.dcmsdk.data.model.ImgRecordBean
import com.galdarix.dcmsdk.data.model.STSTokenBean

class CustomAvatarRepository(context: Context) : BaseRepository(context) {

    private val avatarApi = mRetrofitManager.getRetrofitService(AvatarApi::class.java)

    suspend fun getHeadImgRecord(): ApiResponse<ImgRecordBean> {
        return avatarApi.getHeadImgRecord()
    }

    suspend fun getSTSToken(): ApiResponse<STSTokenBean> {
        return avatarApi.getSTSToken()
    }

    /**
     * The DTO is passed through getRequestBody before it is sent, and the response wraps a
     * Boolean.
     */
    suspend fun updateHeadImg(dtoBean: ImgDTOBean): ApiResponse<Boolean> {
        return avatarApi.updateHeadImg(mRetrofitManager.getRequestBody(dtoBean))
    }
}
