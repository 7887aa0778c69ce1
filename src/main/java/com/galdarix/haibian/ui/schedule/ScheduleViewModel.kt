/*
 * Exposes schedule operations to the UI: each public method launches a coroutine in
 * viewModelScope, calls the matching ScheduleRepository suspend function, and publishes the result
 * into one private MutableLiveData that the screen observes through its read-only LiveData twin.
 * Most calls turn the ApiResponse into a payload with decodeApiResponse; on an exception they
 * report the message through postError and publish null. Cancellation differs: it wraps the
 * response in UpdateResult and reports failure inside that object rather than through postError.
 * The member list is the only state set locally, through addMembers, and read back synchronously
 * through getMembers.
 */
package com.galdarix.haibian.ui.schedule

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.elvishew.xlog.XLog
import com.galdarix.dcmsdk.data.ScheduleRepository
import com.galdarix.dcmsdk.data.model.ApiErrorBean
import com.galdarix.dcmsdk.data.model.ApiResponse
import com.galdarix.dcmsdk.data.model.ConflictResult
import com.galdarix.dcmsdk.data.model.ScheduleBean
import com.galdarix.dcmsdk.data.model.ScheduleInfoBean
import com.galdarix.dcmsdk.data.model.SelectUserBean
import com.galdarix.haibian.ui.BaseViewModel
import kotlinx.coroutines.launch

class ScheduleViewModel(private val scheduleRepository: ScheduleRepository) : BaseViewModel() {


    /**
     * Each stream below follows the same pairing: the private mutable holder is written only
     * inside this class, and the paired LiveData shares the same instance, so observers see every
     * write.
     */
    private val _schedules = MutableLiveData<ScheduleBean>()

    var schedules: LiveData<ScheduleBean> = _schedules

    private val _scheduleBrief = MutableLiveData<List<String>>()

    var scheduleBrief: LiveData<List<String>> = _scheduleBrief

    private val _memberList = MutableLiveData<List<SelectUserBean>>()

    var memberList: LiveData<List<SelectUserBean>> = _memberList

    private val _scheduleCreateInfo = MutableLiveData<ScheduleInfoBean>()

    var scheduleCreateInfo: LiveData<ScheduleInfoBean> = _scheduleCreateInfo

    private val _scheduleDetail = MutableLiveData<ScheduleInfoBean>()

    var scheduleDetail: LiveData<ScheduleInfoBean> = _scheduleDetail

    private val _rejectResult = MutableLiveData<Boolean>()

    var rejectResult: LiveData<Boolean> = _rejectResult

    private val _acceptSchedule = MutableLiveData<ConflictResult>()

    var acceptSchedule: LiveData<ConflictResult> = _acceptSchedule

    /**
     * Carries the outcome of cancelSchedule; unlike the other streams it receives an UpdateResult
     * with isSuccess false on an exception instead of null.
     */
    private val _updateResult = MutableLiveData<UpdateResult>()

    var updateResult: LiveData<UpdateResult> = _updateResult

    private val _scheduleEditInfo = MutableLiveData<ScheduleInfoBean>()

    var scheduleEditInfo: LiveData<ScheduleInfoBean> = _scheduleEditInfo

    /**
     * 获取我的日程（通过日期）
     * @param date String
     * @param status Int?
     */
    fun getMySchedule(date: String, status: Int?) {
        // The coroutine runs on viewModelScope, so it is cancelled when the ViewModel is cleared,
        // and the LiveData write after the try happens on the main dispatcher that scope uses.
        viewModelScope.launch {
            val scheduleBean: ScheduleBean? = try {
                val response = scheduleRepository.getMySchedule(date, status)
                decodeApiResponse(response)
            } catch (e: Exception) {
                postError(e.message)
                null
            }
            // Null is published on failure as well, so observers must treat a null ScheduleBean as
            // a failed or empty load.
            _schedules.value = scheduleBean
        }
    }

    /**
     * 获取简要日程
     * @param startTime Long
     * @param endTime Long
     */
    fun myBriefView(startTime: Long, endTime: Long) {
        viewModelScope.launch {
            val scheduleBrief: List<String>? = try {
                val response = scheduleRepository.myBriefView(startTime, endTime)
                decodeApiResponse(response)
            } catch (e: Exception) {
                postError(e.message)
                null
            }
            _scheduleBrief.value = scheduleBrief
        }
    }

    /**
     * 添加会议成员
     * @param enUserIds List<SelectUserBean>
     */
    fun addMembers(enUserIds: List<SelectUserBean>) {
        viewModelScope.launch {
            // Setting value here keeps the write on the main dispatcher, so observers of
            // memberList are notified of the new selection.
            _memberList.value = enUserIds
        }
    }

    /**
     * Returns the current value directly, so it is null until addMembers has set a list.
     */
    fun getMembers(): List<SelectUserBean>? {
        return _memberList.value
    }

