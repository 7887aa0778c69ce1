/*
 * Wraps the SDK's backend calls for upload file names, teams, contacts, schedules, event tracking,
 * meeting status and file previews. Both getUploadFilePath overloads suspend and return a
 * RequestResult, mapping a success code, a non-success code and a thrown exception to three
 * ResultCode values. All other methods return at once after launching a coroutine. getTeamInfo and
 * searchMemberList launch on the caller's scope and the rest on appGlobalScope. Each method with a
 * callback runs its body and callback on Dispatchers.Main, so results always arrive after the
 * method has returned. The object keeps no state, and each call asks RetrofitManager for a service
 * of the API type it needs.
 */
package com.galdarix.dcmsdk.http

import com.elvishew.xlog.XLog
import com.google.gson.JsonParser
import com.galdarix.dcmsdk.api.AddressBookApi
import com.galdarix.dcmsdk.api.FileBaseApi
import com.galdarix.dcmsdk.api.ScheduleApi
import com.galdarix.dcmsdk.api.TeamApi
import com.galdarix.dcmsdk.api.TrackingApi
import com.galdarix.dcmsdk.data.BaseRepository
import com.galdarix.dcmsdk.data.model.ApiErrorBean
import com.galdarix.dcmsdk.data.model.ApiResponse
import com.galdarix.dcmsdk.data.model.ConflictResult
import com.galdarix.dcmsdk.data.model.GroupMembersBean
import com.galdarix.dcmsdk.data.model.MeetingBean
import com.galdarix.dcmsdk.data.model.OSSFileNameBean
import com.galdarix.dcmsdk.data.model.TeamInfoBean
import com.galdarix.dcmsdk.data.model.UserInfoBean
import com.galdarix.dcmsdk.oss.RequestResult
import com.galdarix.dcmsdk.oss.ResultCode
import com.galdarix.dcmsdk.util.appGlobalScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * netWorking helper
 */
object HttpHelper {
    /**
     * get oss upload file name
     * @param fileName File form file path
     * @param fileType
     * @param accId P2P Conversations
     * @param tid Group Chat
     * @param fileSize
     * @param original
     * @param width
     * @param height
     * @param duration
     * */
    suspend fun getUploadFilePath(
        fileName: String?, fileType: Int, accId: String? = "", tid: String? = "",
        fileSize: Long? = 0L, original: Int? = 0, width: Int? = 0, height: Int? = 0, duration: Long? = 0
    ): RequestResult {
        return try {
            val retrofitService = RetrofitManager.getRetrofitService(FileBaseApi::class.java)
            // The conversation type is chosen by accId alone: a non-empty accId asks for a P2P
            // name and tid is ignored, while a null or empty accId asks for a team name with a
            // null tid sent as "". For example, accId "" with tid "42" calls getTeamFileName("42",
            // ...).
            val response = if (accId.isNullOrEmpty()) {
                retrofitService.getTeamFileName(
                    tid ?: "",
                    fileName,
                    fileType,
                    fileSize,
                    original,
                    width,
                    height,
                    duration
                )
            } else {
                retrofitService.getP2PFileName(
                    accId,
                    fileName,
                    fileType,
                    fileSize,
                    original,
                    width,
                    height,
                    duration
                )
            }
            if (response.code == ApiErrorBean.SUCCESS.code) {
                // A success response with null data still gives CODE_GET_FILE_SUCCESS, but its
                // path is null, so callers must check the path as well as the code.
                val data = response.data as OSSFileNameBean?
                return RequestResult(ResultCode.CODE_GET_FILE_SUCCESS, data?.path)
            }
            // The server's message goes with this result, not onto the shared CODE_GET_FILE_FAILED
            // value.
            return RequestResult(ResultCode.CODE_GET_FILE_FAILED, response.message)
        } catch (e: Exception) {
            // Any exception from building the service or making the request lands here; the result
            // carries only CODE_GET_FILE_NET_ERROR and no message.
            XLog.e(e.message)
            return RequestResult(ResultCode.CODE_GET_FILE_NET_ERROR)
        }
    }

