/*
 * Shows one remote file and lets the user download it, open the saved copy, or forward it to a
 * friend. The extras written by getIntent are read back in initView, which asks DownloadHelper
 * whether the url is in progress or already saved and picks one of three UI states. Each state
 * method (initDownloadView, initDownloadingView, initDownloadedView) rebinds the click handlers
 * and sets the isDownloading flag that the bottom menu reads later. downloadProgress and
 * downloadResult receive transfer events and apply them on the view model's coroutine scope. A
 * successful save stores the local path and switches to the downloaded state, while a team
 * kick-out or a message revoke cancels the transfer and resets the screen.
 */
package com.galdarix.haibian.ui.file

import android.content.Context
import android.content.Intent
import android.view.Gravity
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.ToastUtils
import com.galdarix.dcmsdk.oss.DownloadHelper
import com.galdarix.dcmsdk.oss.IProgressCallback
import com.galdarix.dcmsdk.oss.MediaDataType
import com.galdarix.dcmsdk.oss.RequestResult
import com.galdarix.dcmsdk.oss.ResultCode
import com.galdarix.dcmsdk.widget.BottomPopWindow
import com.galdarix.haibian.R
import com.galdarix.haibian.databinding.ActivityDownloadBinding
import com.galdarix.haibian.nimusage.viewholder.FileIcons
import com.galdarix.haibian.ui.IMViewModelFactory
import com.galdarix.haibian.ui.forward.MessageForwardHelper
import com.galdarix.haibian.ui.forward.SelectForwardActivity
import com.galdarix.haibian.ui.mine.MineViewModel
import com.galdarix.haibian.ui.team.TeamBaseActivity
import com.netease.nim.uikit.common.ui.popupmenu.TipOptDialog
import com.netease.nim.uikit.common.util.file.FileUtil
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.qiyukf.unicorn.ysfkit.uikit.provider.UnicornProvider
import java.io.File
import kotlinx.coroutines.launch

class DownloadActivity : TeamBaseActivity<MineViewModel>() {
    companion object {
        private const val DOWNLOAD_FILE_URL = "download_url"
        private const val DOWNLOAD_FILE_TYPE = "download_type"
        private const val DOWNLOAD_FILE_SIZE = "download_size"
        private const val DOWNLOAD_FILE_MSG = "download_msg"
        private const val DOWNLOAD_FILE_SOURCE = "download_source"
        private const val DOWNLOAD_FILE_NAME = "download_name"
        private const val DOWNLOAD_FILE_POP_OPTION = "download_pop_option"

        /**
         * Defaults matter: popOption defaults to 3, which shows both menu entries, whereas
         * initView falls back to 0 (no menu) when the extra is missing.
         */
        fun getIntent(
            context: Context,
            type: Int,
            url: String,
            size: Long?,
            msg: IMMessage? = null,
            source: Int? = 0,
            name: String? = "",
            popOption: Int? = 3,
        ): Intent {
            val intent = Intent(context, DownloadActivity::class.java)
            intent.putExtra(DOWNLOAD_FILE_URL, url)
            intent.putExtra(DOWNLOAD_FILE_TYPE, type)
            intent.putExtra(DOWNLOAD_FILE_SIZE, size)
            intent.putExtra(DOWNLOAD_FILE_MSG, msg)
            intent.putExtra(DOWNLOAD_FILE_SOURCE, source)
            intent.putExtra(DOWNLOAD_FILE_NAME, name)
            intent.putExtra(DOWNLOAD_FILE_POP_OPTION, popOption)
            return intent
        }
    }

    private lateinit var binding: ActivityDownloadBinding
    private var url = ""
    private var fileType = 0
    private var size = 0L
    private var mimeType: String = "*/*"
    /**
     * Set to true by downloadFile and initDownloadingView and to false by the other two state
     * methods; initPopWindow uses it to decide which menu entry to drop.
     */
    private var isDownloading = false
    /**
     * Holds the saved file path, taken either from DownloadHelper.isFileDownloaded or from the
     * value of a save-to-media success; openFile builds its File from it.
     */
    private var localFile: String? = ""
    private var msg: IMMessage? = null
    private var source = 0
    private var popWindow: BottomPopWindow? = null
    private var name: String = ""
    /**
     * Treated as a two-bit mask: an odd value adds the download/open entry, and value / 2 == 1
     * adds the send entry, so 1 gives download only, 2 gives send only and 3 gives both.
     */
    private var popOption: Int = 0//0 无pop、1 下载、2 发送给朋友、3 下载和发送给朋友