    /**
     * 创建日程
     */
    fun createSchedule(
        title: String,
        type: Int,
        startTime: Long,
        endTime: Long,
        members: List<ScheduleRepository.Member>? = listOf(),
        place: String? = "",
        remindTime: Int? = 0,
        repeatType: Int? = 0,
        attachment: String? = "",
        description: String? = "",
        stopTime: Long? = null
    ) {
        viewModelScope.launch {
            val scheduleInfoBean: ScheduleInfoBean? = try {
                val response = scheduleRepository.createSchedule(
                    title,
                    type,
                    startTime,
                    endTime,
                    members,
                    place,
                    remindTime,
                    repeatType,
                    attachment,
                    description,
                    stopTime
                )
                // The decoded payload is the newly created ScheduleInfoBean; the optional
                // arguments default to an empty member list, empty strings, zero codes and a null
                // stopTime.
                decodeApiResponse(response)
            } catch (e: Exception) {
                postError(e.message)
                null
            }
            _scheduleCreateInfo.value = scheduleInfoBean
        }
    }

    /**
     * 获取日程详情
     * @param scheduleId Long
     * @param startTime Long
     */
    fun getScheduleDetail(scheduleId: Long, startTime: Long) {
        viewModelScope.launch {
            val scheduleInfoBean: ScheduleInfoBean? = try {
                val response = scheduleRepository.getScheduleDetail(scheduleId, startTime)
                decodeApiResponse(response)
            } catch (e: Exception) {
                postError(e.message)
                null
            }
            _scheduleDetail.value = scheduleInfoBean
        }
    }

    /**
     * 拒绝日程
     * @param scheduleId Long
     */
    fun rejectSchedule(scheduleId: Long) {
        viewModelScope.launch {
            val result: Boolean? = try {
                val response = scheduleRepository.rejectSchedule(scheduleId)
                decodeApiResponse(response)
            } catch (e: Exception) {
                postError(e.message)
                null
            }
            _rejectResult.value = result
        }
    }

    /**
     * The force flag is passed through unchanged; the published ConflictResult, or null after an
     * exception, lets the screen decide whether to retry with force.
     */
    fun acceptSchedule(scheduleId: Long, force: Boolean?) {
        viewModelScope.launch {
            val result: ConflictResult? = try {
                val response = scheduleRepository.acceptSchedule(scheduleId, force)
                decodeApiResponse(response)
            } catch (e: Exception) {
                postError(e.message)
                null
            }
            _acceptSchedule.value = result
        }
    }

    /**
     * 取消日程
     * @param scheduleId Long
     * @param startTime Long
     * @param updateOnly Int
     */
    fun cancelSchedule(scheduleId: Long, startTime: Long, updateOnly: Int) {
        viewModelScope.launch {
            val result: UpdateResult? = try {
                val response = scheduleRepository.cancelSchedule(scheduleId, startTime, updateOnly)
                // A null response yields a null UpdateResult, which is published as is.
                getUpdateResult(response)
            } catch (e: Exception) {
                // The exception is only logged, not sent to postError; failure reaches the UI
                // through UpdateResult(false), whose error and code take the NET_ERROR defaults.
                XLog.e(e.message)
                UpdateResult(false)
            }
            _updateResult.value = result
        }
    }

    /**
     * 编辑日程
     */
    fun editSchedule(
        title: String,
        type: Int,
        startTime: Long,
        endTime: Long,
        members: List<ScheduleRepository.Member>? = listOf(),
        place: String? = "",
        remindTime: Int? = 0,
        attachment: String? = "",
        description: String? = "",
        lastStartTime: Long,
        id: Long,
        sendMsg: Int = 0,
        updateOnly: Int = 0,
        updateType: Int = 0
    ) {
        viewModelScope.launch {
            val result: ScheduleInfoBean? = try {
                val response = scheduleRepository.editSchedule(
                    title,
                    type,
                    startTime,
                    endTime,
                    members,
                    place,
                    remindTime,
                    attachment,
                    description,
                    lastStartTime,
                    id,
                    sendMsg,
                    updateOnly,
                    updateType
                )
                // The edited ScheduleInfoBean goes to scheduleEditInfo, a stream separate from
                // scheduleCreateInfo, so create and edit screens do not receive each other's
                // results.
                decodeApiResponse(response)
            } catch (e: Exception) {
                postError(e.message)
                null
            }
            _scheduleEditInfo.value = result
        }
    }

    /**
     * Builds an UpdateResult from the raw response without decodeApiResponse, keeping the server
     * message and code alongside the flag.
     */
    private fun getUpdateResult(
        response: ApiResponse<Boolean>?,
        updateType: Int? = 0
    ): UpdateResult? {
        return response?.let {
            // A missing data field counts as failure: a response with data null, message "busy"
            // and code "500" becomes UpdateResult(false, "busy", 0, "500").
            UpdateResult(it.data ?: false, it.message, updateType, it.code)
        }
    }

    /**
     * Defaults describe a network failure, so UpdateResult(false) alone carries the NET_ERROR
     * message and code; type defaults to 0.
     */
    data class UpdateResult(
        val isSuccess: Boolean,
        val error: String? = ApiErrorBean.NET_ERROR.message,
        val type: Int? = 0,
        val code: String? = ApiErrorBean.NET_ERROR.code
    )
}