    /**
     * get oss upload file name
     * @param appId
     * @param fileName
     * */
    suspend fun getUploadFilePath(appId: String?, fileName: String?): RequestResult {
        return try {
            val retrofitService = RetrofitManager.getRetrofitService(FileBaseApi::class.java)
            // Sends appId and fileName with a fixed third argument of 1; the result mapping below
            // matches the other overload.
            val response = retrofitService.getFileNames(appId, fileName, 1)
            if (response.code == ApiErrorBean.SUCCESS.code) {
                val data = response.data as OSSFileNameBean?
                return RequestResult(ResultCode.CODE_GET_FILE_SUCCESS, data?.path)
            }
            // The server's message goes with this result, as in the other getUploadFilePath
            // overload.
            return RequestResult(ResultCode.CODE_GET_FILE_FAILED, response.message)
        } catch (e: Exception) {
            XLog.e(e.message)
            return RequestResult(ResultCode.CODE_GET_FILE_NET_ERROR)
        }
    }

    /**
     * Obtaining team members
     */
    fun getTeamInfo(scope: CoroutineScope, tId: Int, isGetAll: Boolean, onGetUserInfo: (ApiResponse<TeamInfoBean>?) -> Unit) {
        // The launch belongs to the caller's scope, so cancelling that scope cancels the request
        // and the callback never runs.
        scope.launch {
            withContext(Dispatchers.Main) {
                try {
                    val retrofitService = RetrofitManager.getRetrofitService(TeamApi::class.java)
                    // The only difference between the branches is the second argument: 500 when
                    // isGetAll is true, 20 otherwise.
                    if (isGetAll) {
                        val response = retrofitService.getTeamInfo(tId, 500)
                        // The whole ApiResponse is handed over without checking its code, so the
                        // callback must check the code itself.
                        onGetUserInfo.invoke(response)
                    } else {
                        val response = retrofitService.getTeamInfo(tId, 20)
                        onGetUserInfo.invoke(response)
                    }
                } catch (e: Exception) {
                    // Unlike most methods here, an exception is not logged; it is only reported as
                    // a null response.
                    onGetUserInfo.invoke(null)
                }
            }
        }
    }

    /**
     * search for team members
     */
    fun searchMemberList(scope: CoroutineScope, tId: Int, query: String, onSearchMember: (ApiResponse<GroupMembersBean>?) -> Unit) {
        scope.launch {
            withContext(Dispatchers.Main) {
                try {
                    val retrofitService = RetrofitManager.getRetrofitService(TeamApi::class.java)
                    // The query is sent with fixed values of 1 and 500, and the raw response is
                    // passed on whatever its code.
                    val memberList = retrofitService.getMemberList(tId, query, 1, 500)
                    onSearchMember.invoke(memberList)
                } catch (e: Exception) {
                    onSearchMember.invoke(null)
                }
            }
        }
    }

    /**
     * update contact
     */
    fun updateContact(accid: String?, success: (Boolean?) -> Unit) {
        // A null accid returns without launching anything, so the success callback is never called
        // in that case.
        if (accid == null)
            return
        // The lambda is built and then invoked at once, which makes it the same as launching
        // directly; updateContact returns before the request finishes.
        val data = {
            appGlobalScope.launch(Dispatchers.Main) {
                try {
                    val retrofitService =
                        RetrofitManager.getRetrofitService(AddressBookApi::class.java)
                    val response = retrofitService.contactUpdate(accid)
                    if (response.code == ApiErrorBean.SUCCESS.code) {
                        // On success the server's Boolean data is passed as it is and may be null;
                        // a non-success code and any exception both report false.
                        success.invoke(response.data)
                    } else {
                        success.invoke(false)
                    }
                } catch (e: Exception) {
                    XLog.e(e.message)
                    success.invoke(false)
                }
            }
        }
        data.invoke()
    }

