package com.galdarix.dcmsdk.api

import com.galdarix.dcmsdk.data.model.ApiResponse
import com.galdarix.dcmsdk.data.model.HomeTabData
import com.galdarix.dcmsdk.data.model.IMConfigBean
import com.galdarix.dcmsdk.data.model.LoginResponseBean
import com.galdarix.dcmsdk.data.model.NavConfigBean
import com.galdarix.dcmsdk.data.model.NavSearchBean
import com.galdarix.dcmsdk.data.model.SwitchConfigBean
import com.galdarix.dcmsdk.data.model.UpdateInfoBean
import com.galdarix.dcmsdk.data.model.WorkNoLoginBeanReq
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query

/**
 * 登录模块网络请求接口
 */
interface LoginApi {
    /**
     * 登录
     */
    @POST("/api/auth/v1/login")
    suspend fun loginAPP(@Body bean: RequestBody): ApiResponse<LoginResponseBean>

    /**
     * 退出登陆
     */
    @POST("/api/auth/v1/logout")
    suspend fun logoutAPP(): ApiResponse<Boolean>

    /**
     * 根据手机获取短信验证码
     */
    @GET("/api/auth/v1/code")
    suspend fun loginGetCode(
        @Query("phone") phone: String,
        @Query("region") region: String
    ): ApiResponse<Boolean>

    /**
     * 登录确认扫码登录状态
     */
    @PUT("/api/auth/v1/qrCode/status")
    suspend fun loginConfirmQRStatus(
        @Body bean: RequestBody
    ): ApiResponse<Boolean>

    /**
     * 登陆确认扫码登录
     */
    @POST("/api/auth/v1/confirmLogin")
    suspend fun loginConfirm(
        @Body bean: RequestBody
    ): ApiResponse<Boolean>

    /**
     * 同步IM配置
     */
    @GET("/api/im/config/v1/config")
    suspend fun sycAppConfig(
        @Query("version") version: String,
    ): ApiResponse<IMConfigBean>

    /**
     * 同步切换配置
     */
    @GET("/api/config/home/v1/switch")
    suspend fun sycSwitchConfig(
        @Query("version") version: String,
    ): ApiResponse<SwitchConfigBean<HomeTabData>>

    /**
     * 功能导航-查询
     */
    @GET("/api/app/v1/customApp")
    suspend fun getCustomApp(
        @Query("hasMore") hasMore: Boolean,
    ): ApiResponse<NavConfigBean>

    /**
     * 功能导航-更新
     */
    @PUT("/api/app/v1/customApp")
    suspend fun putCustomApp(
        @Body customAppUpdateVO: RequestBody
    ): ApiResponse<Boolean>

    /**
     * 功能导航-搜索
     */
    @POST("/api/app/v1/appByLetter")
    suspend fun searchCustomApp(
        @Body appSearchVO: RequestBody
    ): ApiResponse<List<NavSearchBean>>

    /**
     * 工号登录
     */
    @POST("/api/auth/v1/idm-login")
    suspend fun loginByWorkNo(@Body bean: WorkNoLoginBeanReq): ApiResponse<LoginResponseBean>

    /**
     * 版本检测
     */
    @GET("/api/config/update/v1/check")
    suspend fun checkUpdate(
        @Query("compatible") compatible: String,
    ): ApiResponse<UpdateInfoBean>
}
