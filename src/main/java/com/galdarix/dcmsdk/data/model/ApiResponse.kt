/*
 * Serializable response envelope wrapping a generic payload with status, tags, paging and message
 * fields.
 */
package com.galdarix.dcmsdk.data.model

import kotlinx.serialization.Serializable

@Serializable
data class ApiResponse<T>(
    val code: String,
    val success: Boolean = true,
    val eventTags: List<String>? = mutableListOf(),
    val message: String? = "",
    val reqNo: String? = "",
    val data: T,
    val page: Int = 0,
    val total: Int = 0,
    val dataBody: String? = ""
) {
    companion object {
        /**
         * Failure envelope: success and data are false, and the nullable fields are null rather
         * than their empty-string or empty-list defaults.
         */
        fun getResponse(code: String, message: String?): ApiResponse<Boolean> = ApiResponse(
            code = code,
            success = false,
            eventTags = null,
            message = message,
            reqNo = null,
            data = false,
            page = 0,
            total = 0,
            dataBody = null
        )
    }
}
