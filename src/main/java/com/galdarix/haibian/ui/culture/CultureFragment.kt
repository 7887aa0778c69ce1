/*
 * Shows a web page in an AgentWeb view and links its JavaScript to native code, including opening
 * a cached Flutter live-stream screen. viewCreated builds the web view and loads url. It registers
 * a JavaScript object named "android" whose listener answers code requests through the view model
 * and opens the live page. It also reads the current enterprise name on a background coroutine and
 * follows network state. The WebViewClient callbacks write the shared flag isPageSuccess, and
 * onResume reads it to choose between telling the page it is visible and loading it again.
 * toLivePage hands user data to Flutter over a method channel and handles the share and logout
 * calls that come back.
 */
package com.galdarix.haibian.ui.culture

import android.net.http.SslError
import android.view.View
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.widget.LinearLayout

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.ToastUtils
import com.galdarix.dcmsdk.data.db.IMInfoDatabase
import com.galdarix.haibian.R
import com.galdarix.haibian.databinding.FragmentCultureBinding
import com.galdarix.haibian.ui.BaseFragment
import com.galdarix.haibian.ui.DCMApplication
import com.galdarix.haibian.ui.IMViewModelFactory
import com.galdarix.haibian.ui.addressbook.AddressBookViewModel
import com.galdarix.haibian.ui.forward.MessageForwardHelper
import com.galdarix.haibian.ui.forward.SelectForwardActivity
import com.jeremyliao.liveeventbus.LiveEventBus
import com.just.agentweb.AgentWeb
import com.just.agentweb.WebViewClient
import com.netease.nim.uikit.api.NimUIKit
import com.tencent.mmkv.MMKV

import io.flutter.embedding.android.FlutterActivity
import io.flutter.embedding.android.FlutterActivityLaunchConfigs
import io.flutter.plugin.common.MethodChannel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The url constructor parameter is the page loaded at start, on reconnect and on resume after a
 * failed load.
 */