    override fun initView() {
        binding = ActivityDownloadBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setUpToolBar(binding.toolbar)
        url = intent?.getStringExtra(DOWNLOAD_FILE_URL) ?: ""
        fileType = intent?.getIntExtra(DOWNLOAD_FILE_TYPE, 0) ?: 0
        size = intent?.getLongExtra(DOWNLOAD_FILE_SIZE, 0) ?: 0
        source = intent?.getIntExtra(DOWNLOAD_FILE_SOURCE, 0) ?: 0
        name = intent?.getStringExtra(DOWNLOAD_FILE_NAME) ?: ""
        popOption = intent?.getIntExtra(DOWNLOAD_FILE_POP_OPTION, 0) ?: 0
        // The message extra is optional; when absent, msg stays null and forwarding in the non-1
        // source path does nothing.
        intent?.getSerializableExtra(DOWNLOAD_FILE_MSG)?.let {
            msg = it as IMMessage
        }
        // The MIME type comes from the last path segment of the url and is used again later when
        // openFile launches a viewer.
        mimeType = FileIcons.setFileIcon(File(url).name, binding.imageDownloadIcon)
        // An empty name passed by the caller falls back to the file name that DownloadHelper
        // derives from the url.
        binding.tvDownloadName.text = name.ifEmpty { DownloadHelper.getFileName(url) }
        if (size > 0) {
            binding.tvDownloadSize.visibility = View.VISIBLE
            binding.tvDownloadSize.text = FileUtil.formatFileSize(size)
        } else {
            binding.tvDownloadSize.visibility = View.GONE
        }
        // Cancelling also resets the screen to the pre-download state so the start button works
        // again.
        binding.tvDownloadCancel.setOnClickListener {
            DownloadHelper.cancelDownload(url)
            initDownloadView()
        }
        // The more button appears only for a successfully sent message or when source is 1, and
        // only if popOption allows at least one entry.
        binding.btnMore.visibility =
            if ((msg?.status == MsgStatusEnum.success || source == 1) && popOption > 0) View.VISIBLE else View.GONE
        // Checking for a running transfer first lets a reopened screen attach to it instead of
        // starting a second one.
        if (DownloadHelper.isFileDownloading(url)) {//正在下载中
            initDownloadingView()
        } else {
            localFile = DownloadHelper.isFileDownloaded(url)
            if (localFile.isNullOrEmpty()) {//未下载或是下载失败
                initDownloadView()
            } else {//已经下载
                initDownloadedView()
            }
        }
    }

    /**
     * hasDownloaded chooses the label of the download entry and, on tap, whether it opens the file
     * or starts the download.
     */
    private fun initPopWindow(hasDownloaded: Boolean) {
        val items = mutableListOf<String>()
        if (popOption % 2 == 1) {//1 下载
            val down = if (hasDownloaded) getString(R.string.download_show_after)
            else getString(R.string.download_to_device)
            items.add(down)
        }
        if (popOption / 2 == 1) {//2 发送给朋友
            val send = getString(R.string.text_forward_pop_send)
            items.add(send)
        }
        // While downloading, the download entry is removed, so with popOption 3 the list is just
        // [send] and position 0 reaches the isDownloading branch, which forwards.
        if (isDownloading && popOption % 2 == 1) {
            items.removeAt(0)
        }
        popWindow = BottomPopWindow(this, items)
        popWindow?.listener = object : BottomPopWindow.OnItemClick {
            override fun onItemClick(position: Int) {
                // Positions follow the order in items: 0 is the download entry when popOption is
                // odd and not downloading, otherwise the send entry; 1 is always send.
                when (position) {
                    0 -> {
                        if (popOption % 2 == 1) {//1 下载
                            when {
                                isDownloading -> {
                                    forwardMsg()
                                }
                                hasDownloaded -> {
                                    openFile()
                                }
                                else -> {
                                    downloadFile()
                                }
                            }
                        } else if (popOption / 2 == 1) {//2 发送给朋友
                            forwardMsg()
                        }
                    }
                    1 -> {
                        forwardMsg()
                    }
                }
            }
        }
    }

