/*
 * Backs the "mine" screen. Each public method starts a coroutine in viewModelScope and calls
 * MineRepository, or for logout clears the local IM database. It then publishes the outcome to a
 * private MutableLiveData that the UI observes through a read-only LiveData. Error text from
 * thrown calls and from non-success response codes goes to the inherited postError. The methods
 * share no state beyond their own LiveData, so they can be called in any order.
 */
package com.galdarix.haibian.ui.mine

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.elvishew.xlog.XLog
import com.galdarix.dcmsdk.data.MineRepository
import com.galdarix.dcmsdk.data.db.IMInfoDatabase
import com.galdarix.dcmsdk.data.model.ApiErrorBean
import com.galdarix.dcmsdk.data.model.UpdateInfoBean
import com.galdarix.dcmsdk.data.model.UserInfoBean
import com.galdarix.haibian.nimusage.config.LogoutHelper
import com.galdarix.haibian.ui.BaseViewModel
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MineViewModel(private val mineRepository: MineRepository) : BaseViewModel() {

    /**
     * 当前登录用户
     */
    private val _loginUser = MutableLiveData<UserInfoBean>()
    /**
     * Stays empty until getUserInfoById finishes, and receives null when that call throws.
     */
    var loginUser: LiveData<UserInfoBean> = _loginUser

    /**
     * 退出登录状态
     */
    private val _logoutState = MutableLiveData<Boolean>()
    /**
     * True when clearing the local tables succeeded, false when it threw.
     */
    var logoutState: LiveData<Boolean> = _logoutState

    private val _updateInfo = MutableLiveData<UpdateInfoBean?>() // 更新信息
    val updateInfo: LiveData<UpdateInfoBean?> = _updateInfo

    /**
     * Tri-state: true for the success code, false when the server answered with another code, null
     * when the call itself threw.
     */
    private val _cancellationSuc = MutableLiveData<Boolean?>() // 注销
    val cancellationSuc: LiveData<Boolean?> = _cancellationSuc

    private val _feedbackSuc = MutableLiveData<Boolean?>() // 意见反馈
    val feedbackSuc: LiveData<Boolean?> = _feedbackSuc


    /**
     * 退出登录
     */
    fun logout(context: Context) {
        // Runs on the caller's thread before the database work starts, and is not undone if
        // clearing the tables fails.
        LogoutHelper.logout()
        // Clearing tables is blocking work, so it runs on the IO dispatcher, which is why the
        // result is sent with postValue instead of value.
        viewModelScope.launch(Dispatchers.IO) {
            var logoutResult = try {
                // 清除所有的IM消息记录和联系人信息
                IMInfoDatabase.getDatabase(context).clearAllTables()
                true
            } catch (e: Exception) {
                XLog.e(e.message)
                false
            }
            _logoutState.postValue(logoutResult)
        }
    }

    /**
     * 根据 id 获取当前登录用户
     */
    fun getUserInfoById() {
        viewModelScope.launch {
            var loginUserBean =
                try {
                    // The user id is read from the default MMKV store under "id_enterprise"; when
                    // the key is missing, 0 is sent to the repository.
                    val id = MMKV.defaultMMKV().getInt("id_enterprise", 0)
                    val response = mineRepository.getUserInfoById(id)
                    decodeApiResponse(response)
                } catch (e: Exception) {
                    postError(e.message)
                    null
                }
            // This launch uses viewModelScope's main dispatcher, so assigning value directly is
            // allowed here.
            _loginUser.value = loginUserBean
        }
    }


    /**
     * App检查更新
     */
    fun checkUpdate() {
        viewModelScope.launch {
            var updateInfoBean =
                try {
                    // The version string is fixed in code, not read from the installed package.
                    val response = mineRepository.checkUpdate("1.0.7.1")
                    decodeApiResponse(response)
                } catch (e: Exception) {
                    postError(e.message)
                    null
                }
            _updateInfo.value = updateInfoBean
        }
    }

    /**
     * Api注销
     */
    fun cancellation() {
        viewModelScope.launch {
            val result =
                try {
                    val apiResponse = mineRepository.cancellation()
                    var result = true
                    // A response that arrives with a code other than SUCCESS counts as a failure:
                    // its message is posted and false is returned, while a thrown exception yields
                    // null.
                    if (apiResponse.code != ApiErrorBean.SUCCESS.code) {
                        postError(apiResponse.message)
                        result = false
                    }
                    result
                } catch (e: Exception) {
                    postError(e.message)
                    null
                }
            _cancellationSuc.value = result
        }
    }

    /**
     * 用户反馈
     * @param content 意见反馈内容
     * @param dcmVersion 当前APP内部版本号
     * @param osVersion 操作系统版本
     */
    fun feedback(
        appId: String?,
        content: String?,
        dcmVersion: String?,
        osVersion: String?
    ) {
        viewModelScope.launch {
            val result =
                try {
                    val apiResponse =
                        mineRepository.feedback(appId, content, dcmVersion, osVersion)
                    var result = true
                    // Same mapping as cancellation: the success code gives true, any other code
                    // gives false, and an exception gives null.
                    if (apiResponse.code != ApiErrorBean.SUCCESS.code) {
                        postError(apiResponse.message)
                        result = false
                    }
                    result
                } catch (e: Exception) {
                    postError(e.message)
                    null
                }
            // Observers can tell a rejected submission (false) from a request that failed outright
            // (null).
            _feedbackSuc.value = result
        }
    }
}
