/*
 * Gives view models one shared error stream: decodeApiResponse unwraps successful responses and
 * publishes every other response on apiErrorState, and postError logs a message and publishes it
 * as a network-error response.
 */
package com.galdarix.haibian.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.elvishew.xlog.XLog
import com.galdarix.dcmsdk.data.model.ApiErrorBean
import com.galdarix.dcmsdk.data.model.ApiResponse

open class BaseViewModel : ViewModel() {

    private val _apiErrorState = MutableLiveData<ApiResponse<*>>()
    val apiErrorState: LiveData<ApiResponse<*>> = _apiErrorState

    /**
     * 解码请求数据的返回，成功返回实体类，失败发送通用提示
     */
    fun <T> decodeApiResponse(response: ApiResponse<T>): T? {
        // Only a code equal to ApiErrorBean.SUCCESS.code counts as success, and its data is
        // returned as is, so the result can still be null on success.
        return when (response.code) {
            ApiErrorBean.SUCCESS.code -> response.data
            else -> {
                // Uses setValue, so callers must be on the main thread, and the same holds for
                // postError.
                _apiErrorState.value = response
                return null
            }
        }
    }

    fun postError(errorMsg: String?) {
        XLog.e(errorMsg)
        _apiErrorState.value = ApiResponse.getResponse(ApiErrorBean.NET_ERROR.code, errorMsg)
    }
}
