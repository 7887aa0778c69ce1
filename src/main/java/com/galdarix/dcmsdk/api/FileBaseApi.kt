package com.galdarix.dcmsdk.api

import com.galdarix.dcmsdk.data.model.ApiResponse
import com.galdarix.dcmsdk.data.model.OSSFileNameBean
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * 文件模块网络请求接口
 */
interface FileBaseApi {
    /**
     * 用于上传单聊消息中图片、音/视频、文件获取子路径
     *  “message/”
     * @param accid  发送人的id
     * @param fileName  文件完整名字 名+后缀名
     * @param fileType  1代表图片，2代表音频，3代表视频，4代表文件
     */
    @GET("/api/file/getName")
    suspend fun getP2PFileName(
        @Query("accid") accid: String,
        @Query("fileName") fileName: String?,
        @Query("fileType") fileType: Int,
        @Query("fileSize") fileSize: Long? = 0,
        @Query("original") original: Int? = 0,
        @Query("width") width: Int? = 0,
        @Query("height") height: Int? = 0,
        @Query("duration") duration: Long? = 0
    ): ApiResponse<OSSFileNameBean>


    /**
     * 用于上传群聊消息中图片、音/视频、文件获取子路径
     *  “message/”
     * @param tid  群的id
     * @param fileName  文件完整名字 名+后缀名
     * @param fileType  1代表图片，2代表音频，3代表视频，4代表文件
     */
    @GET("/api/file/getName")
    suspend fun getTeamFileName(
        @Query("tid") tid: String,
        @Query("fileName") fileName: String?,
        @Query("fileType") fileType: Int,
        @Query("fileSize") fileSize: Long? = 0,
        @Query("original") original: Int? = 0,
        @Query("width") width: Int? = 0,
        @Query("height") height: Int? = 0,
        @Query("duration") duration: Long? = 0
    ): ApiResponse<OSSFileNameBean>

    /**
     * 用于上传工作圈中图片、音/视频文件获取子路径
     * “wordcircle/”
     * @param appId  应答id
     * @param fileName  文件完整名字 名+后缀名
     * @param fileType  1代表图片，2代表音频，3代表视频，4代表文件
     */
    @GET("/api/file/getName")
    suspend fun getFileNames(
        @Query("tid") appId: String?,
        @Query("fileName") fileName: String?,
        @Query("fileType") fileType: Int
    ): ApiResponse<OSSFileNameBean>

    /**
     * 获取金山云签名的下载地址
     * @param bean  请求体
     */
    @POST("/api/oss/preview")
    suspend fun preview(@Body bean:  RequestBody): ApiResponse<String>
}
