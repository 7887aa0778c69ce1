/*
 * Drives a login screen: it checks phone and six-character code input, requests an SMS code and
 * then counts down sixty seconds before another request is allowed, logs in by phone code or by
 * work number, confirms QR logins, checks for updates and logs out. Each network call runs in
 * viewModelScope through the repository, its response is unwrapped by decodeApiResponse and the
 * outcome is published through LiveData, while exceptions go to postError. After a successful
 * login, user and enterprise records are written to MMKV and the DAOs on the IO dispatcher.
 * getCode, getCodeFailed and loginDataChanged share curCodeTime.
 */
package com.galdarix.haibian.ui.login

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.elvishew.xlog.XLog
import com.galdarix.dcmsdk.data.LoginRepository
import com.galdarix.dcmsdk.data.model.LoginResponseBean
import com.galdarix.dcmsdk.data.model.UpdateInfoBean
import com.galdarix.haibian.ui.BaseViewModel
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class LoginViewModel(private val loginRepository: LoginRepository) : BaseViewModel() {

    private val _loginForm = MutableLiveData<Boolean>()
    val loginFormState: LiveData<Boolean> = _loginForm
    private val _phoneCode = MutableLiveData<CodeResult>()
    val phoneCodeState: LiveData<CodeResult> = _phoneCode
    private val _loginResult = MutableLiveData<LoginResult>()
    val loginResult: LiveData<LoginResult> = _loginResult
    private val _confirmLoginResult = MutableLiveData<Boolean>()
    val confirmLoginResult: LiveData<Boolean> = _confirmLoginResult
    private val _updateInfo = MutableLiveData<UpdateInfoBean>()
    val updateInfo: LiveData<UpdateInfoBean> = _updateInfo

    /**
     * Seconds left before another code may be requested; any nonzero value makes getCode return at
     * once.
     */
    private var curCodeTime = 0
    private var isPhoneValid = false


    fun checkUpdate() {
        viewModelScope.launch {
            var res: UpdateInfoBean? = null
            try {
                val resBean = loginRepository.checkUpdate("1.0.7.1")
                res = decodeApiResponse(resBean)
            } catch (e: Exception) {
                postError(e.message)
            }
            // Observers receive null when the call throws or decodeApiResponse yields nothing.
            _updateInfo.value = res
        }
    }

    fun getCode(phone: String, region: String) {
        // Setting 60 before launching means a second tap during the request or countdown is
        // ignored, not a second request.
        if (curCodeTime != 0) return
        curCodeTime = 60
        viewModelScope.launch {
            try {
                val res = loginRepository.loginGetCode(phone, region)
                val result = decodeApiResponse(res)
                // Both null and false count as failure here.
                if (result != true) {
                    getCodeFailed(res.message)
                    return@launch
                }
                // Emits 59 down to 0, one value per second, so the observer sees 0 after about
                // sixty seconds, and getCode is usable again once curCodeTime is 0.
                while (curCodeTime > 0) {
                    curCodeTime--
                    _phoneCode.value = CodeResult(curCodeTime)
                    delay(1000)
                }
            } catch (e: Exception) {
                // Resetting lets the user retry at once after an exception.
                curCodeTime = 0
                postError(e.message)
            }
        }
    }


    private fun getCodeFailed(error: String?) {
        XLog.e(error)
        curCodeTime = 0
        // A codeTime of -1 marks failure and cannot be confused with a countdown value, which
        // stays between 0 and 59.
        _phoneCode.value = CodeResult(-1, error)
    }

    /***
     * 确认登录二维码
     * @param deviceId         设备ID
     * @param requestId        请求ID
     */
    fun confirmLogin(deviceId: String, requestId: String) {
        viewModelScope.launch {
            // decodeApiResponse can return null, so observers may receive null as well as true or
            // false.
            var isSuccess: Boolean? = false
            try {
                val res = loginRepository.loginConfirm(deviceId, requestId)
                isSuccess = decodeApiResponse(res)
            } catch (e: Exception) {
                postError(e.message)
                isSuccess = false
            }
            _confirmLoginResult.value = isSuccess
        }
    }

    /***
     * 登录二维码状态
     * @param deviceId         设备ID
     * @param requestId        请求ID
     */
    fun confirmLoginQRStatus(deviceId: String, requestId: String) {
        viewModelScope.launch {
            try {
                loginRepository.loginConfirmQRStatus(deviceId, requestId)
            } catch (e: Exception) {
                postError(e.message)
            }
        }
    }

    /***
     * 退出APP登录
     */
    fun logoutAPP() {
        viewModelScope.launch {
            // As with the other calls, an exception from logout is passed to postError.
            try {
                val res = loginRepository.logout()
                decodeApiResponse(res)
            } catch (e: Exception) {
                postError(e.message)
            }
        }
    }

    fun login(username: String, region: String, verificationCode: String) {
        viewModelScope.launch {
            var result: LoginResult?
            try {
                val response = loginRepository.login(username, region, verificationCode)
                val res = decodeApiResponse(response)
                if (res != null) {
                    // saveUserData runs in a child coroutine, and the result below is published
                    // without waiting for it, so observers may react before storage finishes.
                    launch(Dispatchers.IO) {
                        saveUserData(res)
                    }
                    result = LoginResult(response.data)
                } else {
                    result = LoginResult(null, response.message)
                }
            } catch (e: Exception) {
                // On an exception the observer receives null, and the message goes only through
                // postError.
                result = null
                postError(e.message)
            }
            _loginResult.value = result
        }
    }

    fun loginByWorkNo(userName: String, passWord: String) {
        viewModelScope.launch {
            var result: LoginResult?
            try {
                val response = loginRepository.loginByWorkNo(userName, passWord)
                val res = decodeApiResponse(response)
                if (res != null) {
                    // Same storage path as login, with the same ordering between publishing and
                    // saving.
                    launch(Dispatchers.IO) {
                        saveUserData(res)
                    }
                    result = LoginResult(response.data)
                } else {
                    result = LoginResult(null, response.message)
                }
            } catch (e: Exception) {
                result = null
                postError(e.message)
            }
            _loginResult.value = result
        }
    }


    private fun saveUserData(data: LoginResponseBean) {
        val list = data.enterpriseList
        // With no enterprises nothing is stored, not even the token, although the caller still
        // publishes a successful result.
        if (list.isNullOrEmpty()) {
            return
        }

        // The first enterprise becomes the current company; this is set before the insert so the
        // stored user carries it.
        data.lastCompanyId = list[0].id
        MMKV.defaultMMKV().putInt("user_id", data.id)
        MMKV.defaultMMKV().putString("user_token", data.token)
        // Clearing first keeps exactly one user record in the DAO.
        loginRepository.getUserDao().deleteAll()
        loginRepository.getUserDao().insert(data)

        MMKV.defaultMMKV().apply {
            putInt("id_enterprise", list[0].id)
            putString("user_im_accid", list[0].accid)
            putString("user_im_token", list[0].imToken)
            putString("user_name", list[0].name)
            putString("user_head_image", list[0].headImg)
        }
        // The whole enterprise table is replaced by this login's list.
        loginRepository.getEnterpriseDao().deleteAll()
        for (i in list) {
            loginRepository.getEnterpriseDao().insert(i)
        }
    }

    fun loginDataChanged(username: String, password: String, isAgree: Boolean) {
        isPhoneValid = isUserNameValid(username)
        // Republishes the current countdown with fresh phone validity so the code button can
        // update while typing.
        _phoneCode.value = CodeResult(curCodeTime, null, isPhoneValid)
        // The password is six characters long exactly and username eleven, with no digit check:
        // "13800000000", "123456" and isAgree true give true, while a five-character code gives
        // false.
        val isValid = isPhoneValid && isPasswordValid(password) && isAgree
        _loginForm.value = isValid
    }

    private fun isUserNameValid(username: String): Boolean {
        return username.length == 11
    }

    private fun isPasswordValid(password: String): Boolean {
        return password.length == 6
    }

    /**
     * The default for isValidPhone reads isPhoneValid when each instance is built, which needs an
     * inner class, so countdown emissions carry the validity last set by loginDataChanged.
     */
    inner class CodeResult(
        val codeTime: Int = 0,
        val error: String? = null,
        val isValidPhone: Boolean = isPhoneValid
    )

    inner class LoginResult(val success: LoginResponseBean? = null, val error: String? = null)
}