    /**
     * Obtaining contact information
     * @param accid
     */
    fun getUserInfoByACCID(accid: String, onGetUserInfo: (UserInfoBean?, String?) -> Unit) {
        val data = {
            appGlobalScope.launch(Dispatchers.Main) {
                try {
                    val retrofitService =
                        RetrofitManager.getRetrofitService(AddressBookApi::class.java)
                    val response = retrofitService.getUserInfo(accid)
                    if (response.code == ApiErrorBean.SUCCESS.code) {
                        // The response code is passed through in both branches, so callers can
                        // tell a server rejection from an exception, which reports the literal "0"
                        // instead of NET_ERROR's code.
                        onGetUserInfo.invoke(response.data, response.code)
                    } else {
                        onGetUserInfo.invoke(null, response.code)
                    }
                } catch (e: Exception) {
                    XLog.e(e.message)
                    onGetUserInfo.invoke(null, "0")
                }
            }
        }
        data.invoke()
    }

    /**
     * Reports team records
     * @param groupId
     * @param success
     */
    fun updateTeamRecord(groupId: Int, success: (Boolean) -> Unit) {
        val data = {
            appGlobalScope.launch(Dispatchers.Main) {
                try {
                    val retrofitService =
                        RetrofitManager.getRetrofitService(TeamApi::class.java)
                    val response = retrofitService.updateTeamRecord(groupId)
                    if (response.code == ApiErrorBean.SUCCESS.code) {
                        // Only the response code decides the result; any data in the response is
                        // ignored.
                        success.invoke(true)
                    } else {
                        success.invoke(false)
                    }
                } catch (e: Exception) {
                    XLog.e(e.message)
                    success.invoke(false)
                }
            }
        }
        data.invoke()
    }

    /**
     * decline meeting invitation
     * @param scheduleId
     * @param success
     */
    fun rejectSchedule(scheduleId: Long, success: (String?, String?) -> Unit) {
        val data = {
            appGlobalScope.launch(Dispatchers.Main) {
                try {
                    val retrofitService =
                        RetrofitManager.getRetrofitService(ScheduleApi::class.java)
                    val response = retrofitService.rejectSchedule(scheduleId)
                    // No success check is made: the server's code and message go straight to the
                    // callback, and the caller must compare the code with ApiErrorBean.SUCCESS.
                    success.invoke(response.code, response.message)
                } catch (e: Exception) {
                    XLog.e(e.message)
                    success.invoke(ApiErrorBean.NET_ERROR.code, e.message)
                }

            }
        }
        data.invoke()
    }

    /**
     * Accepting meeting invitations
     * @param scheduleId
     * @param force
     * @param onGetConflictResultInfo
     */
    fun acceptSchedule(
        scheduleId: Long,
        force: Boolean?,
        onGetConflictResultInfo: (ConflictResult?, String?, String?) -> Unit
    ) {
        val data = {
            appGlobalScope.launch(Dispatchers.Main) {
                try {
                    val retrofitService =
                        RetrofitManager.getRetrofitService(ScheduleApi::class.java)
                    // force is forwarded as given, null included.
                    val response = retrofitService.acceptSchedule(scheduleId, force)
                    // The data is forwarded whatever the code is, so the ConflictResult may be
                    // null when the server does not report success.
                    onGetConflictResultInfo.invoke(
                        response.data,
                        response.code,
                        response.message
                    )
                } catch (e: Exception) {
                    XLog.e(e.message)
                    // An exception yields a placeholder ConflictResult("", 0, false) rather than
                    // null, paired with NET_ERROR's code, so the callback gets a non-null first
                    // argument here even though the call failed.
                    onGetConflictResultInfo.invoke(
                        ConflictResult("", 0, false),
                        ApiErrorBean.NET_ERROR.code,
                        e.message
                    )
                }
            }
        }
        data.invoke()
    }

