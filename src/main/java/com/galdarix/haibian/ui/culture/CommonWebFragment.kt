/*
 * Hosts a web page in an AgentWeb view. The page's behaviour comes from its url, a title and a tab
 * flag read from the fragment arguments, and query substrings in that url decide which title-bar
 * controls show. Scripts reach AndroidInterface under the name "android". Through jsListener they
 * can rebuild the native title bar, request a code, or open the Flutter live screen. Web client
 * callbacks feed back into the toolbar. File picking runs from permission to picker and back to
 * the stored filePathCallback. toLivePage hands the saved user info and token to the cached
 * Flutter engine over a MethodChannel and handles the calls Flutter sends back.
 */
package com.galdarix.haibian.ui.culture

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.net.http.SslError
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.webkit.SslErrorHandler
import android.webkit.ValueCallback
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.widget.LinearLayout

import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider

import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.ToastUtils
import com.elvishew.xlog.XLog
import com.galdarix.dcmsdk.data.model.ShareBean
import com.galdarix.dcmsdk.data.model.WebHeadLeftBean
import com.galdarix.dcmsdk.data.model.WebHeadRightBean
import com.galdarix.dcmsdk.util.GlideUtils
import com.galdarix.haibian.R
import com.galdarix.haibian.databinding.FragmentCommonWebBinding
import com.galdarix.haibian.ui.BaseFragment
import com.galdarix.haibian.ui.DCMApplication
import com.galdarix.haibian.ui.IMViewModelFactory
import com.galdarix.haibian.ui.addressbook.AddressBookViewModel
import com.galdarix.haibian.ui.forward.MessageForwardHelper
import com.galdarix.haibian.ui.forward.SelectForwardActivity
import com.galdarix.haibian.ui.main.MainActivity
import com.galdarix.haibian.widget.SharePopWindow
import com.galdarix.haibian.widget.WebMenuPopupWindow
import com.jeremyliao.liveeventbus.LiveEventBus
import com.just.agentweb.AgentWeb
import com.just.agentweb.AgentWebConfig
import com.just.agentweb.WebChromeClient
import com.just.agentweb.WebViewClient
import com.netease.nim.uikit.api.NimUIKit
import com.tencent.mmkv.MMKV

import io.flutter.embedding.android.FlutterActivity
import io.flutter.embedding.android.FlutterActivityLaunchConfigs
import io.flutter.plugin.common.MethodChannel

/**
 * 通用web页面
 *
 * url决定页面展示
 */
class CommonWebFragment : BaseFragment<AddressBookViewModel>() {

    /**
     * Assigned in inflateView; every later step touches it, so inflateView has to run before
     * viewCreated.
     */
    lateinit var binding: FragmentCommonWebBinding

    //web实例
    lateinit var agentWeb: AgentWeb

    //web按钮回调实体类
    private lateinit var androidInterface: AndroidInterface

    //是否是tab页面
    private var isTabShow = false

    //用户头像与昵称,传给Flutter
    private var userHead = ""
    /**
     * Filled by the userInfo observer in viewCreated; both stay empty strings until it fires, so
     * an early toLivePage sends empty name and head values.
     */
    private var userName = ""


    /**
     * After viewCreated this may carry the appended showInTabbar flag; the share popup and
     * onProgressChanged read this augmented value.
     */
    private lateinit var url: String //页面url
    /**
     * Can be replaced by setWebview, by onReceivedTitle (only while empty) or by the share
     * default, so its value at share time depends on which ran last.
     */
    private lateinit var title: String //页面标题

    /**
     * Either this substring or navigationRouter1 hides the title bar; matching is a plain contains
     * on the whole url.
     */
    private val navigationRouter = "dismissNavBar=ture"

    private val navigationRouter1 = "dismissNavBar=true"

    /**
     * A url containing this substring hides the share button from the start.
     */
    private val allowShareRouter = "allowShare=false"

    /**
     * Besides hiding the back button, this flag switches which button onProgressChanged toggles
     * when a page finishes loading.
     */
    private val dismissLeftBackBtn = "dismissLeftBackBtn=true"

    /**
     * Appended to the url only when isTabShow is true, so the page can tell it is running inside a
     * tab.
     */
    private val showInTabbar = "isShowInTabbar=true"