class CultureFragment(private val url: String = "https://portal.example/wapPlatForm.html") :
    BaseFragment<AddressBookViewModel>() {

    lateinit var binding: FragmentCultureBinding
    private lateinit var agentWeb: AgentWeb
    /**
     * Three states: null means the current load has not been judged yet, true means it finished
     * with no error callback, and false means an error callback ran.
     */
    private var isPageSuccess: Boolean? = null
    /**
     * Skips the reload or visibility check on the first onResume, because viewCreated has just
     * started the first load.
     */
    private var isFirstLoad = true
    /**
     * userHead and userName stay empty until the userInfo observer fills them, so toLivePage
     * called before then sends empty strings.
     */
    private var userHead = ""
    private var userName = ""


    override fun inflateView(): View {
        binding = FragmentCultureBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun viewCreated(view: View) {
        //初始化viewmodel
        val factory = IMViewModelFactory(requireContext())
        // viewModel is nullable on the base class, so every use below goes through ?. and does
        // nothing if it is unset.
        viewModel = ViewModelProvider(this, factory).get(AddressBookViewModel::class.java)


        agentWeb = AgentWeb.with(this)//传入Fragment
            .setAgentWebParent(binding.flWeb, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))//传入AgentWeb的父控件。
            .useDefaultIndicator()// 使用默认进度条
            .setWebViewClient(webViewClient)
            .createAgentWeb()
            .ready()
            .get()
            .apply {
                agentWebSettings.webSettings.apply {//获取WebSettings
                    // Replaces the whole default user agent with this fixed string instead of
                    // appending to it.
                    userAgentString = "Android-1.0.7.1"
                }
            }

        agentWeb.urlLoader.loadUrl(url)
        val onJsListener = object : OnJsListener {
            override fun getCookie(
                key: String?,
                timeStamp: String?,
                appId: String?
            ) {
                viewModel?.getCode(appId)
                // Clears observers left by earlier getCookie calls, so each code result fires
                // getCodeBack once and not once per past request.
                viewModel?.code?.removeObservers(this@CultureFragment)
                viewModel?.code?.observe(this@CultureFragment, Observer {
                    if (it == null) {
                        // A null result answers the page with an empty code and status "1", and a
                        // real code goes back with status "0".
                        androidInterface.getCodeBack(key, timeStamp, "", "1")
                    } else {
                        androidInterface.getCodeBack(key, timeStamp, it.code, "0")
                    }
                })
            }

            override fun toLive(type: Int?, route: String?, id: Int?) {
                toLivePage(route, id)
            }
        }
        // onResume and onPause use this lateinit property, so they depend on viewCreated having
        // run first.
        androidInterface =
            AndroidInterface(this, agentWeb, onJsListener)
        agentWeb.jsInterfaceHolder.addJavaObject("android", androidInterface)

        val dbContext = requireContext().applicationContext
        // The database reads run on Dispatchers.IO, and only the title update switches back to
        // Main.
        MainScope().launch(Dispatchers.IO) {
            // Takes lastCompanyId from the first stored user row, or 0 when there are no rows. A
            // missing enterprise ends the coroutine and leaves the title unchanged.
            val userId = IMInfoDatabase.getDatabase(dbContext).userDao().getUserInfo().let {
                if (it.isNotEmpty()) {
                    it[0].lastCompanyId
                } else {
                    0
                }
            }
            val entityName =
                IMInfoDatabase.getDatabase(dbContext).enterpriseDao().getEnterpriseById(userId) ?: return@launch
            withContext(Dispatchers.Main) {
                binding.tvTitle.text = entityName.ename
            }
        }


        //网络断开
        binding.llDisconnect.visibility =
            if (NetworkUtils.getNetworkType() == NetworkUtils.NetworkType.NETWORK_NO)
                View.VISIBLE
            else View.GONE

        // The banner visibility set just above covers the state at creation, and this observer
        // keeps it current. A true event hides the banner and reloads the page.
        LiveEventBus.get<Boolean>("net_state_change").observe(
            this
        ) {
            if (it) {
                binding.llDisconnect.visibility = View.GONE
                agentWeb.urlLoader.reload()
            } else {
                binding.llDisconnect.visibility = View.VISIBLE
            }
        }

        // Falls back to the NIM UIKit account when the stored accid is null or empty.
        var accid = MMKV.defaultMMKV().getString("user_im_accid", "")
        if (accid.isNullOrEmpty()) {
            accid = NimUIKit.getAccount()
        }
        viewModel?.getUserInfo(accid)
        viewModel?.userInfo?.observe(this, Observer {
            // A null user info is ignored, so the last known head image and name are kept.
            if (it == null) {
                return@Observer
            }
            userHead = it.headImg ?: ""
            userName = it.name ?: ""
        })
    }


    override fun onResume() {
        super.onResume()
        // For example, after a failed load isPageSuccess is false. Returning sets it to null and
        // loads again, and onPageFinished then turns null into true unless an error callback sets
        // false first.
        if (!isFirstLoad) {
            if (isPageSuccess == true) {
                androidInterface.notifyVisiable(true)
            } else {
                //只在加载失败时重新加载，不做重复无效请求
                isPageSuccess = null
                agentWeb.urlLoader.loadUrl(url)
            }
        }
        isFirstLoad = false
    }

    override fun onPause() {
        // The page is told it is hidden before the base onPause runs.
        androidInterface.notifyVisiable(false)
        super.onPause()
    }



    private lateinit var androidInterface: AndroidInterface

    private val webViewClient = object : WebViewClient() {
        // The flag becomes isPageSuccess != false, so null turns into true, true stays true, and a
        // false from an earlier error callback stays false.
        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            //第一次进入onPageFinished为true
            isPageSuccess = isPageSuccess != false
        }

        // Each of these error callbacks marks the load as failed, and onPageFinished never clears
        // that, so only onResume resets it.
        override fun onReceivedError(
            view: WebView?,
            request: WebResourceRequest?,
            error: WebResourceError?
        ) {
            isPageSuccess = false
        }

        override fun onReceivedError(
            view: WebView?,
            errorCode: Int,
            description: String?,
            failingUrl: String?
        ) {
            isPageSuccess = false
        }

        override fun onReceivedHttpError(
            view: WebView?,
            request: WebResourceRequest?,
            errorResponse: WebResourceResponse?
        ) {
            isPageSuccess = false
        }

        override fun onReceivedSslError(
            view: WebView?,
            handler: SslErrorHandler?,
            error: SslError?
        ) {
            isPageSuccess = false
        }
    }

    /**
     * Collects the token, enterprise id, user name and head image into the argument map for the
     * Flutter module's "init" call. A missing token is sent as an empty string.
     */
    private fun toLivePage(router: String? = "/live", liveId: Int? = 0) {
        var key = MMKV.defaultMMKV().decodeString("user_token")
        if (key.isNullOrEmpty()) {
            key = ""
        }
        val map = mutableMapOf<String, String>()
        map["hToken"] = key
        map["id"] = MMKV.defaultMMKV().getInt("id_enterprise", 0).toString()
        map["name"] = userName
        map["headImg"] = userHead
        if (router != null) {
            map["route"] = router
        }
        // A liveId of 0 leaves the key out, and for example 5 adds "5".
        if (liveId != 0 || liveId == null) {
            map["liveId"] = liveId.toString()
        }
        map["version"] = "release"

        // withCachedEngine needs an engine already stored in FlutterEngineCache under
        // "flutter_id". The transparent background shows the activity below it while Flutter
        // draws.
        startActivity(FlutterActivity
            .withCachedEngine("flutter_id")
            .backgroundMode(FlutterActivityLaunchConfigs.BackgroundMode.transparent)
            .build(requireActivity()))
        // The channel is opened only when the application is DCMApplication, because it uses that
        // class's flutterEngine messenger.
        if (getContext()?.applicationContext is DCMApplication) {
            val mAppContext = requireActivity().applicationContext as DCMApplication
            mAppContext.flutterEngine.let { value ->
                MethodChannel(
                    value.dartExecutor.binaryMessenger, "com.haibian_flutter.module"
                ).apply {
                    invokeMethod("init", map)
                    //监听退出通知
                    LiveEventBus.get<Boolean>("user_kick_out")
                        .observe(this@CultureFragment) {
                            invokeMethod(
                                "reLogin", map
                            )
                        }
                    // Setting a handler on a channel name replaces any handler set on that name
                    // before.
                    setMethodCallHandler { call, _ ->
                        when (call.method) {
                            "liveShare" -> {
                                val id = call.argument<Int>("id")
                                val title = call.argument<String>("title")
                                val livestreamStatus = call.argument<Int>("livestreamStatus")
                                val description = call.argument<String>("description")
                                val extraClicks = call.argument<Int>("extraClicks")
                                val likes = call.argument<Int>("clicks")
                                val cover = call.argument<String>("cover")
                                val liveUrl = call.argument<String>("liveUrl")
                                val host = call.argument<String>("host")

                                // Adds clicks to extraClicks and counts nulls as 0, so for example
                                // 120 and 30 give 150.
                                val hotNumber = (likes ?: 0) + (extraClicks ?: 0)

                                // Without an id no live message can be built, so an error toast is
                                // shown and nothing is forwarded.
                                if (id == null) {
                                    ToastUtils.showShort(R.string.param_error)
                                    return@setMethodCallHandler
                                }

                                // Opens the forward picker with a live message built from the
                                // Flutter arguments.
                                SelectForwardActivity.startActivity(
                                    requireContext(), MessageForwardHelper.createLiveMsg(
                                        title,
                                        description,
                                        livestreamStatus,
                                        cover,
                                        id,
                                        hotNumber,
                                        liveUrl,
                                        host
                                    ), false
                                )
                            }
                            "logout" -> {
                                // Logout from Flutter is passed on as a user_quit event for other
                                // screens to handle.
                                LiveEventBus.get<Boolean>("user_quit").post(true)
                            }
                            else -> {
                            }
                        }
                    }
                }
            }
        }
    }
}
