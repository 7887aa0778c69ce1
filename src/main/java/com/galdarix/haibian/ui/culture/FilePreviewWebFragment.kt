/*
 * Shows a file in an embedded web view and, when popOption and a non-empty ossUrl allow it, offers
 * a bottom menu to download the file or forward it as a message. viewCreated reads the arguments
 * set by FilePreviewActivity.start, builds the web view with cleared caches, loads url and wires
 * the buttons through onClick. The more button checks DownloadHelper's state for ossUrl and builds
 * the menu through initPopWindow. Each item tap then opens an already saved local file, asks for
 * storage permission through launcher before startDownload, or starts SelectForwardActivity.
 * isDownloading is shared across these paths so that repeated download taps are ignored until a
 * result or a permission denial clears it.
 */
package com.galdarix.haibian.ui.culture

import android.Manifest
import android.content.Intent
import android.view.Gravity
import android.view.View
import android.webkit.WebView
import android.widget.LinearLayout
import androidx.activity.result.contract.ActivityResultContracts.RequestPermission
import androidx.lifecycle.ViewModelProvider
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.ToastUtils
import com.galdarix.dcmsdk.oss.DownloadHelper
import com.galdarix.dcmsdk.oss.MediaDataType
import com.galdarix.dcmsdk.oss.ResultCode.CODE_DOWNLOAD_FAILED
import com.galdarix.dcmsdk.oss.ResultCode.CODE_SAVE_TO_MEDIA_FAILED
import com.galdarix.dcmsdk.oss.ResultCode.CODE_SAVE_TO_MEDIA_SUCCESS
import com.galdarix.dcmsdk.widget.BottomPopWindow
import com.galdarix.haibian.R
import com.galdarix.haibian.databinding.FragmentFilePreviewWebBinding
import com.galdarix.haibian.nimusage.viewholder.FileIcons
import com.galdarix.haibian.ui.BaseFragment
import com.galdarix.haibian.ui.IMViewModelFactory
import com.galdarix.haibian.ui.addressbook.AddressBookViewModel
import com.galdarix.haibian.ui.forward.MessageForwardHelper
import com.galdarix.haibian.ui.forward.SelectForwardActivity
import com.jeremyliao.liveeventbus.LiveEventBus
import com.just.agentweb.AgentWeb
import com.just.agentweb.AgentWebConfig
import com.qiyukf.unicorn.ysfkit.uikit.provider.UnicornProvider
import java.io.File

class FilePreviewWebFragment : BaseFragment<AddressBookViewModel>() {
    lateinit var binding: FragmentFilePreviewWebBinding
    lateinit var agentWeb: AgentWeb
    private lateinit var url: String
    private lateinit var title: String
    private lateinit var ossUrl: String
    /**
     * popOption acts as two flags tested with %2 and /2: 1 enables the download item, 2 the send
     * item and 3 both.
     */
    private var popOption: Int = 0//0不显示  1只显示下载（“下载到设备”） 2只显示发送（“发送给朋友”）

    private var size: Long = 0
    private var popWindow: BottomPopWindow? = null
    /**
     * Set when a download-item tap is accepted; cleared by a permission denial, any final download
     * result, or openFile.
     */
    private var isDownloading = false
    private var mimeType: String = "*/*"
    /**
     * Holds the path DownloadHelper reports for an already downloaded ossUrl; openFile
     * dereferences it with !!, so it must be set before that call.
     */
    private var localFile: String? = ""

    /**
     * Registered as a field initializer because the Activity Result API requires registration
     * before the fragment reaches the STARTED state.
     */
    private val launcher = registerForActivityResult(RequestPermission()) { isGranted ->
        if (isGranted) {
            //申请储存权限成功
            startDownload()

        } else {
            ToastUtils.showShort(getString(R.string.tip_permission_denied_storage))
            isDownloading = false
        }
    }

