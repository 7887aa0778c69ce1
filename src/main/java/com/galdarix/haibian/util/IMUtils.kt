/*
 * Wraps NetEase NIM client setup, login, logout and status queries. initIM gives DemoCache the
 * context, initializes the client with the account and token stored in MMKV, and installs a custom
 * push content provider. initInMainProcess does nothing outside the main process. Inside it, it
 * registers vendor push hooks, a mixed push handler, UIKit, session customisation and the
 * notification setting. login passes the raw response code to its callback whether or not login
 * succeeded.
 */
package com.galdarix.haibian.util

import android.app.Application
import android.content.Context
import android.text.TextUtils
import com.elvishew.xlog.XLog
import com.galdarix.haibian.nimusage.DemoCache
import com.galdarix.haibian.nimusage.DemoMixPushMessageHandler
import com.galdarix.haibian.nimusage.DemoPushContentProvider
import com.galdarix.haibian.nimusage.config.NimSDKOptionConfig
import com.galdarix.haibian.nimusage.config.UserPreferences
import com.galdarix.haibian.nimusage.manager.NIMInitManager
import com.galdarix.haibian.nimusage.session.SessionHelper
import com.heytap.msp.push.HeytapPushManager
import com.huawei.hms.support.common.ActivityMgr
import com.netease.nim.uikit.api.NimUIKit
import com.netease.nim.uikit.api.UIKitOptions
import com.netease.nim.uikit.common.util.IMClientUtil
import com.netease.nimlib.sdk.RequestCallbackWrapper
import com.netease.nimlib.sdk.ResponseCode
import com.netease.nimlib.sdk.StatusCode
import com.netease.nimlib.sdk.auth.AuthService
import com.netease.nimlib.sdk.auth.LoginInfo
import com.netease.nimlib.sdk.mixpush.NIMPushClient
import com.netease.nimlib.sdk.util.NIMUtil
import com.tencent.mmkv.MMKV

class IMUtils {

    companion object {
        private val instance: IMUtils? = null
        fun getInstance(): IMUtils {
            return instance ?: IMUtils()
        }
    }

    /**
     * 不做任何逻辑操作,可直接调用
     */
    fun initIM(context: Context) {
        DemoCache.setContext(context)
        // SDK初始化
        IMClientUtil.init(context, getLoginInfo(), NimSDKOptionConfig.getSDKOptions(context))

        // 通知类消息自定义通知展示
        NimUIKit.setCustomPushContentProvider(DemoPushContentProvider())
    }


    /**
     * 只能在主进程初始化
     */
    fun initInMainProcess(context: Context) {
        if (NIMUtil.isMainProcess(context)) {
            // 注册华为push内部回调
            ActivityMgr.INST.init(context as Application)
            //注册oppo
            HeytapPushManager.init(context, true)
            // 注册自定义推送消息处理
            NIMPushClient.registerMixPushMessageHandler(DemoMixPushMessageHandler())
            // 初始化UIKit模块
            val nimUIKitOptions = UIKitOptions()
            // UIKit caches go in an "app" subdirectory of the SDK cache directory.
            nimUIKitOptions.appCacheDir = (NimSDKOptionConfig.getAppCacheDir(context) + "/" + "app")
            NimUIKit.init(context, nimUIKitOptions)

            // IM 会话窗口的定制初始化。
            SessionHelper.init()

            // 初始化消息提醒配置
            IMClientUtil.toggleNotification(UserPreferences.getNotificationToggle())

            NIMInitManager.getInstance().init(true)
        }
    }

    /**
     * Asynchronous: doNext runs later from the SDK callback, not before login returns.
     */
    fun login(
        account: String?, token: String?,
        doNext: (code: Int) -> Unit
    ) {

        IMClientUtil.getService(AuthService::class.java)
            .login(LoginInfo(account, token)).setCallback(object :
                RequestCallbackWrapper<LoginInfo?>() {
                override fun onResult(code: Int, result: LoginInfo?, exception: Throwable?) {
                    // RES_SUCCESS is the success code; anything else is only logged.
                    if (code == ResponseCode.RES_SUCCESS) {
                        XLog.e("登录成功")
                    } else {
                        XLog.e("登录失败：$code")
                    }
                    // Runs after both branches, so callers must check the code themselves.
                    doNext(code)
                }
            })

    }

    /**
     * DemoCache is cleared before NimUIKit logs out, so it is already empty even if that later
     * call throws.
     */
    fun logout() {
        DemoCache.clear()
        NimUIKit.logout()
    }

    fun getStatusCode(): StatusCode {
        return IMClientUtil.getStatus()
    }

    /**
     * Missing MMKV entries become empty strings, so the client always gets a non-null LoginInfo;
     * DemoCache is given the account only when one is stored.
     */
    private fun getLoginInfo(): LoginInfo {
        var account = MMKV.defaultMMKV().decodeString("user_im_accid") ?: ""
        var token = MMKV.defaultMMKV().decodeString("user_im_token") ?: ""
        if (!TextUtils.isEmpty(account)) {
            DemoCache.setAccount(account)
        }
        return LoginInfo(account, token)
    }
}
