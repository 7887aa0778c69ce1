/*
 * Covers sign-in and app-level setup through LoginApi: phone-code login, work-number login, QR
 * login confirmation, logout, version-based config and switch sync, reading, writing and searching
 * custom app navigation, and update checks. Most request bodies are small objects built here and
 * converted with getRequestBody. loginByWorkNo instead hands its WorkNoLoginBeanReq straight to
 * the API. The version and flag methods pass plain parameters.
 */
package com.galdarix.dcmsdk.data

import android.content.Context

import com.galdarix.dcmsdk.api.LoginApi
import com.galdarix.dcmsdk.data.model.ApiResponse
import com.galdarix.dcmsdk.data.model.AppSearchVO
import com.galdarix.dcmsdk.data.model.HomeTabData
import com.galdarix.dcmsdk.data.model.IMConfigBean
import com.galdarix.dcmsdk.data.model.LoginResponseBean
import com.galdarix.dcmsdk.data.model.NavConfigBean
import com.galdarix.dcmsdk.data.model.NavConfigSimple
import com.galdarix.dcmsdk.data.model.NavSearchBean
import com.galdarix.dcmsdk.data.model.SwitchConfigBean
import com.galdarix.dcmsdk.data.model.UpdateInfoBean
import com.galdarix.dcmsdk.data.model.WorkNoLoginBeanReq

class LoginRepository(context: Context) : BaseRepository(context) {

    private val loginApi = mRetrofitManager.getRetrofitService(LoginApi::class.java)

    /**
     * The username argument fills the phone field of LoggedInUser, alongside the region and the
     * verification code.
     */
    suspend fun login(username: String, region: String, verificationCode: String): ApiResponse<LoginResponseBean> {
        return loginApi.loginAPP(mRetrofitManager.getRequestBody(LoggedInUser(username, region, verificationCode)))
    }

    suspend fun loginByWorkNo(userName: String, passWord: String): ApiResponse<LoginResponseBean> {
        return loginApi.loginByWorkNo(WorkNoLoginBeanReq(userName, passWord))
    }

    suspend fun sycAppConfig(version: String): ApiResponse<IMConfigBean> {
        return loginApi.sycAppConfig(version)
    }

    suspend fun sycSwitchConfig(version: String): ApiResponse<SwitchConfigBean<HomeTabData>> {
        return loginApi.sycSwitchConfig(version)
    }

    suspend fun getCustomApp(hasMore: Boolean): ApiResponse<NavConfigBean> {
        return loginApi.getCustomApp(hasMore)
    }

    /**
     * Only the simplified NavConfigSimple form is sent, wrapped by getRequestBody, while
     * getCustomApp returns the fuller NavConfigBean.
     */
    suspend fun putCustomApp(navConfigBean: NavConfigSimple): ApiResponse<Boolean> {
        return loginApi.putCustomApp(mRetrofitManager.getRequestBody(navConfigBean))
    }

    suspend fun searchCustomApp(name: String): ApiResponse<List<NavSearchBean>> {
        return loginApi.searchCustomApp(mRetrofitManager.getRequestBody(AppSearchVO(name)))
    }

    suspend fun checkUpdate(compatible: String): ApiResponse<UpdateInfoBean> {
        return loginApi.checkUpdate(compatible)
    }

    suspend fun loginGetCode(phone: String, region: String): ApiResponse<Boolean> {
        return loginApi.loginGetCode(phone, region)
    }

    /**
     * Sends the same ConfirmLogin body as loginConfirmQRStatus, and the two methods differ only in
     * the LoginApi endpoint they call.
     */
    suspend fun loginConfirm(deviceId: String, requestId: String): ApiResponse<Boolean> {
        return loginApi.loginConfirm(mRetrofitManager.getRequestBody(ConfirmLogin(deviceId, requestId)))
    }

    suspend fun loginConfirmQRStatus(deviceId: String, requestId: String): ApiResponse<Boolean> {
        return loginApi.loginConfirmQRStatus(mRetrofitManager.getRequestBody(ConfirmLogin(deviceId, requestId)))
    }


    suspend fun logout(): ApiResponse<Boolean> {
        return loginApi.logoutAPP()
    }


    /**
     * Request payload for login. Because it is an inner class, each instance also keeps a
     * reference to the enclosing repository.
     */
    inner class LoggedInUser constructor(var phone: String, var region: String, var verificationCode: String)

    inner class ConfirmLogin constructor(var deviceId: String, var requestId: String)
}
