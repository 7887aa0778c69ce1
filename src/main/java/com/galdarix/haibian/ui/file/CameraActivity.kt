/*
 * Takes a photo or records a video with JCameraView and sends the result as a one-item image or
 * video message to the account and session type given in the extras. initView builds the cache
 * path, inflates the layout and reads the extras. initViewModel then wires the camera view with
 * that path and with capture listeners that use account and sessionType, so initView must run
 * first. On success the activity sets RESULT_OK and finishes; when saving fails it shows a toast
 * and stays open. onResume and onPause pass the lifecycle on to the camera view.
 */
package com.galdarix.haibian.ui.file

import android.graphics.Bitmap
import android.media.ExifInterface
import android.media.MediaMetadataRetriever
import com.blankj.utilcode.util.ToastUtils
import com.cjt2325.cameralibrary.JCameraView
import com.cjt2325.cameralibrary.listener.ErrorListener
import com.cjt2325.cameralibrary.listener.JCameraListener
import com.cjt2325.cameralibrary.util.FileUtil
import com.gyf.immersionbar.ImmersionBar
import com.galdarix.haibian.R
import com.galdarix.haibian.databinding.ActivityCameraBinding
import com.galdarix.haibian.nimusage.DCMFileMsgHelper
import com.galdarix.haibian.ui.BaseActivity
import com.galdarix.haibian.ui.BaseViewModel
import com.netease.nim.uikit.common.media.model.GLImage
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import java.io.File
import java.io.FileInputStream

class CameraActivity : BaseActivity<BaseViewModel>() {
    private lateinit var binding: ActivityCameraBinding
    private lateinit var path: String
    private lateinit var account: String
    private lateinit var sessionType: SessionTypeEnum

    override fun initView() {
        // externalCacheDir can be null, and the nullable plus then yields the text "null" followed
        // by the separator and "camera".
        path = externalCacheDir?.canonicalPath + File.separator + "camera"
        binding = ActivityCameraBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // 透明状态栏
        ImmersionBar.with(this)
            .statusBarColor(R.color.transparent)
            .fitsSystemWindows(false)
            .statusBarDarkFont(false)
            .init()
        // Without extras, account and sessionType stay unset and the capture listeners throw when
        // they read them; a missing sessionType makes the cast throw here.
        intent?.extras?.apply {
            account = this.getString("account", "")
            sessionType = this.getSerializable("sessionType") as SessionTypeEnum
        }
    }

