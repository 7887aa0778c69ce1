/*
 * Drives the custom avatar flow: it loads the current and selectable avatars, renders a view to a
 * PNG, uploads it to OSS, and applies the chosen avatar. Each public call launches its own
 * coroutine in viewModelScope and reports back only through three LiveData streams: the record,
 * the uploaded object path and a PutState progress value. Repository and OSS failures become
 * PutState values or an error post instead of thrown exceptions. The step comments give the
 * expected order: load, then create and upload, then update.
 */
package com.galdarix.haibian.ui.mine.avatar

import android.content.Context
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.elvishew.xlog.XLog
import com.galdarix.dcmsdk.data.CustomAvatarRepository
import com.galdarix.dcmsdk.data.model.ImgDTOBean
import com.galdarix.dcmsdk.data.model.ImgRecordBean
import com.galdarix.dcmsdk.oss.OSSClientBuilder
import com.galdarix.dcmsdk.util.GlideUtils
import com.galdarix.haibian.ui.BaseViewModel
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CustomAvatarViewModel(private val repository: CustomAvatarRepository) :
        BaseViewModel() {

    private val _headImgRecord = MutableLiveData<ImgRecordBean>()
    var headImgRecord: LiveData<ImgRecordBean> = _headImgRecord

    private val _putResult = MutableLiveData<String>()
    /**
     * Set only on a successful put, to OSSClientBuilder.FILE_DIR followed by the uploaded file
     * name.
     */
    var putResult: LiveData<String> = _putResult

    private val _putState = MutableLiveData<PutState>()
    var putState: LiveData<PutState> = _putState

    /**
     * Step 1 - 获取目前使用的形象及可选形象列表
     */
    fun loadHeadImgRecord() {
        viewModelScope.launch {
            val record = try {
                decodeApiResponse(repository.getHeadImgRecord())
            } catch (e: Exception) {
                postError(e.message)
                null
            }
            // Assigned even after a failed load, so observers receive null right after the error
            // post.
            _headImgRecord.value = record
        }
    }

    /**
     * Runs on the IO dispatcher, so state is sent with postValue, not value. The view is rendered
     * to a bitmap on the main thread.
     */
    fun createHeadImgAndUploadToOSS(context: Context, view: View, colorStr: String) {
        viewModelScope.launch(Dispatchers.IO) {
            _putState.postValue(PutState.CREATE_IMAGE)
            // The View is touched only on Main, and colorStr is passed straight to the renderer.
            val bitmap = withContext(Dispatchers.Main) { view.let { GlideUtils.createBitmapFromView(it, colorStr) } }
            // The millisecond timestamp keeps object names distinct between uploads, giving names
            // like avatar-android-<millis>.png.
            val fileNameWithTime = "avatar-android-${System.currentTimeMillis()}.png"
            // Save the bitmap to the file
            XLog.e("uploadHeadImgToOSS save temp image : $fileNameWithTime")
            val isSucc = GlideUtils.saveBitmapToStorage(bitmap, fileNameWithTime, context)
            if (isSucc) {
                // Rebuilt from context.filesDir and the same name that was passed to the save
                // call.
                val file = File(context.filesDir, fileNameWithTime)
                // Starts a second IO coroutine, which posts CREATE_IMAGE again, and this coroutine
                // ends here.
                uploadHeadImgToOSS(context, file)
            } else {
                _putState.postValue(PutState.AVATAR_FAILED)
            }
        }
    }

    /**
     * Step 2 - 将形象图片上传至OSS
     */
    fun uploadHeadImgToOSS(context: Context, file: File) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                _putState.postValue(PutState.CREATE_IMAGE)
                // file.name is the object key, the same suffix later appended to FILE_DIR in
                // putResult.
                val putObjectRequest =
                        PutObjectRequest(OSSClientBuilder.BUCKET, file.name, file.absolutePath)
                // 上传取到OSS client，上传成功的话，通过拼接图片访问路径，访问图片
                OSSClientBuilder.getInstance(context.applicationContext).ossClient.putObject(putObjectRequest)
                // putState is left at CREATE_IMAGE on success, so completion shows only through
                // putResult.
                _putResult.postValue(OSSClientBuilder.FILE_DIR + file.name)
            } catch (clientException: ClientException) {
                XLog.e(clientException.message)
                // Both SDK exception types map to AVATAR_NET_ERROR, and any other exception type
                // is not caught here.
                _putState.postValue(PutState.AVATAR_NET_ERROR)
            } catch (serviceException: ServiceException) {
                XLog.e(serviceException.message)
                _putState.postValue(PutState.AVATAR_NET_ERROR)
            }
        }
    }

    /**
     * Step 3 - 选择形象生效
     */
    fun updateHeadImg(dtoBean: ImgDTOBean) {
        viewModelScope.launch {
            val putState = try {
                // Comparing with true makes a null or false decoded result count as failure.
                val succ = decodeApiResponse(repository.updateHeadImg(dtoBean)) == true
                if (succ) PutState.AVATAR_SUCCESS else PutState.AVATAR_FAILED
            } catch (e: Exception) {
                XLog.e("updateHeadImg failed : ${e.message}")
                PutState.AVATAR_NET_ERROR
            }
            // The coroutine runs on the main dispatcher, so value can be set directly.
            _putState.value = putState
        }
    }

}
