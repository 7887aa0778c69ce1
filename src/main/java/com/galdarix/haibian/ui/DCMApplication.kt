/*
 * Sets up the app process. At construction it installs static refresh header and footer factories.
 * In onCreate it then wires the network and QR-code callbacks, MMKV storage, logging, a cached
 * Flutter engine, crash reporting, the instant-messaging SDK, a foreground/background listener,
 * analytics and routing, in that fixed order. The Flutter engine is kept both in a field and in
 * FlutterEngineCache.
 */
package com.galdarix.haibian.ui

import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.Uri

import androidx.fragment.app.FragmentActivity

import com.alibaba.android.arouter.launcher.ARouter
import com.elvishew.xlog.LogConfiguration
import com.elvishew.xlog.LogLevel
import com.elvishew.xlog.XLog
import com.elvishew.xlog.printer.AndroidPrinter
import com.elvishew.xlog.printer.Printer
import com.elvishew.xlog.printer.file.FilePrinter
import com.elvishew.xlog.printer.file.backup.FileSizeBackupStrategy2
import com.elvishew.xlog.printer.file.clean.FileLastModifiedCleanStrategy
import com.elvishew.xlog.printer.file.naming.DateFileNameGenerator
import com.elvishew.xlog.printer.file.writer.Writer
import com.galdarix.analysissdk.AnalysisDataAPI
import com.galdarix.dcmsdk.http.RetrofitManager
import com.galdarix.dcmsdk.util.MMKVConfig
import com.galdarix.dcmsdk.util.QRCodeUtil
import com.galdarix.haibian.R
import com.galdarix.haibian.util.AppFrontBackHelper
import com.galdarix.haibian.util.ARouterRegister
import com.galdarix.haibian.util.IMUtils
import com.galdarix.haibian.ui.culture.CommonWebViewActivity
import com.galdarix.haibian.ui.login.ConfirmLoginActivity
import com.galdarix.haibian.ui.main.ScanResultActivity
import com.jeremyliao.liveeventbus.LiveEventBus
import com.netease.nim.uikit.common.badger.Badger
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.MaterialHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.tencent.bugly.crashreport.CrashReport
import com.tencent.mmkv.MMKV

import io.flutter.embedding.engine.FlutterEngine
import io.flutter.embedding.engine.FlutterEngineCache
import io.flutter.embedding.engine.dart.DartExecutor

import java.io.File
import java.io.FileOutputStream

class DCMApplication : Application() {

    /**
     * Runs at construction, before onCreate. The creators are static, so each SmartRefreshLayout
     * built later gets a MaterialHeader in the blue and white theme and a ClassicsFooter unless it
     * sets its own.
     */
    init {
        //设置全局的Header构建器
        SmartRefreshLayout.setDefaultRefreshHeaderCreator { context, layout ->
            // 全局设置（优先级最低）
            layout.setPrimaryColorsId(R.color.color_blue_0888ff, R.color.white) //全局设置主题颜色
            MaterialHeader(context)
        }
        //设置全局的Footer构建器
        SmartRefreshLayout.setDefaultRefreshFooterCreator { context, _ ->
            //指定为经典Footer，默认是 BallPulseFooter
            ClassicsFooter(context)
        }
    }

    override fun onCreate() {
        super.onCreate()
        // 初始化模块参数
        initModuleProvider()
        // 组件数据迁移
        MMKV.initialize(this)
        MMKVConfig.importData(this)
        initXLog()
        // 初始化fluter
        initFlutter()

        // 配置渠道
        val strategy = CrashReport.UserStrategy(this)
        strategy.appChannel = "myChannel"
        strategy.appVersion = "1.0.7.1"
        strategy.appPackageName = "com.galdarix.haibian"
        // 初始化Bugly
        val isDebug = false
        // The strategy attaches the channel, app version and package name set above to crash
        // reports, and isDebug false keeps Bugly out of debug mode.
        CrashReport.initCrashReport(
            this,
            "YOUR_BUGLY_APP_ID",
            isDebug,
            strategy
        )
        // 初始化网易云信SDK
        IMUtils.getInstance().initIM(this)
        IMUtils.getInstance().initInMainProcess(this)
        // On each return to the foreground the app badge is reset to 0 and false is posted on the
        // app_background event key. Going to the background posts true, so subscribers can track
        // app state by that key.
        AppFrontBackHelper().register(
            this,
            object : AppFrontBackHelper.OnAppStatusListener {
                override fun onFront() {
                    Badger.updateBadgerCount(0)
                    LiveEventBus.get<Boolean>("app_background").post(false)
                }

                override fun onBack() {
                    LiveEventBus.get<Boolean>("app_background").post(true)
                }
            })
        // 北极星初始化配置
        AnalysisDataAPI.init(this)
        // 初始化Arouter
        ARouterRegister.registerRoutes()
        ARouter.init(this)
    }