    private fun forwardMsg() {
        // With source 1 a new message is built from url, name and size; otherwise the original IM
        // message is forwarded if one was passed.
        if (source == 1) {
            SelectForwardActivity.startActivity(
                this,
                MessageForwardHelper.createDcmFileMsg(url, name, size)
            )
        } else {
            msg?.let {
                SelectForwardActivity.startActivity(this, it)
            }
        }
    }

    //返回 MB
    private fun getFileSize(size: Long): String {
        // Truncates to two decimals rather than rounding: 1572864 bytes gives 1.5 * 100 = 150,
        // then 150 / 100.0 = "1.5", and 1.239 MB becomes "1.23".
        return ((size * 1.0 / 1024 / 1024 * 100).toInt() / 100.0).toString()
    }

    /**
     * Losing team membership stops the transfer and returns to the start state.
     */
    override fun onKickOutTeam() {
        DownloadHelper.cancelDownload(url)
        initDownloadView()
    }

    override fun onMessageRevoke() {
        DownloadHelper.cancelDownload(url)
        initDownloadView()
        // The dialog's listener closes the activity; the dialog is kept in the inherited
        // tipOptDialog field.
        val tipOptDialog = TipOptDialog("文件已被撤回")
        tipOptDialog.setListener {
            finish()
        }
        tipOptDialog.show(supportFragmentManager, localClassName)
        this.tipOptDialog = tipOptDialog
    }

    /**
     * Updates are launched on viewModelScope, which uses the main dispatcher, so views are touched
     * on the UI thread; if viewModel is null the update is skipped. For example, 512 of 2048 bytes
     * gives 25 percent, and a zero total shows 0.
     */
    private val downloadProgress = object : IProgressCallback {
        override fun onProgress(currentSize: Long, totalSize: Long) {
            viewModel?.viewModelScope?.launch {
                binding.progress.progress = if (totalSize > 0) {
                    ((currentSize * 1.0 / totalSize) * 100).toInt()
                } else {
                    0
                }
                binding.textProgress.text = String.format(
                    getString(R.string.downloading_with_size),
                    FileUtil.formatFileSize(currentSize).toString(),
                    FileUtil.formatFileSize(totalSize).toString()
                )
            }
        }
    }

    /**
     * 下载可能会出现各种状态，需要对应不同的 UI 状态
     */
    private fun downloadFile() {
        // Making the progress text unclickable stops a second tap from starting a parallel
        // download.
        binding.textProgress.isClickable = false
        isDownloading = true
        binding.tvDownloadTip.visibility = View.VISIBLE
        binding.tvDownloadTip.setText(R.string.downloading_load)
        binding.textProgress.setText(R.string.downloading)
        binding.tvDownloadCancel.visibility = View.VISIBLE
        DownloadHelper.downloadOSSFile(this, url, downloadResult, downloadProgress, getMediaType(), false)
    }

    /**
     * DOWNLOAD_SUCCESS only shows a toast; the screen changes to the downloaded state only on
     * SAVE_TO_MEDIA_SUCCESS, whose value is the saved path. Either failure code resets to the
     * start state.
     */
    private val downloadResult: (RequestResult) -> Unit = {
        viewModel?.viewModelScope?.launch {
            when (it.resultCode) {
                ResultCode.CODE_DOWNLOAD_FAILED -> {
                    toastMessage(R.string.download_fail)
                    initDownloadView()
                }
                ResultCode.CODE_DOWNLOAD_SUCCESS -> {
                    toastMessage(R.string.download_success)
                }
                //下载完成
                ResultCode.CODE_SAVE_TO_MEDIA_SUCCESS -> {
                    toastMessage(
                        String.format(
                            getString(R.string.download_save_success),
                            it.value
                        )
                    )
                    localFile = it.value
                    initDownloadedView()
                }
                ResultCode.CODE_SAVE_TO_MEDIA_FAILED -> {
                    toastMessage(R.string.download_fail)
                    initDownloadView()
                }
                else -> {}
            }
        }
    }