    /**
     * track event
     * @param eventBean
     */
    fun createEvent(eventBean: Any) {
        val data = {
            appGlobalScope.launch(Dispatchers.IO) {
                try {
                    val retrofitService =
                        RetrofitManager.getRetrofitService(TrackingApi::class.java)
                    // eventBean may be any object; getRequestBody turns it into the request body.
                    val body =
                        BaseRepository.mRetrofitManager.getRequestBody(eventBean)
                    retrofitService.createEvent(body)
                } catch (e: Exception) {
                    XLog.e(e.message)
                }
            }
        }
        data.invoke()
    }

    /**
     * getting meeting status
     * @param groupId
     * @param success
     */
    fun getGroupStatus(groupId: Int, success: (MeetingBean?, String?, String?) -> Unit) {
        val data = {
            appGlobalScope.launch(Dispatchers.Main) {
                try {
                    val retrofitService =
                        RetrofitManager.getRetrofitService(TeamApi::class.java)
                    val response = retrofitService.getGroupStatus(groupId)
                    // Data is passed only on success; a non-success code passes null with the
                    // server's code and message.
                    if (response.code == ApiErrorBean.SUCCESS.code) {
                        success.invoke(response.data, response.code, response.message)
                    } else {
                        success.invoke(null, response.code, response.message)
                    }
                } catch (e: Exception) {
                    // A thrown exception reports NET_ERROR's code with no data and the exception
                    // message.
                    success.invoke(null, ApiErrorBean.NET_ERROR.code, e.message)
                    XLog.e(e.message)
                }
            }
        }
        data.invoke()
    }

    /**
     * getting meeting info
     * @param meetingNo
     * @param success
     */
    fun getMeetingInfo(meetingNo: String, success: (MeetingBean?, String?, String?) -> Unit) {
        val data = {
            appGlobalScope.launch(Dispatchers.Main) {
                try {
                    val retrofitService =
                        RetrofitManager.getRetrofitService(TeamApi::class.java)
                    val response = retrofitService.getMeetingInfo(meetingNo)
                    // The server message is logged at debug level before branching, whatever the
                    // code is.
                    XLog.d(response.message)
                    if (response.code == ApiErrorBean.SUCCESS.code) {
                        success.invoke(response.data, response.code, response.message)
                    } else {
                        success.invoke(null, response.code, response.message)
                    }
                } catch (e: Exception) {
                    // A failure here reports NET_ERROR's code with null data, the same as in
                    // getGroupStatus.
                    success.invoke(null, ApiErrorBean.NET_ERROR.code, e.message)
                    XLog.e(e.message)
                }
            }
        }
        data.invoke()
    }

    /**
     * Getting file preview
     * @param name
     * @param success
     */
    fun preview(name: String, success: (String?, String?, String?) -> Unit) {
        val data = {
            appGlobalScope.launch(Dispatchers.Main) {
                try {
                    // Builds the body {"objectName": name} with org.json and then parses it again
                    // with Gson, because getRequestBody receives a Gson JsonObject here.
                    val json = JSONObject()
                    json.put("objectName", name)
                    val asJsonObject = JsonParser().parse(json.toString()).asJsonObject
                    val retrofitService = RetrofitManager.getRetrofitService(FileBaseApi::class.java)
                    val response = retrofitService.preview(
                        BaseRepository.mRetrofitManager.getRequestBody(asJsonObject)
                    )
                    if (response.code == ApiErrorBean.SUCCESS.code) {
                        // The argument order here is (code, data, message), unlike getGroupStatus
                        // and getMeetingInfo; on success the message is always "" and the data is
                        // the server's String.
                        success.invoke(response.code, response.data, "")
                    } else {
                        // A non-success code passes null data together with the server's code and
                        // message.
                        success.invoke(response.code, null, response.message)
                    }
                } catch (e: Exception) {
                    // A failure here logs and reports NET_ERROR's code with null data and the
                    // exception message.
                    XLog.e(e.message)
                    success.invoke(ApiErrorBean.NET_ERROR.code, null, e.message)
                }
            }
        }
        data.invoke()
    }
}