    override fun inflateView(): View {
        binding = FragmentFilePreviewWebBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun viewCreated(view: View) {
        viewModel =
            ViewModelProvider(
                this,
                IMViewModelFactory(requireContext())
            )[AddressBookViewModel::class.java]

        // Absent arguments fall back to empty strings and zero, which leaves the more button
        // hidden.
        url = arguments?.getString("url") ?: ""
        title = arguments?.getString("title") ?: ""
        ossUrl = arguments?.getString("ossUrl") ?: ""
        popOption = arguments?.getInt("popOption") ?: 0
        size = arguments?.getLong("size") ?: 0L

        binding.btnMore.visibility = if (popOption > 0 && ossUrl.isNotEmpty()) {
            View.VISIBLE
        } else {
            View.GONE
        }
        // The type comes from the last path segment of url; for example, a url ending in
        // report.pdf gives report.pdf. The result of getFileType is later used as the type of the
        // viewing intent.
        val fileName = File(url).name
        mimeType = FileIcons.getFileType(fileName)
        onClick()

        agentWeb = AgentWeb.with(this)
            .setAgentWebParent(binding.flWeb, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
            .useDefaultIndicator()
            .createAgentWeb()
            .ready().get()
        // Both the disk cache and the web cache are cleared before loadUrl, so the page is fetched
        // again rather than taken from an earlier cache.
        AgentWebConfig.clearDiskCache(requireContext())
        agentWeb.clearWebCache()
        val userAgent = agentWeb.agentWebSettings.webSettings.userAgentString
        // The suffix is appended directly to the existing user agent with no separator between
        // them.
        agentWeb.agentWebSettings.webSettings.userAgentString = "$userAgent" + "Android-1.0.7.1"
        agentWeb.urlLoader.loadUrl(url)

        WebView.setWebContentsDebuggingEnabled(false)

        // This sets the banner once from a direct network check; after that, the net_state_change
        // event keeps it updated.
        binding.llDisconnect.visibility =
            if (NetworkUtils.getNetworkType() != NetworkUtils.NetworkType.NETWORK_NO) {
                View.GONE // 有网
            } else {
                View.VISIBLE
            }
        LiveEventBus.get<Boolean>("net_state_change").observe(this) { isNetConnected ->
            if (isNetConnected) {
                binding.llDisconnect.visibility = View.GONE
                // On reconnect the current page is reloaded, so a load that failed while offline
                // is tried again.
                agentWeb.urlLoader.reload()
            } else {
                binding.llDisconnect.visibility = View.VISIBLE
            }
        }
    }

    fun onClick() {
        binding.tvBack.setOnClickListener {
            // back() returns false when the web view has nothing to go back to, and then the whole
            // activity closes instead.
            if (!agentWeb.back()) {
                requireActivity().finish()
            }
        }
        binding.tvClose.setOnClickListener {
            requireActivity().finish()
        }

        binding.btnMore.setOnClickListener { view ->

            if (DownloadHelper.isFileDownloading(
                    ossUrl
                )
            ) {

                //文件下载中
                initPopWindow(false)

            } else {
                //没有下载，/已经下载
                localFile = DownloadHelper.isFileDownloaded(
                    ossUrl
                )
                // A null or empty result means no local copy is known; a path switches the first
                // item to the show-after-download label and makes it open the file.
                if (localFile.isNullOrEmpty()) {
                    //没有下载
                    initPopWindow(false)
                } else {
                    //已经下载
                    initPopWindow(true)
                }
            }
            // The window is rebuilt on every tap, so its labels match the download state at that
            // moment.
            popWindow?.showAtLocation(view, Gravity.BOTTOM, 0, 0)
        }
    }

    private fun initPopWindow(hasDownloaded: Boolean) {
        val listIcon = arrayListOf<String>()
        // Example: popOption 3 gives 3 % 2 == 1 and 3 / 2 == 1, so two items; popOption 2 gives 0
        // and 1, so only the send item, at position 0.
        if (popOption % 2 == 1) {
            listIcon.add(if (hasDownloaded) getString(R.string.download_show_after) else getString(R.string.download_to_device))
        }
        if (popOption / 2 == 1) {
            listIcon.add(getString(R.string.text_forward_pop_send))
        }

        popWindow = BottomPopWindow(
            requireActivity(), listIcon
        )

        popWindow?.listener = object : BottomPopWindow.OnItemClick {
            override fun onItemClick(pos: Int) {
                // Positions depend on which items were added. With only the send item it sits at
                // 0, which is why case 0 checks the flags before forwarding.
                when (pos) {
                    0 -> {
                        if (popOption % 2 == 1) {
                            // 下载到设备
                            if (!isDownloading) {
                                isDownloading = true
                                // For a file already saved locally, no permission is asked for,
                                // and openFile clears isDownloading again.
                                if (hasDownloaded) {
                                    openFile()
                                } else {
                                    // The grant result comes back in launcher, which either starts
                                    // the download or resets isDownloading.
                                    launcher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                }
                            }
                        } else if (popOption / 2 == 1) {
                            SelectForwardActivity.startActivity(
                                requireContext(),
                                MessageForwardHelper.createDcmFileMsg(ossUrl, title, size),
                                false
                            )//发送给朋友
                        }
                    }
                    1 -> {
                        SelectForwardActivity.startActivity(
                            requireContext(),
                            MessageForwardHelper.createDcmFileMsg(ossUrl, title, size),
                            false
                        )//发送给朋友
                    }
                }

            }
        }
    }

    private fun openFile() {
        isDownloading = false
        val intent = Intent(Intent.ACTION_VIEW)
        // The local path is turned into a URI by UnicornProvider, and the read flag below lets the
        // chosen viewer app open it.
        val contentUri =
            UnicornProvider.getUriForFile(requireContext(), File(localFile!!))
        intent.setDataAndType(
            contentUri, mimeType
        )
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        startActivity(intent)
    }

    private fun startDownload() {
        ToastUtils.showShort(getString(R.string.file_downloading))
        // The application context is captured for the toasts because the callback may run after
        // the fragment is detached, when requireContext would throw.
        val appContext = requireContext().applicationContext
        DownloadHelper.downloadOSSFile(
            requireContext(), ossUrl, { result ->
                val (code, _) = result
                // Only these three outcomes clear isDownloading; other codes fall to the empty
                // branch, leaving the flag set until a final one arrives.
                when (code) {
                    CODE_DOWNLOAD_FAILED -> {
                        ToastUtils.showShort(appContext.getString(R.string.download_failed))
                        isDownloading = false
                    }
                    CODE_SAVE_TO_MEDIA_FAILED -> {
                        ToastUtils.showShort(appContext.getString(R.string.file_download_error))
                        isDownloading = false
                    }
                    CODE_SAVE_TO_MEDIA_SUCCESS -> {
                        ToastUtils.showShort(appContext.getString(R.string.update_success))
                        isDownloading = false
                    }
                    else -> {}

                }
            },
            null,
            MediaDataType.MEDIA_TYPE_FILE,
            false
        )
    }
}
