/*
 * Serializable status code and optional message; the type parameter T is carried by no field.
 */
package com.galdarix.dcmsdk.data.model

import kotlinx.serialization.Serializable

@Serializable
data class ApiTrackingResponse<T>(
    val status: Int,// 请求返回状态码
    val msg: String?
) {
    companion object {
        /**
         * The result is typed as Boolean whatever the caller needs.
         */
        fun getResponse(status:Int,msg:String?): ApiTrackingResponse<Boolean> {
            return ApiTrackingResponse(
                status=status,
                msg  =msg
            )
        }
    }
}