    private fun initModuleProvider() {
        // Supplies the referer and user agent values RetrofitManager reads through its
        // InfoProvider, and both return the same fixed string.
        RetrofitManager.mInfoProvider = object : RetrofitManager.InfoProvider {
            override fun getRefer() = "Android-1.0.7.1"
            override fun getUserAgent() = "Android-1.0.7.1"
        }
        // These are the callbacks QRCodeUtil uses to act on a decoded result. They show it in
        // ScanResultActivity, open it in the in-app web view, hand a URI to whichever app handles
        // ACTION_VIEW, or open login confirmation.
        QRCodeUtil.mProvider = object : QRCodeUtil.DecodeActionProvider {
            override fun showDefaultView(context: Context, resultStr: String?) {
                ScanResultActivity.startActivity(context, resultStr)
            }

            override fun showCommentWebView(context: Context, url: String, title: String) {
                CommonWebViewActivity.start(context, url, title)
            }

            override fun openDefaultView(context: Context, uri: Uri) {
                val intent = Intent(Intent.ACTION_VIEW, uri)
                context.startActivity(intent)
            }

            // The context must be a FragmentActivity, because it is cast to one to play the
            // search_in enter animation, and any other context throws ClassCastException.
            override fun confirmLogin(context: Context, requestId: String) {
                val intent = ConfirmLoginActivity.getIntent(context, requestId)
                context.startActivity(intent)
                (context as FragmentActivity).overridePendingTransition(R.anim.search_in, 0)
            }

        }
    }

    override fun onTerminate() {
        super.onTerminate()
        ARouter.getInstance().destroy()
    }


    /**
     * Set once in initFlutter during onCreate, and reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var flutterEngine: FlutterEngine

    /**
     * Starts the engine at the default Dart entrypoint at launch and caches it under the key
     * flutter_id, so Flutter screens can attach to the running engine by that key instead of
     * starting a new one.
     */
    private fun initFlutter() {
        // 初始化 FlutterEngine
        flutterEngine = FlutterEngine(this)

        // 启动 FlutterEngine
        flutterEngine.dartExecutor.executeDartEntrypoint(DartExecutor.DartEntrypoint.createDefault())

        // 缓存 FlutterEngine
        FlutterEngineCache.getInstance().put("flutter_id", flutterEngine)
    }

    private fun initXLog() {
        // Logs below INFO are dropped, and each entry carries the DCM tag, thread info, a 4-frame
        // stack trace and a border.
        val config = LogConfiguration.Builder()
            .logLevel(LogLevel.INFO)
            .tag("DCM")
            .enableThreadInfo()
            .enableStackTrace(4)
            .enableBorder()
            .build()
        val androidPrinter = AndroidPrinter(true)
        // Files roll over at 1024 * 1024 bytes (1 MiB) with one backup kept, and 30 * 60 * 1000 *
        // 60 = 108,000,000 ms means files untouched for 30 hours are cleaned. The writer below
        // ignores the folder and the file passed to open and always appends to dcm.txt in the
        // external files directory.
        val filePrinter = FilePrinter
            .Builder(filesDir.absolutePath) // 指定保存日志文件的路径
            .fileNameGenerator(DateFileNameGenerator()) // 指定日志文件名生成器，默认为 ChangelessFileNameGenerator("log")
            .backupStrategy(FileSizeBackupStrategy2(1024 * 1024, 1)) //备份策略
            .cleanStrategy(FileLastModifiedCleanStrategy(30 * 60 * 1000 * 60)) //清理策略
            .writer(object : Writer() {

                val fileName = "dcm.txt"
                // Null means closed. Open creates the stream in append mode only if none exists,
                // and close resets it to null so a later open reopens the file.
                var out: FileOutputStream? = null

                override fun isOpened(): Boolean {
                    return out != null
                }

                override fun getOpenedFile(): File {
                    return File(getExternalFilesDir(null), "dcm.txt")
                }

                override fun getOpenedFileName(): String? {
                    return fileName
                }

                override fun close(): Boolean {
                    if (out != null) {
                        out!!.close()
                    }
                    out = null
                    return true
                }

                override fun appendLog(log: String?) {
                    // Null lines, and lines arriving while the stream is closed, are dropped
                    // silently.
                    if (log != null && out != null) {
                        out!!.write(log.toByteArray())
                    }
                }

                override fun open(file: File?): Boolean {
                    if (out == null) {
                        out =
                            FileOutputStream(File(getExternalFilesDir(null), "dcm.txt"), true) // 追加内容
                    }
                    return true
                }
            })
            .build()
        // Both printers receive every entry that passes the INFO level, one writing to logcat and
        // the other to the file writer.
        XLog.init(
            config,
            *arrayOf<Printer>(
                androidPrinter,  // 使用默认的 android 打印机打印到控制台
                filePrinter
            ) // 使用上面的 FilePrinter 打印到文件，
        )
    }
}