    /**
     * fileType 0 maps to image and 1 to video; any other value is handled as a generic file.
     */
    private fun getMediaType(): MediaDataType {
        return when (fileType) {
            0 -> MediaDataType.MEDIA_TYPE_IMAGE
            1 -> MediaDataType.MEDIA_TYPE_VIDEO
            else -> MediaDataType.MEDIA_TYPE_FILE
        }
    }

    /**
     * 初始化 下载之前的状态
     */
    fun initDownloadView() {
        // Shows the start state and rebinds the progress text to downloadFile, replacing the open
        // handler that initDownloadedView may have set.
        binding.tvDownloadTip.visibility = View.VISIBLE
        binding.tvDownloadTip.text = getString(R.string.download_show_before)
        binding.progress.progress = 0
        binding.textProgress.isSelected = false
        binding.textProgress.isClickable = true
        binding.textProgress.setOnClickListener {
            downloadFile()
        }
        binding.textProgress.text = getString(R.string.download_start)
        binding.tvDownloadCancel.visibility = View.GONE
        isDownloading = false
        // The menu is rebuilt on each tap so its entries reflect the current isDownloading value.
        binding.btnMore.setOnClickListener {
            initPopWindow(false)
            popWindow?.showAtLocation(it, Gravity.BOTTOM, 0, 0)
        }
    }

    /**
     * 初始化下载中的状态
     */
    private fun initDownloadingView() {
        // Progress starts at 0 and advances once the attached callback reports.
        isDownloading = true
        binding.progress.progress = 0
        binding.textProgress.isSelected = false
        binding.textProgress.isClickable = false
        binding.textProgress.isClickable = false
        binding.textProgress.setText(R.string.downloading)
        binding.tvDownloadCancel.visibility = View.VISIBLE
        binding.tvDownloadTip.visibility = View.VISIBLE
        binding.tvDownloadTip.setText(R.string.downloading_load)
        // This attaches to the transfer that is already running, for its progress and its result.
        // It does not start a new one.
        DownloadHelper.addProgressCallback(url, downloadProgress, downloadResult)
    }

    /**
     * 初始化下载之后的状态，显示打开图标即可
     */
    fun initDownloadedView() {
        isDownloading = false
        binding.tvDownloadTip.visibility = View.GONE
        // The selected state switches the button to its open appearance, and its click now opens
        // the file.
        binding.textProgress.isSelected = true
        binding.textProgress.isClickable = true
        binding.textProgress.text = getString(R.string.download_show_after)
        binding.textProgress.setOnClickListener {
            openFile()
        }
        binding.tvDownloadCancel.visibility = View.GONE
        // Passing true makes the first menu entry open the saved file instead of downloading it.
        binding.btnMore.setOnClickListener {
            initPopWindow(true)
            popWindow?.showAtLocation(it, Gravity.BOTTOM, 0, 0)
        }
    }

    /**
     * 打开下载到本地的文件
     */
    private fun openFile() {
        val intent = Intent(Intent.ACTION_VIEW)
        // The content Uri comes from UnicornProvider so that another app can read the file once
        // the grant flag below is added.
        val uri = UnicornProvider.getUriForFile(this, File(localFile))
        intent.setDataAndType(uri, mimeType)
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)//为目的地赋予临时Uri
        // startActivity throws when no installed app handles this MIME type; a toast is shown
        // instead of crashing.
        try {
            startActivity(intent)
        } catch (e: Exception) {
            ToastUtils.showShort(getString(R.string.can_not_open_file))//没有找到支持打开文件的程序
        }
    }

    override fun observeViewModel() {
        // The view model must exist before any callbacks run, since both transfer callbacks launch
        // on its scope.
        viewModel =
            ViewModelProvider(this, IMViewModelFactory(this))[MineViewModel::class.java]
    }

    override fun finishAfterForward(): Boolean {
        return false
    }
}
