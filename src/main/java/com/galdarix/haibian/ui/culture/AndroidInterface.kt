/*
 * Bridges a web page hosted in AgentWeb to native Android features such as QR scanning, the photo
 * album, uploads, image saving, file preview and member selection. The page calls callNative or
 * callNativeOfficial, and those calls are moved onto the main thread before they are handled.
 * Native results come back to the page through callJs, wrapped by buildParams in a
 * key/timeStamp/data JSON envelope passed to eventOperateFuncCallback. The result and permission
 * launchers are registered while the object is constructed, so it must be created before the
 * fragment reaches STARTED. picSaveBean and dataBean must be set before the matching permission
 * launcher runs.
 */
package com.galdarix.haibian.ui.culture

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.webkit.JavascriptInterface
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.elvishew.xlog.XLog
import com.google.zxing.activity.CaptureActivity
import com.galdarix.dcmsdk.data.model.Android2JsParamsBean
import com.galdarix.dcmsdk.data.model.CommonDataBean
import com.galdarix.dcmsdk.data.model.PicSaveBean
import com.galdarix.dcmsdk.data.model.RightMenuBean
import com.galdarix.dcmsdk.data.model.SelectMediaBeanRtn
import com.galdarix.dcmsdk.data.model.UploadMediaBean
import com.galdarix.dcmsdk.http.HttpHelper
import com.galdarix.dcmsdk.oss.DownloadHelper
import com.galdarix.dcmsdk.oss.MediaDataType
import com.galdarix.dcmsdk.oss.UploadHelper
import com.galdarix.dcmsdk.util.ImageUtils
import com.galdarix.dcmsdk.util.JsonUtils
import com.galdarix.haibian.R
import com.galdarix.haibian.ui.BaseActivity
import com.galdarix.haibian.ui.file.DownloadActivity
import com.galdarix.haibian.ui.login.ConfirmLoginActivity
import com.galdarix.haibian.ui.main.ScanResultActivity
import com.galdarix.haibian.util.OpennessHelper
import com.galdarix.haibian.util.SelectUserUtils
import com.galdarix.haibian.util.SelectUserUtils2
import com.galdarix.haibian.wxapi.ShareResultConfig
import com.jeremyliao.liveeventbus.LiveEventBus
import com.just.agentweb.AgentWeb
import com.netease.nim.uikit.common.media.imagepicker.ui.ChooseAlbumActivity
import com.netease.nim.uikit.common.media.model.GLImage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class AndroidInterface constructor(
    internal val fragment: Fragment,
    private val agentWeb: AgentWeb,
    internal val jsListener: OnJsListener
) {

    init {
        // The share_result event is shared by every instance, so only the instance whose
        // toString() was stored in ShareResultConfig.androidInterface replies. The Boolean payload
        // is ignored, and the fragment's lifecycle ends the observation.
        LiveEventBus.get<Boolean>("share_result").observe(fragment) {
            if (TextUtils.equals(
                    ShareResultConfig.androidInterface,
                    this.toString()
                )
            ) {
                shareBack()
            }
        }
    }

    /**
     * Read by registerPermissionForSavePic once storage permission is granted, so it must be
     * assigned before that launcher is started.
     */
    var picSaveBean: PicSaveBean? = null
    /**
     * Read by registerPermissionForUpload for appId and fileList. Both are passed on even when
     * they are null.
     */
    var dataBean: UploadMediaBean? = null
    var mediaTimeStamp: String? = null
    var uploadTimeStamp: String? = null
    /**
     * The launched screen must echo the "key" and "timeStamp" extras back. The selection itself
     * comes from SelectUserUtils.selectBean, not from the intent. A cancelled result sends nothing
     * to the page.
     */
    internal val registerSelect =
        fragment.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it?.resultCode == Activity.RESULT_OK) {
                selectComponentCallback(
                    it.data?.getStringExtra("key"),
                    it.data?.getStringExtra("timeStamp")
                )
            }
        }
    /**
     * The same as registerSelect, except that the selection is read from SelectUserUtils2.
     */
    internal val registerSelect2 =
        fragment.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it?.resultCode == Activity.RESULT_OK) {
                selectComponentCallback2(
                    it.data?.getStringExtra("key"),
                    it.data?.getStringExtra("timeStamp")
                )
            }
        }
    /**
     * Expects the scanner to return its text in the "qr_scan_result" extra. A cancelled scan is
     * dropped.
     */
    private val registerCapture =
        fragment.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == Activity.RESULT_OK) {
                decodeResult(it.data?.extras?.getString("qr_scan_result"))
            }
        }
    /**
     * Opens the scanner only after the camera permission is granted. A denial is ignored without a
     * toast.
     */
    internal val registerCameraPermission =
        fragment.registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
            if (granted) {
                registerCapture.launch(
                    Intent(
                        fragment.requireContext(),
                        CaptureActivity::class.java
                    )
                )
            }
        }
    internal val registerStoragePermission =
        fragment.registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
            if (granted == true) {
                registerChooseAlbum.launch(Intent(fragment.requireContext(), ChooseAlbumActivity::class.java))
            } else {
                ToastUtils.showShort(R.string.tip_permission_denied_storage)
            }
        }
    /**
     * Starts the upload only after the permission is granted, and routes the outcome through
     * onUploadResult.
     */
    internal val registerPermissionForUpload =
        fragment.registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
            if (granted == true) {
                UploadHelper.uploadFiles(
                    fragment.requireContext(),
                    dataBean?.appId,
                    dataBean?.fileList,
                    ::onUploadResult
                )
            } else {
                ToastUtils.showShort(R.string.tip_permission_denied_storage)
            }
        }
    internal val registerPermissionForSavePic =
        fragment.registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
            if (granted == true) {
                savePic(picSaveBean?.data, picSaveBean?.url)
            } else {
                ToastUtils.showShort(R.string.tip_permission_denied_storage)
            }
        }

    internal fun onUploadResult(urlList: List<String?>, success: Boolean, error: String) {
        // A success flag with an empty URL list is still treated as a failure and shows the error
        // toast.
        if (success && urlList.isNotEmpty()) {
            // 回调给 JS
            LogUtils.e("list size : " + urlList.size + "   , list1 : " + urlList[0])
            ToastUtils.showShort(com.galdarix.haibian.R.string.avatar_upload_success)
            uploadBack(urlList)
        } else {
            // Falls back to the generic upload error text when the helper gives an empty message.
            ToastUtils.showShort(
                if (TextUtils.isEmpty(error)) fragment.getString(R.string.upload_file_error)
                else error
            )
        }
    }

    private val registerChooseAlbum =
        fragment.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == Activity.RESULT_OK) {
                // The album screen returns the picked GLImage list in "extra_result_items", plus
                // an isOrigin flag that chooses between sending originals and compressing.
                val list = it.data?.getSerializableExtra("extra_result_items") as ArrayList<GLImage>
                val isOrigin = it.data?.getBooleanExtra("isOrigin", false)
                val finalImages = ArrayList<SelectMediaBeanRtn>()
                // For originals, type is 1 for video and 0 for an image, and videos report zero
                // width and height. Durations are milliseconds cut down to whole seconds, so 2500
                // becomes 2.
                if (isOrigin == true) {
                    // 原图直接回传，视频时长换算为秒
                    for (glImage in list) {
                        finalImages.add(
                            SelectMediaBeanRtn(
                                glImage.path,
                                glImage.name,
                                if (glImage.isVideo) 1 else 0,
                                glImage.size,
                                if (glImage.isVideo) 0 else glImage.width,
                                if (glImage.isVideo) 0 else glImage.height,
                                if (glImage.isVideo) (glImage.duration / 1000).toInt() else 0
                            )
                        )
                    }
                    selectMediaBack(finalImages)
                } else {
                    // Non-original picks are compressed first. ChooseAlbumResultHandler gets this
                    // instance and the empty list so it can fill the list and reply later.
                    OpennessHelper.compressMedias(
                        fragment.requireContext(), list, ChooseAlbumResultHandler(this, finalImages)
                    )
                }
            }
        }

    @JavascriptInterface
    fun callNativeOfficial(inputParams: String) {
        MainScope().launch(Dispatchers.Main) {
            handleNativeOfficial(inputParams)
        }
    }

    @JavascriptInterface
    fun callNative(inputParams: String) {
        MainScope().launch(Dispatchers.Main) {
            handleNativeCall(inputParams)
        }
    }

    fun selectComponentCallback(key: String?, timeStamp: String?) {
        // The current selection is read at callback time and sent with code "0".
        val data = SelectUserUtils.selectBean.value
        val dataBean = CommonDataBean<Any>()
        dataBean.code = "0"
        dataBean.data = data
        MainScope().launch(Dispatchers.Main) {
            callJs(buildParams(key, timeStamp, dataBean))
        }
    }

    fun selectComponentCallback2(key: String?, timeStamp: String?) {
        val data = SelectUserUtils2.selectBean.value
        val dataBean = CommonDataBean<Any>()
        dataBean.code = "0"
        dataBean.data = data
        MainScope().launch(Dispatchers.Main) {
            callJs(buildParams(key, timeStamp, dataBean))
        }
    }

    fun onLeftClick(key: String?, timeStamp: String?) {
        // Tells the page that the left title button was pressed. The envelope carries code "0" and
        // no data.
        val dataBean = CommonDataBean<Any>()
        dataBean.code = "0"
        MainScope().launch(Dispatchers.Main) {
            callJs(buildParams(key, timeStamp, dataBean))
        }
    }

    fun onRightClick(key: String?, timeStamp: String?, index: String?) {
        // The tapped menu index is wrapped in a RightMenuBean so the page receives it inside data.
        val rightMenuBean = RightMenuBean(index)
        val dataBean = CommonDataBean<Any>()
        dataBean.code = "0"
        dataBean.data = rightMenuBean
        MainScope().launch(Dispatchers.Main) {
            callJs(buildParams(key, timeStamp, dataBean))
        }
    }

    /**
     * Only forwards the flag to notifyVisibility on the main thread.
     */
    fun notifyVisiable(isVisiable: Boolean) {
        MainScope().launch(Dispatchers.Main) {
            notifyVisibility(isVisiable)
        }
    }

    /**
     * Passes result, code, key and timeStamp to sendCodeBack on the main thread.
     */
    fun getCodeBack(key: String?, timeStamp: String?, code: String?, result: String) {
        MainScope().launch(Dispatchers.Main) {
            sendCodeBack(result, code, key, timeStamp)
        }
    }

    /**
     * The keyboard height is forwarded unchanged, in the units the caller measured.
     */
    fun onKeyboardChanged(keyboardHeight: Int) {
        MainScope().launch(Dispatchers.Main) {
            sendKeyboardHeight(keyboardHeight)
        }
    }

    /**
     * Closes the progress indicator of the hosting BaseActivity before the selected media are sent
     * to the page.
     */
    internal fun selectMediaBack(finalImages: MutableList<SelectMediaBeanRtn>) {
        (fragment.activity as BaseActivity<*>?)?.dismissProgress()
        MainScope().launch {
            sendSelectMediaResult(finalImages)
        }
    }

    /**
     * Called only from onUploadResult with a non-empty URL list.
     */
    private fun uploadBack(urlList: List<String?>) {
        MainScope().launch {
            sendUploadResult(urlList)
        }
    }

    /**
     * Replies under the fixed key "share", with the code, channel and timeStamp stored in
     * ShareResultConfig by the share flow.
     */
    private fun shareBack() {
        MainScope().launch {
            val dataBean = CommonDataBean<Any>()
            dataBean.code = ShareResultConfig.code
            dataBean.data = ShareResultConfig.channel
            val json = buildParams("share", ShareResultConfig.timeStamp, dataBean)
            callJs(json)
        }
    }

    /**
     * The JSON is inserted literally as the single argument. When buildParams returns "", the call
     * becomes eventOperateFuncCallback() with no argument.
     */
    internal fun callJs(js: String?) {
        agentWeb.jsAccessEntrace
            .quickCallJs("eventOperateFuncCallback($js)")
        XLog.v("调用js方法：eventOperateFuncCallback($js)")
    }

    /**
     * Builds the envelope the page expects: key and timeStamp identify the original request and
     * data holds the result. It falls back to an empty string if serialization returns null.
     */
    internal fun buildParams(
        key: String?,
        timeStamp: String?,
        data: CommonDataBean<*>? = null
    ): String {
        val baseBean = Android2JsParamsBean()
        baseBean.key = key
        baseBean.timeStamp = timeStamp
        baseBean.data = data
        return (JsonUtils.class2Json(baseBean) ?: "")
    }

    private fun decodeResult(scanResult: String?) {
        try {
            // Plain text such as "ABC123" goes straight to the result page. Only values starting
            // with http, in any letter case, are parsed as links.
            if (scanResult != null && !scanResult.startsWith("http", true)) {
                // 如果不是url，则直接进入扫描结果页，显示具体的结果
                ScanResultActivity.startActivity(fragment.requireContext(), scanResult)
                return
            }
            // 如果前缀是个http的协议，进行处理
            val uri = Uri.parse(scanResult)
            val code = uri.getQueryParameter("code")
            val id = uri.getQueryParameter("id")
            // A link without an id query parameter is shown as plain text instead of being opened.
            if (id.isNullOrEmpty()) {
                ScanResultActivity.startActivity(fragment.requireContext(), scanResult)
                return
            }
            if (code == "dcm://login/code") {
                // 扫码登录
                fragment.startActivity(ConfirmLoginActivity.getIntent(fragment.requireContext(), id))
                fragment.requireActivity()
                    .overridePendingTransition(com.galdarix.haibian.R.anim.search_in, 0)
            } else {
                // 直接跳转
                fragment.startActivity(Intent(Intent.ACTION_VIEW, uri))
            }
        } catch (e: Exception) {
            // Any exception here, such as no app handling the view intent, falls back to showing
            // the raw result text.
            ScanResultActivity.startActivity(fragment.requireContext(), scanResult)
        }
    }

    private fun savePic(path: String?, url: String?) {
        // A local path takes priority over the URL. A URL is downloaded as an image, and
        // SavePicResultHandler handles the outcome.
        if (!path.isNullOrEmpty()) {
            // 保存本地
            ImageUtils.saveImage(fragment.requireContext(), path)
        } else if (!url.isNullOrEmpty()) {
            // url下载并保存
            DownloadHelper.downloadOSSFile(
                fragment.requireContext(),
                url,
                SavePicResultHandler,
                null,
                MediaDataType.MEDIA_TYPE_IMAGE,
                false
            )
        } else {
            // Reached only when both the path and the URL are null or empty.
            ToastUtils.showShort(com.galdarix.haibian.R.string.param_error)
        }
    }

    /**
     * 远程URL进行预览。
     *
     * @param ossUrl oss URL地址
     * @param name 文件名
     * @param size 文件大小
     * @param whetherDownload 是否可下载
     * @param whetherForward 是否可转发
     */
    internal fun getPreviewUrlFromRemote(
        ossUrl: String,
        name: String?,
        size: Long,
        whetherDownload: String? = "false",
        whetherForward: String? = "false"
    ) {
        /**
         * popWindow标识：
         * 00：只有预览的文件夹样式
         * 01：可预览可下载的文件夹样式
         * 02：可预览可转发的文件夹样式
         * 03：可预览可下载可转发的文件夹样式
         */
        var popWindowStatus = 0
        // Only the exact lowercase string "true" counts. For example, download "true" with forward
        // "false" gives 1, and both true gives 3.
        if ("true" == whetherDownload) {
            popWindowStatus += 1
        }
        if ("true" == whetherForward) {
            popWindowStatus += 2
        }
        // The preview request first tries to get a local copy, and only if that fails does it fall
        // back to the download screen.
        HttpHelper.preview(ossUrl) { _, localUrl, errorMsg ->
            if (!localUrl.isNullOrEmpty()) {
                // A local copy opens directly in FilePreviewActivity, along with the original URL,
                // the size and the pop-window style.
                FilePreviewActivity.start(
                    fragment.requireContext(),
                    localUrl,
                    name,
                    ossUrl,
                    popWindowStatus,
                    size
                )
            } else if (ossUrl.length > 0) {
                // With no local copy, any non-empty ossUrl goes to DownloadActivity. Because of
                // this, errorMsg is shown only when ossUrl is empty.
                fragment.requireContext().startActivity(
                    DownloadActivity.getIntent(
                        fragment.requireContext(),
                        2,
                        ossUrl,
                        size,
                        null,
                        1,
                        name,
                        popWindowStatus
                    )
                )
            } else if (!errorMsg.isNullOrEmpty()) {
                ToastUtils.showShort(errorMsg)
            } else {
                // Shown when there is no local copy, no URL and no error message.
                ToastUtils.showShort(com.galdarix.haibian.R.string.file_preview_failed)
            }
        }
    }
}
