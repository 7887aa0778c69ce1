/*
 * Gathers operations on the user's own account. Fetching user info and the user's department,
 * account cancellation, feedback and update checks all go to the network. getLoginInfo instead
 * reads the current enterprise from the local database.
 */
package com.galdarix.dcmsdk.data

import android.content.Context

import com.galdarix.dcmsdk.api.AddressBookApi
import com.galdarix.dcmsdk.api.LoginApi
import com.galdarix.dcmsdk.data.model.AddressBookBeanRtn
import com.galdarix.dcmsdk.data.model.AnyBean
import com.galdarix.dcmsdk.data.model.ApiResponse
import com.galdarix.dcmsdk.data.model.EnterpriseBean
import com.galdarix.dcmsdk.data.model.FeedbackBeanReq
import com.galdarix.dcmsdk.data.model.UpdateInfoBean
import com.galdarix.dcmsdk.data.model.UserInfoBean
import com.tencent.mmkv.MMKV

class MineRepository(context: Context) : BaseRepository(context) {


    private val addressBookApi = mRetrofitManager.getRetrofitService(AddressBookApi::class.java)
    private val loginApi = mRetrofitManager.getRetrofitService(LoginApi::class.java)

    /**
     * This is the same LoginApi call that LoginRepository.checkUpdate makes.
     */
    suspend fun checkUpdate(compatible: String): ApiResponse<UpdateInfoBean> {
        return loginApi.checkUpdate(compatible)
    }

    /**
     * This method is not suspend, so the DAO query runs on the caller's thread. The enterprise id
     * is read from the default MMKV store under "id_enterprise" and falls back to 0 when unset.
     */
    fun getLoginInfo(): EnterpriseBean {
        return getEnterpriseDao().getEnterpriseById(MMKV.defaultMMKV().getInt("id_enterprise", 0))
    }

    suspend fun getUserInfoById(id: Int): ApiResponse<UserInfoBean> {
        return addressBookApi.getUserInfoById(id)
    }

    suspend fun getMyDepartment(): ApiResponse<List<AddressBookBeanRtn>> {
        return addressBookApi.getMyDepartment()
    }

    suspend fun cancellation(): ApiResponse<AnyBean> {
        return addressBookApi.cancellation()
    }

    suspend fun feedback(appId: String?, content: String?, dcmVersion: String?, osVersion: String?): ApiResponse<AnyBean> {
        // The platform field is fixed to "Android", and the nullable arguments are passed through
        // unchanged.
        return addressBookApi.feedback(FeedbackBeanReq(appId, content, dcmVersion, "Android", osVersion))
    }
}