    override fun initViewModel() {
        // 设置视频保存路径
        binding.jcameraview.setSaveVideoPath(path)
        // 设置只能录像或只能拍照或两种都可以
        binding.jcameraview.setFeatures(
            JCameraView.BUTTON_STATE_BOTH
        )
        // 设置录制质量
        binding.jcameraview.setMediaQuality(1600000)
        // 设置错误监听回调
        binding.jcameraview.setErrorLisenter(object : ErrorListener {
            override fun onError() {
                // 错误监听
            }

            override fun AudioPermissionError() {
                // 没有录音权限
            }
        })
        binding.jcameraview.setJCameraLisenter(object : JCameraListener {
            override fun captureSuccess(bitmap: Bitmap?) {
                // The return value of saveBitmap is used as the saved file's path, and an empty
                // string counts as failure.
                val msg = FileUtil.saveBitmap(path, bitmap)
                if (msg.isEmpty()) {
                    ToastUtils.showShort(R.string.picture_save_fail)
                } else {
                    val file = File(msg)
                    if (file.exists()) {
                        val media = GLImage.Builder.newBuilder().apply {
                            this.setName(file.name)
                            this.setPath(msg)
                            this.setSize(file.length())
                            // Width and height come from the saved image's EXIF tags, and a
                            // missing tag gives 0.
                            this.setWidth(getWidth(msg))
                            this.setHeight(getHeight(msg))
                            this.setMimeType("image/jpg")
                            this.setAddTime(System.currentTimeMillis())
                        }.build()
                        val mlist = ArrayList<GLImage>().apply {
                            this.add(media)
                        }
                        // The list always holds just this one image.
                        DCMFileMsgHelper.get().sendPicAndVideoMessage(mlist,true,account,sessionType,this@CameraActivity)
                        setResult(RESULT_OK)
                        this@CameraActivity.finish()

                    } else {
                        ToastUtils.showShort(R.string.picture_save_fail)
                    }
                }
            }

            // url is used as a local file path, and a null or empty value counts as failure.
            override fun recordSuccess(url: String?, firstFrame: Bitmap?) {
                if (url.isNullOrEmpty()) {
                    ToastUtils.showShort(R.string.picture_save_video_fail)
                } else {
                    val file = File(url)
                    if (file.exists()) {
                        val media = (GLImage.Builder.newBuilder()).let {
                            it.setName(file.name)
                            it.setPath(url)
                            it.setSize(file.length())
                            // Each getSize call opens the file and reads all three fields again,
                            // so one video is read three times: type 1 gives width, 2 gives height
                            // and 0 gives duration.
                            it.setWidth(getSize(url,1).toInt())
                            it.setHeight(getSize(url,2).toInt())
                            it.setMimeType("video/mp4")
                            it.setAddTime(System.currentTimeMillis())
                            // METADATA_KEY_DURATION is in milliseconds, so a 3.5 second clip gives
                            // 3500.
                            it.setDuration(getSize(url,0))

                            it
                        }.build()
                        val mlist = ArrayList<GLImage>().apply {
                            this.add(media)
                        }
                        DCMFileMsgHelper.get().sendPicAndVideoMessage(mlist,true,account,sessionType,this@CameraActivity)
                        setResult(RESULT_OK)
                        this@CameraActivity.finish()
                    } else {
                        ToastUtils.showShort(R.string.picture_save_video_fail)
                    }
                }
            }
        })

        // The left button closes the camera without setting a result or sending anything.
        binding.jcameraview.setLeftClickListener {
            this@CameraActivity.finish()
        }
    }

    /**
     * ExifInterface reads the tag from the saved file and returns 0 when the width tag is missing.
     */
    private fun getWidth(path: String): Int {
        val exifInterface = ExifInterface(path)
        return exifInterface.getAttributeInt(ExifInterface.TAG_IMAGE_WIDTH, 0)
    }

    private fun getHeight(path: String): Int {
        val exifInterface = ExifInterface(path)
        return exifInterface.getAttributeInt(ExifInterface.TAG_IMAGE_LENGTH, 0)
    }

    /**
     * Returns one field of the video at mUri: type 0 is duration, 1 is width and 2 is height. Any
     * other type, or a missing field, returns 0. For example, a 1280x720 file with type 1 gives
     * 1280. Text that is not a whole number makes toLong throw, and a null mUri makes the File
     * constructor throw.
     */
    private fun getSize(mUri: String?, type: Int): Long {
        var dataSize: Long = 0
        val mmr: MediaMetadataRetriever = MediaMetadataRetriever()
        // The stream is given to the retriever as a file descriptor; both are closed once the
        // fields have been read.
        val fis = FileInputStream(File(mUri).absolutePath)
        // These are vals declared outside the try so they can be read after finally. They are
        // assigned only if setDataSource succeeds; otherwise the exception leaves the method.
        val duration: String?
        val width: String?
        val height: String?
        try {
            mmr.setDataSource(fis.fd)
            duration = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
            width = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)
            height = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)
        } finally {
            mmr.release()
            fis.close()
        }

        when (type) {
            0 -> {
                if (!duration.isNullOrEmpty()){
                    dataSize = duration.toLong()
                }
            }
            1 -> {
                if (!width.isNullOrEmpty()){
                    dataSize = width.toLong()
                }
            }
            2 -> {
                if (!height.isNullOrEmpty()){
                    dataSize = height.toLong()
                }
            }
        }
        return dataSize
    }

    override fun onResume() {
        super.onResume()
        // 控制视图状态（暂停/恢复）
        binding.jcameraview.onResume()
    }

    /**
     * Pausing the camera view here pairs with the resume in onResume, so the camera runs only
     * while the activity is in front.
     */
    override fun onPause() {
        super.onPause()
        binding.jcameraview.onPause()
    }

    override fun canSetStatusBarColor(): Boolean {
        return false
    }

}