    /**
     * Created lazily on the first tap of the overflow button. setWebview resets it to null each
     * time it installs a new overflow list, so a menu built from an older list is not reused.
     */
    private var menuPopWindow: WebMenuPopupWindow? = null

    /**
     * Holds the WebView chooser callback between onShowFileChooser and the activity results. Each
     * result path answers it once and clears it, which lets the page open another chooser.
     */
    private var filePathCallback: ValueCallback<Array<Uri>>? = null

    //文件选择请求结果
    private val registerChooseImage =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // Registered at field initialization because result launchers must exist before the
            // fragment starts. On RESULT_OK, multiple picks come from clipData, one uri per item.
            // A non-null dataString then replaces that array with one uri. Any other result code
            // answers the WebView with null.
            if (it.resultCode == Activity.RESULT_OK) {
                if (it == null) return@registerForActivityResult
                var results: Array<Uri>? = null
                val data = it.data
                if (data != null) {
                    val dataString = data.dataString
                    val clipData = data.clipData
                    if (clipData != null) {
                        results = Array(clipData.itemCount) { i ->
                            clipData.getItemAt(i).uri
                        }
                    }
                    // When both are present the single dataString wins. Example: clipData holds 2
                    // items and dataString is set, so results ends as a one-element array.
                    if (dataString != null) results = arrayOf(Uri.parse(dataString))
                }
                // results stays null when the intent had no data, which the WebView takes as no
                // file chosen.
                filePathCallback!!.onReceiveValue(results)
                filePathCallback = null
            } else {
                filePathCallback!!.onReceiveValue(null)
                filePathCallback = null
            }


        }

    //获取写入储存权限请求结果
    private val registerStoragePermission =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) {
            // Granted: opens a content picker for any MIME type, whose result arrives in
            // registerChooseImage. Denied: shows a toast and answers null, so the page's chooser
            // is not left waiting.
            if (it == true) {
                val intent = Intent(Intent.ACTION_GET_CONTENT)
                intent.type = "*/*"
                registerChooseImage.launch(intent)
            } else {
                toastMessage(getString(R.string.tip_permission_denied_storage))
                filePathCallback?.onReceiveValue(null)
                filePathCallback = null
            }

        }

    /**
     * Creates the binding that every other method reads.
     */
    override fun inflateView(): View {
        binding = FragmentCommonWebBinding.inflate(layoutInflater)
        return binding.root
    }

    /**
     * The order matters. The view model is built first because jsListener and the user-info
     * request use it. The url is augmented before the visibility checks read it. Listeners are set
     * before AgentWeb loads, and androidInterface must exist before onResume calls it.
     */
    override fun viewCreated(view: View) {
        viewModel = ViewModelProvider(
            this,
            IMViewModelFactory(requireContext())
        ).get(AddressBookViewModel::class.java)
        // newInstance always stores true here; other callers that omit the key get false.
        isTabShow = arguments?.getBoolean("isTabShow", false) ?: false
        url = arguments?.getString("url") ?: ""

        // Example: "page" becomes "page?isShowInTabbar=true", and "page?x=1" becomes
        // "page?x=1&isShowInTabbar=true".
        if (isTabShow) {
            val splitChar = if (url.contains("?")) {
                "&"
            } else {
                "?"
            }
            url = "$url${splitChar}$showInTabbar"
        }
        XLog.e("url:$url")
        title = arguments?.getString("title") ?: ""

        //判断title状态
        binding.rlTitle.visibility =
            if (url.contains(navigationRouter) || url.contains(navigationRouter1)) {
                View.GONE
            } else {
                View.VISIBLE
            }

        binding.tvShare.visibility =
            if (url.contains(allowShareRouter)) {
                View.GONE
            } else {
                View.VISIBLE
            }
        // The back arrow shows only outside a tab and without the dismiss flag; onProgressChanged
        // may change this later.
        binding.tvBack.visibility = if (!isTabShow && !url.contains(dismissLeftBackBtn)) {
            View.VISIBLE
        } else {
            View.GONE
        }

        binding.tvTitle.text = title
        // Installs the title-bar listeners and leaves share unclickable until onPageFinished
        // enables it.
        onClick()
        // Builds the web view into flWeb with a progress bar. The chrome and view clients are
        // property initializers, so they already exist here.
        agentWeb = AgentWeb.with(this)
            .setAgentWebParent(binding.flWeb, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
            .useDefaultIndicator() // 使用默认进度条
            .setWebChromeClient(webChromeClient)
            .setWebViewClient(webViewClient)
            .createAgentWeb()
            .ready()
            .get()
        //清除缓存
        AgentWebConfig.clearDiskCache(requireContext())
        // The disk and web caches are cleared on every creation, so the page is always fetched
        // fresh.
        agentWeb.clearWebCache()
        val webSettings = agentWeb.agentWebSettings.webSettings
        //设置自定义UA
        val ua = webSettings.userAgentString
        // Appends a fixed suffix directly to the existing user agent, and the page sees it on
        // every request.
        webSettings.userAgentString = "${ua}Android-1.0.7.1"
        agentWeb.urlLoader.loadUrl(url)
        WebView.setWebContentsDebuggingEnabled(false)


        //创建js回调实例
        androidInterface = AndroidInterface(this, agentWeb, jsListener)
        // Page scripts call AndroidInterface under the name "android".
        agentWeb.jsInterfaceHolder.addJavaObject("android", androidInterface)
        //键盘高度变化时传给H5
        KeyboardUtils.registerSoftInputChangedListener(requireActivity()) {
            androidInterface.onKeyboardChanged(it)
        }

        // Shows the offline banner right away when there is currently no network.
        binding.llDisconnect.isVisible =
            NetworkUtils.getNetworkType() == NetworkUtils.NetworkType.NETWORK_NO

        // A true event hides the banner and reloads the current page; false only shows the banner.
        LiveEventBus.get<Boolean>("net_state_change")
            .observe(this) {
                if (it) {
                    binding.llDisconnect.isVisible = false
                    agentWeb.urlLoader.reload()
                } else {
                    binding.llDisconnect.isVisible = true
                }
            }

        // Uses the IM account stored in MMKV, falling back to NimUIKit.getAccount() when that
        // value is missing or empty.
        val userImId = MMKV.defaultMMKV().getString("user_im_accid", "")
        viewModel?.getUserInfo(if (userImId.isNullOrEmpty()) NimUIKit.getAccount() else userImId)
        // Null name or head fields become empty strings, which toLivePage then sends as-is.
        viewModel?.userInfo?.observe(this) {
            it?.let {
                userHead = it.headImg ?: ""
                userName = it.name ?: ""
            }
        }
    }

    /**
     * setWebview may replace tvBack's listener later; the close and share listeners set here stay.
     */
    fun onClick() {
        binding.tvBack.setOnClickListener { onNavBackClick() }
        binding.tvClose.setOnClickListener { requireActivity().finish() }
        binding.tvShare.setOnClickListener {
            // A default share title is stored permanently once used, so later onReceivedTitle
            // calls no longer change it.
            if (title.isEmpty()) {
                title = getString(R.string.haier_share)
            }
            SharePopWindow(
                requireActivity(),
                ShareBean(0, url, title, url, "", 1)
            ).showAtLocation(binding.root, Gravity.BOTTOM, 0, 0)
        }
        //禁止点击
        binding.tvShare.isClickable = false
    }

    /**
     * 导航页面返回按钮
     */
    private fun onNavBackClick() {
        // When agentWeb.back() does not step back in history, the host activity is finished,
        // except in MainActivity where nothing happens.
        if (!agentWeb.back()) {
            //如果不在mainActivity中网页则关闭webActivity
            if (requireActivity() !is MainActivity) {
                requireActivity().finish()
            }
        }
    }


    /**
     * js监听器
     */
    private val jsListener = object : OnJsListener {
        /**
         * H5传值给原生设置导航栏
         *
         * @param title     h5正在呈现的页面的title 用于原生加载标题
         * @param left      返回键与文本
         * @param right     页面右上角按钮元素相关属性
         * @param timeStamp 时间戳, 回调时原样传回H5
         */
        override fun setWebview(
            title: String?, left: WebHeadLeftBean?,
            right: WebHeadRightBean?, timeStamp: String?
        ) {
            //关闭分享功能
            binding.tvShare.visibility = View.GONE
            //标题
            if (title != null) {
                // Stored as well as shown, so a later share uses the page-supplied title.
                this@CommonWebFragment.title = title
                binding.tvTitle.text = title
            }

            //顶部返回
            if (left != null) {
                // An empty btnName keeps the current label; only the text and listener are
                // changed.
                if (!TextUtils.isEmpty(left.btnName)) {
                    binding.tvBack.text = left.btnName
                }
                // Replaces the listener set in onClick. Only the exact string "true" in callBack
                // routes the tap to the page with the key and timestamp; anything else does a
                // native back.
                binding.tvBack.setOnClickListener {
                    if (TextUtils.equals(left.callBack, "true")) {
                        androidInterface.onLeftClick(left.key, timeStamp)
                    } else {
                        onNavBackClick()
                    }
                }
            }

            //按钮
            if (right != null) {
                // A null btns leaves the right-hand buttons exactly as they were.
                val btns = right.btns
                if (btns != null) {
                    // 0 hides both slots, 1 and 2 fill the slots directly, and more than 2 turns
                    // slot one into an overflow trigger. Taps report the button's index in btns as
                    // a string.
                    when (btns.size) {
                        0 -> {
                            binding.flRight1.visibility = View.GONE
                            binding.flRight2.visibility = View.GONE
                        }
                        1 -> {
                            val item = btns[0]
                            binding.flRight1.visibility = View.VISIBLE
                            binding.flRight2.visibility = View.GONE
                            // An empty btnIcon shows the text label; otherwise Glide loads the
                            // icon and the text is hidden.
                            if (TextUtils.isEmpty(item.btnIcon)) {
                                binding.ivRight1.visibility = View.GONE
                                binding.tvRight1.visibility = View.VISIBLE
                                binding.tvRight1.text = item.btnName
                                if (right.btnColor.isNullOrEmpty()) {
                                    // With no btnColor the label uses the default dark color.
                                    binding.tvRight1.setTextColor(Color.parseColor("#1F2227"))
                                } else {
                                    // An unparsable btnColor throws inside runCatching and falls
                                    // back to the same default color.
                                    binding.tvRight1.setTextColor(runCatching { Color.parseColor(right.btnColor) }.getOrDefault(Color.parseColor("#1F2227")))
                                }
                            } else {//加载图片
                                binding.ivRight1.visibility = View.VISIBLE
                                binding.tvRight1.visibility = View.GONE
                                GlideUtils.loadImage(requireContext(), item.btnIcon, binding.ivRight1)
                            }
                            binding.flRight1.setOnClickListener {
                                // Reports index "0", the position of the only button.
                                androidInterface.onRightClick(right.key, timeStamp, "0")
                            }
                        }
                        // Same rendering as the single case, with the second button in flRight2
                        // reporting index "1".
                        2 -> {
                            val firstButton = btns[0]
                            binding.flRight1.visibility = View.VISIBLE
                            if (TextUtils.isEmpty(firstButton.btnIcon)) {
                                binding.ivRight1.visibility = View.GONE
                                binding.tvRight1.visibility = View.VISIBLE
                                binding.tvRight1.text = firstButton.btnName
                                if (right.btnColor.isNullOrEmpty()) {
                                    binding.tvRight1.setTextColor(Color.parseColor("#1F2227"))
                                } else {
                                    binding.tvRight1.setTextColor(runCatching { Color.parseColor(right.btnColor) }.getOrDefault(Color.parseColor("#1F2227")))
                                }
                            } else {
                                binding.ivRight1.visibility = View.VISIBLE
                                binding.tvRight1.visibility = View.GONE
                                GlideUtils.loadImage(requireContext(), firstButton.btnIcon, binding.ivRight1)
                            }
                            binding.flRight1.setOnClickListener {
                                androidInterface.onRightClick(right.key, timeStamp, "0")
                            }

                            val secondButton = btns[1]
                            binding.flRight2.visibility = View.VISIBLE
                            if (TextUtils.isEmpty(secondButton.btnIcon)) {
                                binding.ivRight2.visibility = View.GONE
                                binding.tvRight2.visibility = View.VISIBLE
                                binding.tvRight2.text = secondButton.btnName
                                if (right.btnColor.isNullOrEmpty()) {
                                    binding.tvRight2.setTextColor(Color.parseColor("#1F2227"))
                                } else {
                                    binding.tvRight2.setTextColor(runCatching { Color.parseColor(right.btnColor) }.getOrDefault(Color.parseColor("#1F2227")))
                                }
                            } else {
                                binding.ivRight2.visibility = View.VISIBLE
                                binding.tvRight2.visibility = View.GONE
                                GlideUtils.loadImage(
                                    requireContext(),
                                    secondButton.btnIcon,
                                    binding.ivRight2
                                )
                            }
                            binding.flRight2.setOnClickListener {
                                androidInterface.onRightClick(right.key, timeStamp, "1")
                            }
                        }
                        else -> {
                            // Slot one shows btns[0] and slot two is hidden; the remaining buttons
                            // go into the popup menu.
                            binding.flRight1.visibility = View.VISIBLE
                            binding.flRight2.visibility = View.GONE
                            // Holds at most nine items after the first. Example: 12 buttons give
                            // indices 1 to 9, and indices 10 and 11 are never shown. With 4
                            // buttons it holds indices 1 to 3.
                            val tempList = if (btns.size >= 10) btns.subList(
                                1,
                                10
                            ) else btns.subList(1, btns.size)
                            if (TextUtils.isEmpty(btns[0].btnIcon)) {
                                binding.ivRight1.visibility = View.GONE
                                binding.tvRight1.visibility = View.VISIBLE
                                binding.tvRight1.text = btns[0].btnName
                                if (right.btnColor.isNullOrEmpty()) {
                                    binding.tvRight1.setTextColor(Color.parseColor("#1F2227"))
                                } else {
                                    binding.tvRight1.setTextColor(runCatching { Color.parseColor(right.btnColor) }.getOrDefault(Color.parseColor("#1F2227")))
                                }
                            } else {//加载图片
                                binding.ivRight1.visibility = View.VISIBLE
                                binding.tvRight1.visibility = View.GONE
                                GlideUtils.loadImage(
                                    requireContext(),
                                    btns[0].btnIcon,
                                    binding.ivRight1
                                )
                            }
                            // Drops any menu built from an earlier button list so the next tap
                            // rebuilds it from this tempList.
                            menuPopWindow = null
                            binding.flRight1.setOnClickListener {
                                //多于两个按钮,点击后显示popWindow逻辑
                                if (menuPopWindow == null) {
                                    // Built once per setWebview call using the tempList and colors
                                    // captured then; later taps reuse it.
                                    menuPopWindow = WebMenuPopupWindow(
                                        requireContext(),
                                        tempList.toMutableList(),
                                        right.bgColor,
                                        right.btnColor
                                    )
                                    menuPopWindow?.listener = object :
                                        WebMenuPopupWindow.OnMenuClickListener {
                                        override fun onItemClick(position: Int) {
                                            // Adds 1 because tempList starts at btns[1]. Example:
                                            // menu position 0 reports "1", matching the button's
                                            // index in btns.
                                            androidInterface.onRightClick(
                                                right.key,
                                                timeStamp,
                                                "${position + 1}"
                                            )
                                        }
                                    }
                                }
                                menuPopWindow?.showAsDropDown(binding.flRight1)
                            }
                        }
                    }
                }
            }
        }

        /**
         * 获取code并回传给H5
         */
        override fun getCookie(key: String?, timeStamp: String?, appId: String?) {
            // Drops the observers left by earlier calls, so only this call's key and timestamp are
            // answered.
            viewModel?.code?.removeObservers(this@CommonWebFragment)
            viewModel?.getCode(appId)
            viewModel?.code?.observe(this@CommonWebFragment) {
                // A null code answers with an empty code and status "1"; otherwise the code is
                // sent with status "0".
                if (it == null) {
                    androidInterface.getCodeBack(key, timeStamp, "", "1")
                } else {
                    androidInterface.getCodeBack(key, timeStamp, it.code, "0")
                }

            }
        }

        /**
         * 跳转直播页面
         */
        override fun toLive(type: Int?, route: String?, id: Int?) {
            // type is not used; only the route and id are passed on.
            toLivePage(route, id)
        }
    }

    /**
     * 页面可见时通知H5
     */
    override fun onResume() {
        super.onResume()
        // Tells the page it is visible again after returning from another screen or the
        // background.
        androidInterface.notifyVisiable(true)

    }

    /**
     * 页面不可见时通知H5
     */
    override fun onPause() {
        // Notifies the page before super.onPause runs.
        androidInterface.notifyVisiable(false)
        super.onPause()
    }

    /**
     * apk system webview 回调
     */
    private val webChromeClient: WebChromeClient = object : WebChromeClient() {
        // Fills the stored title only when arguments and setWebview left it empty. tvTitle is not
        // updated, so this value surfaces only in sharing.
        override fun onReceivedTitle(view: WebView?, title: String?) {
            super.onReceivedTitle(view, title)
            if (this@CommonWebFragment.title.isEmpty()) {
                this@CommonWebFragment.title = title ?: ""
            }
        }

        // Runs only at full progress. Normal pages show the close button once there is history;
        // tab pages or pages with the dismiss flag show the back arrow only when canGoBack is
        // true. Example: on the first tab page, back stays hidden.
        override fun onProgressChanged(view: WebView?, newProgress: Int) {
            if (view != null) {
                if (newProgress == 100) {
                    if (!isTabShow && !url.contains(dismissLeftBackBtn)) {
                        binding.tvClose.isVisible = view.canGoBack()
                    } else {
                        binding.tvBack.isVisible = view.canGoBack()
                    }
                }
            }
            super.onProgressChanged(view, newProgress)
        }

        override fun onShowFileChooser(
            webView: WebView?,
            filePathCallback: ValueCallback<Array<Uri>>?,
            fileChooserParams: FileChooserParams?
        ): Boolean {
            // Kept until registerChooseImage or the permission denial answers it.
            this@CommonWebFragment.filePathCallback = filePathCallback
            openPic()
            // Returning true tells the WebView the app owns the callback and will answer it.
            return true
        }
    }

    /**
     * H5 回调
     */
    private val webViewClient = object :
        WebViewClient() {
        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            if (view != null) {
                // Only on a page with no history: a synthetic tap at the top-left corner is posted
                // to run after the view is laid out.
                if (!view.canGoBack()) {
                    //模拟WebView触屏
                    view.post { simulateTouchEvent(view, 0F, 0F) }
                }
            }
            super.onPageStarted(view, url, favicon)
        }

        // Makes share clickable, since onClick disabled it until the first page finishes.
        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            //允许点击
            binding.tvShare.isClickable = true
            XLog.e("onPageFinished:${url}")
        }

        override fun onReceivedError(
            view: WebView?,
            request: WebResourceRequest?,
            error: WebResourceError?
        ) {
            // All four error callbacks route to onWebError and log the details.
            onWebError(view)
            XLog.e("error433:${error}")
        }

        override fun onReceivedError(
            view: WebView?,
            errorCode: Int,
            description: String?,
            failingUrl: String?
        ) {
            onWebError(view)
            XLog.e("error443:${description}")
        }

        override fun onReceivedHttpError(
            view: WebView?,
            request: WebResourceRequest?,
            errorResponse: WebResourceResponse?
        ) {
            onWebError(view)
            XLog.e("error452:${errorResponse}")
        }

        override fun onReceivedSslError(
            view: WebView?,
            handler: SslErrorHandler?,
            error: SslError?
        ) {
            onWebError(view)
            XLog.e("error461:${error}")
        }
    }

    /**
     * 加载错误
     *
     * @param view web view
     */
    private fun onWebError(view: WebView?) {

    }

    /**
     * The permission result continues in registerStoragePermission, which opens the picker.
     */
    private fun openPic() {
        registerStoragePermission.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }


    /**
     * Sends a down event at (x, y) and then an up event, both timestamps shifted 1000 ms later, so
     * the view receives one complete tap.
     */
    private fun simulateTouchEvent(webView: View, x: Float, y: Float) {
        val downEvent = android.view.MotionEvent.obtain(
            android.os.SystemClock.uptimeMillis(),
            android.os.SystemClock.uptimeMillis() + 100,
            android.view.MotionEvent.ACTION_DOWN,
            x,
            y,
            0
        )
        webView.dispatchTouchEvent(downEvent)
        val upEvent = android.view.MotionEvent.obtain(
            downEvent.downTime + 1000,
            downEvent.eventTime + 1000,
            android.view.MotionEvent.ACTION_UP,
            x,
            y,
            0
        )
        webView.dispatchTouchEvent(upEvent)
    }

    companion object {

        /**
         * Always marks the fragment as a tab page. The title is stored only when non-empty,
         * otherwise viewCreated reads "".
         */
        fun newInstance(url: String?, title: String? = ""): CommonWebFragment {
            val fragment = CommonWebFragment()
            val bundle = Bundle()
            bundle.putString("url", url)
            bundle.putBoolean("isTabShow", true)
            if (!title.isNullOrEmpty()) {
                bundle.putString("title", title)
            }
            fragment.arguments = bundle
            return fragment
        }
    }


    /**
     * 跳转Flutter直播页面
     */
    private fun toLivePage(route: String? = "/live", liveId: Int? = 0) {
        // Collects the values sent to Flutter: the stored token, the enterprise id (0 when absent)
        // as text, and the current name and head.
        val headers = mutableMapOf<String, String>()
        headers["hToken"] = MMKV.defaultMMKV().decodeString("user_token") ?: ""
        headers["id"] = MMKV.defaultMMKV().getInt("id_enterprise", 0).toString()
        headers["name"] = userName
        headers["headImg"] = userHead
        // A null route leaves the route key out of the map entirely.
        route?.let { headers["route"] = it }
        // A liveId of 0 leaves the liveId key out.
        if (liveId != 0) {
            headers["liveId"] = liveId.toString()
        }
        headers["version"] = "release"

        // Opens the activity on the engine cached under "flutter_id" with a transparent
        // background, before the channel sends init.
        startActivity(
            FlutterActivity.withCachedEngine("flutter_id")
                .backgroundMode(FlutterActivityLaunchConfigs.BackgroundMode.transparent)
                .build(requireActivity())
        )
        // Channel setup runs only when the application is a DCMApplication; otherwise the Flutter
        // screen opens without receiving init.
        if (context?.applicationContext is DCMApplication) {
            val flutterEngine =
                (requireActivity().applicationContext as DCMApplication).flutterEngine
            val channel =
                MethodChannel(flutterEngine.dartExecutor.binaryMessenger, "com.haibian_flutter.module")
            // Sends the collected headers as the init arguments.
            channel.invokeMethod("init", headers)
            // Each call adds another observer, and on a kick-out event it resends the same headers
            // under reLogin.
            LiveEventBus.get<Boolean>("user_kick_out")
                .observe(this) {
                    channel.invokeMethod("reLogin", headers)
                }

            // Handles calls from Flutter. Setting a handler replaces any earlier one for this
            // channel name. "logout" posts a user_quit event. "liveShare" builds a live message
            // and opens the forward picker.
            channel.setMethodCallHandler { call, result ->
                when (call.method) {
                    "logout" -> {
                        LiveEventBus.get<Boolean>("user_quit")
                            .post(true)
                    }
                    "liveShare" -> {
                        val id = call.argument<Int>("id")
                        val title = call.argument<String>("title")
                        val livestreamStatus = call.argument<Int>("livestreamStatus")
                        val description = call.argument<String>("description")
                        val extraClicks = call.argument<Int>("extraClicks")
                        val clicks = call.argument<Int>("clicks")
                        val cover = call.argument<String>("cover")
                        val liveUrl = call.argument<String>("liveUrl")
                        val host = call.argument<String>("host")
                        // id is the only required argument; the other values may be null when
                        // passed to createLiveMsg.
                        if (id == null) {
                            ToastUtils.showShort(R.string.param_error)
                            return@setMethodCallHandler
                        }
                        // Clicks are summed with nulls treated as 0. Example: clicks 120 and
                        // extraClicks 30 give 150.
                        SelectForwardActivity.startActivity(
                            requireContext(),
                            MessageForwardHelper.createLiveMsg(
                                title,
                                description,
                                livestreamStatus,
                                cover,
                                id,
                                (clicks ?: 0) + (extraClicks ?: 0),
                                liveUrl,
                                host
                            ),
                            false
                        )
                    }
                }
            }
        }
    }
}
