/*
 * Plays one or more videos described by a JSON string in the launching Intent. It uses a list
 * player that can step between entries when type is 0, and a single-URL player otherwise. onCreate
 * binds the views, adds the lifecycle observer, parses the JSON into playList and index, and then
 * builds the matching player, which draws onto the shared SurfaceView through a SurfaceHolder
 * callback. D-pad keys and the seek bar share current, moveLen and isOptionProcess: position
 * reports are ignored while a seek is being set up, and a delayed processChange runnable applies
 * it. The video at url can be saved after a storage-permission request, and the screen closes when
 * the IM message with the matching uuid is revoked.
 */
package com.galdarix.haibian.ui

import android.Manifest.permission
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.Gravity
import android.view.KeyEvent
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView

import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

import com.aliyun.player.AliListPlayer
import com.aliyun.player.AliPlayer
import com.aliyun.player.AliPlayerFactory
import com.aliyun.player.IPlayer
import com.aliyun.player.bean.ErrorInfo
import com.aliyun.player.bean.InfoCode
import com.aliyun.player.nativeclass.TrackInfo
import com.aliyun.player.source.UrlSource
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.galdarix.dcmsdk.oss.DownloadHelper
import com.galdarix.dcmsdk.oss.IProgressCallback
import com.galdarix.dcmsdk.oss.MediaDataType
import com.galdarix.dcmsdk.oss.ResultCode
import com.galdarix.dcmsdk.widget.BottomPopWindow
import com.galdarix.haibian.R
import com.galdarix.haibian.ui.forward.SelectForwardActivity
import com.galdarix.haibian.ui.team.TeamBaseActivity
import com.netease.nim.uikit.business.session.helper.MessageHelper
import com.netease.nim.uikit.common.ui.widget.CircularProgressView
import com.netease.nim.uikit.common.util.IMClientUtil
import com.netease.nimlib.sdk.Observer
import com.netease.nimlib.sdk.msg.MsgServiceObserve
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum
import com.netease.nimlib.sdk.msg.model.RevokeMsgNotification

import org.json.JSONObject
import com.blankj.utilcode.constant.TimeConstants
import com.blankj.utilcode.util.TimeUtils
import java.text.SimpleDateFormat
import java.util.Locale

class PlayerActivity : TeamBaseActivity<BaseViewModel>() {

    /**
     * Only one of these two players is created, chosen by type in onCreate. The other stays null,
     * so the paired ?. calls made on both players act on the live one only.
     */
    private var aliPlayer: AliPlayer? = null
    private var aliyunListPlayer: AliListPlayer? = null
    private val playList = mutableListOf<VideoInfo>()
    /**
     * Position in playList of the entry now playing. moveToPrev and moveToNext keep it in step
     * with the list player, and reads use index % playList.size.
     */
    private var index = 0
    private lateinit var seekBar: SeekBar
    private lateinit var tvTime: TextView
    private lateinit var tvTimeTotal: TextView
    /**
     * Last playback position in ms. The list player's CurrentPosition reports set it, and so does
     * releasing the seek bar; processChange seeks relative to it.
     */
    private var current = 0L
    private lateinit var progress: ProgressBar
    /**
     * Any value other than 0 selects the single AliPlayer in onCreate.
     */
    private var type = 0 // 0 列表 1 正常
    /**
     * Milliseconds. It starts as the playlist entry's JSON time × 1000 and is replaced by the list
     * player's reported duration once that differs.
     */
    private var videoLen = 0L // 视频总长度
    /**
     * Drives the ivPlay toggle; completion and error in the list player set it to false.
     */
    private var isPlaying = true
    /**
     * Last state reported by whichever player exists, compared with IPlayer.started by the D-pad
     * centre key.
     */
    private var currentStatus = 0
    /**
     * Seek offset in ms built up by D-pad left/right presses before it is applied; processChange
     * resets it to 0.
     */
    private var moveLen = 0
    private var popWindow: BottomPopWindow? = null
    /**
     * Holds the videoUrl of the last list entry parsed, which may be empty. Downloading,
     * reattaching progress and cancelling on revoke all use it.
     */
    private var url = ""
    /**
     * Like path below, this is overwritten per entry, so the last entry's value wins; it picks the
     * media type in startDownload.
     */
    private var isOriginal = true
    private var path = ""
    /**
     * The IM message uuid from the JSON, matched against revoke notifications.
     */
    private var uuid: String = ""
    private var whetherDownload = true
    private lateinit var ivPlayCenter: ImageView
    private lateinit var ivClose: ImageView
    private lateinit var ivPlay: ImageView
    private lateinit var ivDownload: ImageView
    private lateinit var layoutSeek: RelativeLayout
    private lateinit var downloadProgress: CircularProgressView
    /**
     * Stops a second download from starting. It is set before the permission request and cleared
     * on denial, on each terminal download result, and when a resumed download reports completion.
     */
    private var isDownloading = false

    companion object {

        /**
         * whetherDownload enables saving for any value other than exactly "false", null included;
         * the flag is stored as a Boolean extra read by both player setups.
         */
        fun startPlayActivity(context: Context, jsonData: String, isSupportForward: Boolean? = false, whetherDownload: String? = "true") {
            val intent = Intent(context, PlayerActivity::class.java)
            intent.putExtra(STR_DATA, jsonData)
            intent.putExtra(STR_DATA_SUPPORT_FORWARD, isSupportForward)
            intent.putExtra(STR_DATA_DOWNLOAD, !TextUtils.equals(whetherDownload, "false"))
            context.startActivity(intent)
        }

        private const val STR_DATA = "data"
        private const val STR_DATA_SUPPORT_FORWARD = "support_forward"
        private const val STR_DATA_DOWNLOAD = "support_download"
    }

    //注册申请权限的回调
    private val launcher = registerForActivityResult(ActivityResultContracts.RequestPermission()) {
        // On grant the download proceeds; isDownloading was already set by the click that launched
        // the request.
        if (it) {
            startDownload()
        } else {
            ToastUtils.showShort(getString(R.string.tip_permission_denied_storage))
            // Cleared on denial so the download icon or menu item can retry.
            isDownloading = false
        }
    }

    override fun canSetStatusBarColor(): Boolean {
        return false
    }

    override fun initView() {

    }

    /**
     * Steps back one entry. If the list player refuses (at the first entry) or is null, it wraps
     * to the last entry by moving to its URL uid. For example, with 3 entries at index 0 the index
     * becomes 2 and the third URL is selected. initVideoTime then shows that entry's stored
     * length.
     */
    private fun moveToPrev() {
        if (playList.isEmpty()) return
        if (aliyunListPlayer?.moveToPrev() == true) {
            index -= 1
        } else {
            index = playList.size - 1
            aliyunListPlayer?.moveTo(playList[index].videoUrl)
        }

        initVideoTime()
    }

    /**
     * Mirror of moveToPrev: at the last entry, or with no list player, it wraps to index 0 and the
     * first URL.
     */
    private fun moveToNext() {
        if (playList.isEmpty()) return
        if (aliyunListPlayer?.moveToNext() == true) {
            index += 1
        } else {
            index = 0
            aliyunListPlayer?.moveTo(playList[0].videoUrl)
        }

        initVideoTime()
    }

    /**
     * Read from the Intent only in initListPlayer, so the single player never gets the long-press
     * menu.
     */
    private var isSupportForward = false

    /**
     * Builds the list player, wires its callbacks, registers every playlist URL, attaches the
     * shared surface and selects the current entry. It needs initPlayView and initVideoData to
     * have run, because it reads the lateinit views, playList and index.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun initListPlayer(traceId: String?) {
        aliyunListPlayer = AliPlayerFactory.createAliListPlayer(this).apply {
            this?.setTraceId(traceId)
        }
        // On completion it advances, wrapping to the first entry, and then shows the controls in
        // the paused state so the next tap on ivPlay starts playback.
        aliyunListPlayer?.setOnCompletionListener {
            moveToNext()
            isPlaying = false
            ivPlay.setImageResource(R.mipmap.image_video_play_little)
            ivPlayCenter.visibility = View.VISIBLE
            ivClose.visibility = View.VISIBLE
            layoutSeek.visibility = View.VISIBLE
        }
        // Errors stop the player and leave the controls visible in the paused state.
        aliyunListPlayer?.setOnErrorListener {
            aliyunListPlayer?.stop()
            isPlaying = false
            ivPlay.setImageResource(R.mipmap.image_video_play_little)
            ivPlayCenter.visibility = View.VISIBLE
            ivClose.visibility = View.VISIBLE
            layoutSeek.visibility = View.VISIBLE
        }
        // Starts playback once prepared and schedules the controls to hide 2 s later.
        aliyunListPlayer?.setOnPreparedListener {
            progress.visibility = View.GONE
            aliyunListPlayer?.start()
            hideSeekBarDelay()
        }
        aliyunListPlayer?.setOnVideoSizeChangedListener { _, _ ->

        }
        aliyunListPlayer?.setOnRenderingStartListener {

        }
        // Position reports are skipped while a D-pad or drag seek is being set up, or they would
        // overwrite the previewed seek bar position. A newly seen duration is also written back
        // into the playlist entry, so initVideoTime later shows the exact length.
        aliyunListPlayer?.setOnInfoListener { infoBean ->
            if (infoBean?.code == InfoCode.CurrentPosition && !isOptionProcess) {
                current = infoBean.extraValue
                aliyunListPlayer?.duration?.let {
                    if (it != videoLen) {
                        videoLen = it
                        tvTimeTotal.text = formatTime(videoLen)
                        playList[index % playList.size].time = videoLen
                    }
                }
                setCurrentTime(current)
            }
        }

        aliyunListPlayer?.setOnLoadingStatusListener(object : IPlayer.OnLoadingStatusListener {
            override fun onLoadingBegin() {
                progress.visibility = View.VISIBLE
            }

            override fun onLoadingEnd() {
                progress.visibility = View.GONE
            }

            override fun onLoadingProgress(p0: Int, p1: Float) {

            }

        })
        aliyunListPlayer?.setOnSeekCompleteListener {
            progress.visibility = View.GONE
        }
        aliyunListPlayer?.setOnSubtitleDisplayListener(object : IPlayer.OnSubtitleDisplayListener {
            override fun onSubtitleExtAdded(p0: Int, p1: String?) {

            }

            override fun onSubtitleHeader(p0: Int, p1: String?) {

            }

            override fun onSubtitleHide(p0: Int, p1: Long) {

            }

            override fun onSubtitleShow(p0: Int, p1: Long, p2: String?) {

            }
        })
        aliyunListPlayer?.setOnTrackChangedListener(object : IPlayer.OnTrackChangedListener {
            override fun onChangedFail(p0: TrackInfo?, p1: ErrorInfo?) {

            }

            override fun onChangedSuccess(p0: TrackInfo?) {

            }
        })
        // Feeds currentStatus, which the D-pad centre key uses to choose pause or start.
        aliyunListPlayer?.setOnStateChangedListener { newState -> currentStatus = newState }
        aliyunListPlayer?.setOnSnapShotListener { _, _, _ -> }
        aliyunListPlayer?.setPreloadCount(1)
        // Each URL doubles as its uid, which is what the moveTo calls in this class pass.
        playList.forEach {
            aliyunListPlayer?.addUrl(it.videoUrl, it.videoUrl)
        }
        val surfaceView = findViewById<SurfaceView>(R.id.surface_view)
        intent?.let {
            isSupportForward = it.getBooleanExtra(STR_DATA_SUPPORT_FORWARD, false)
            whetherDownload = it.getBooleanExtra(STR_DATA_DOWNLOAD, true)
        }
        ivDownload.visibility = if (!whetherDownload) View.GONE else View.VISIBLE
        if (isSupportForward) { // 可以转发
            // The menu opens only when the message to forward has status success. Returning false
            // otherwise leaves the long press unconsumed.
            surfaceView.setOnLongClickListener { v ->
                var isShow = false
                if (MessageHelper.getInstance().forwardMsg?.status == MsgStatusEnum.success) {
                    if (popWindow == null) {
                        initPopWindow()
                    }
                    popWindow?.showAtLocation(v, Gravity.BOTTOM, 0, 0)
                    isShow = true
                }
                isShow
            }
        }
        surfaceView.holder.addCallback(object : SurfaceHolder.Callback {
            override fun surfaceCreated(holder: SurfaceHolder) {
                aliyunListPlayer?.setSurface(holder.surface)
            }

            override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
                aliyunListPlayer?.surfaceChanged()
            }

            override fun surfaceDestroyed(holder: SurfaceHolder) {
                aliyunListPlayer?.setSurface(null)
            }
        })
        aliyunListPlayer?.setMaxAccurateSeekDelta(2000)
        // An empty playlist leaves the player with nothing selected.
        if (playList.isNotEmpty()) {
            aliyunListPlayer?.moveTo(playList[index % playList.size].videoUrl)
        }
        // A tap hides visible controls, unless a seek is being set up; on hidden controls it shows
        // them and restarts the 2 s hide timer.
        surfaceView.setOnClickListener {
            changeSeekBarNow(layoutSeek.visibility == View.VISIBLE)
        }
    }

    /**
     * Posts only seekBarHide. processChange goes through handler instead, so each removeCallbacks
     * must target the matching one.
     */
    private var seekBarHandler: Handler? = null
    /**
     * True while a D-pad seek or a seek bar drag is in progress; position reports and control
     * hiding both wait on it.
     */
    private var isOptionProcess = false


    /**
     * Item 0 saves to the device through the same isDownloading guard and permission request as
     * the download icon. Item 1 opens forwarding for the message held by MessageHelper.
     */
    private fun initPopWindow() {
        popWindow = BottomPopWindow(this, mutableListOf(getString(R.string.save_to_device), getString(R.string.text_forward_pop_send)))
        popWindow?.listener = object : BottomPopWindow.OnItemClick {
            override fun onItemClick(index: Int) {
                when (index) {
                    0 -> {
                        if (!isDownloading) {
                            isDownloading = true
                            launcher.launch(permission.WRITE_EXTERNAL_STORAGE)
                        }
                    }
                    1 -> SelectForwardActivity.startActivity(this@PlayerActivity, MessageHelper.getInstance().forwardMsg)
                }
            }
        }
    }

    /**
     * Sets up the single-URL player on the entry at index % size, or an empty URI when the list is
     * empty. Autoplay and prepare start playback, and the prepared callback also calls start.
     */
    private fun initPlayer(traceId: String?) {
        aliPlayer = AliPlayerFactory.createAliPlayer(this).apply {
            this?.setTraceId(traceId)
        }
        whetherDownload = intent?.getBooleanExtra(STR_DATA_DOWNLOAD, true) ?: true
        if (!whetherDownload) {
            ivDownload.visibility = View.GONE
        }
        aliPlayer?.setOnErrorListener { errorInfo ->
            errorInfo?.let {
                it.code
                it.msg
                aliPlayer?.stop()
            }
        }
        aliPlayer?.setOnPreparedListener {
            progress.visibility = View.GONE
            aliPlayer?.start()
        }
        aliPlayer?.setOnStateChangedListener { newState ->
            currentStatus = newState
        }
        // Completion only stops this player; the controls are left as they are, unlike in the list
        // player.
        aliPlayer?.setOnCompletionListener {
            //结束播放
            aliPlayer?.stop()
        }
        aliPlayer?.setOnInfoListener { infoBean ->
            infoBean?.let {
                it.code
                it.extraMsg
                it.extraValue
            }
        }
        aliPlayer?.setOnLoadingStatusListener(object : IPlayer.OnLoadingStatusListener {
            override fun onLoadingBegin() {
                progress.visibility = View.VISIBLE
            }

            override fun onLoadingEnd() {
                progress.visibility = View.GONE
            }

            override fun onLoadingProgress(p0: Int, p1: Float) {
            }

        })
        val source = UrlSource()
        source.uri = if (playList.isNotEmpty()) playList[index % playList.size].videoUrl else ""
        aliPlayer?.setDataSource(source)
        findViewById<SurfaceView>(R.id.surface_view).holder.addCallback(object : SurfaceHolder.Callback {
            override fun surfaceCreated(holder: SurfaceHolder) {
                aliPlayer?.setSurface(holder.surface)
            }

            override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
                aliPlayer?.surfaceChanged()
            }

            override fun surfaceDestroyed(holder: SurfaceHolder) {
                aliPlayer?.setSurface(null)
            }
        })
        aliPlayer?.setAutoPlay(true)
        aliPlayer?.prepare()
    }

    /**
     * Expects int "type", int "index" and an array "list", plus an optional "uuid". Each list
     * entry has "time" in seconds, "videoUrl", "isOriginal" and "path". An empty string returns
     * early, leaving type 0 and an empty list; missing required keys make JSONObject throw.
     * Example: list [{time:12,videoUrl:"a"},{time:30,path:"p"}] gives entries (12000,"a") and
     * (30000,"p"), and url ends empty.
     */
    private fun initVideoData(jsonData: String) {
        if (jsonData.isEmpty()) return
        val jsonObject = JSONObject(jsonData)
        type = jsonObject.getInt("type")
        index = jsonObject.getInt("index")
        uuid = jsonObject.optString("uuid")
        val jsonArray = jsonObject.getJSONArray("list")
        for (i in 0 until jsonArray.length()) {
            val time = jsonArray.getJSONObject(i).optInt("time")
            val url = jsonArray.getJSONObject(i).optString("videoUrl")
            isOriginal = jsonArray.getJSONObject(i).optBoolean("isOriginal")
            path = jsonArray.getJSONObject(i).optString("path")
            this.url = url
            // An entry without videoUrl falls back to its path.
            if (TextUtils.isEmpty(url)) {
                playList.add(VideoInfo(time.toLong() * 1000, path))
            } else {
                playList.add(VideoInfo(time.toLong() * 1000, url))
            }
        }
        // Download works only on the last entry's videoUrl, so the icon is hidden when that is
        // empty.
        if (TextUtils.isEmpty(url)) {
            ivDownload.visibility = View.GONE
        }
        initVideoTime()
        // If a download of this url is already running, its progress is reattached to the ring and
        // new downloads stay blocked until it finishes.
        if (DownloadHelper.isFileDownloading(url)) {
            isDownloading = true
            DownloadHelper.addProgressCallback(url, object : IProgressCallback {
                override fun onProgress(currentSize: Long, totalSize: Long) {
                    // Completion is detected as currentSize == totalSize, which resets the ring;
                    // otherwise it shows a percentage, e.g. 5 of 20 → 25.
                    if (currentSize == totalSize) {
                        downloadProgress.setProgress(0)
                        isDownloading = false
                    } else {
                        downloadProgress.setProgress((currentSize * 100 / totalSize).toInt())
                    }
                }
            })
        }
    }

    /**
     * The seek bar works in whole seconds. For example, videoLen 125000 gives max 125, and current
     * 61500 gives progress 61 and the label "01:01".
     */
    private fun setCurrentTime(current: Long) {
        seekBar.max = (videoLen / 1000).toInt()
        seekBar.progress = (current / 1000).toInt()
        tvTime.text = formatTime(current)
    }

    /**
     * Takes the length from the playlist entry, which is the JSON time × 1000 or a duration the
     * list player reported earlier.
     */
    private fun initVideoTime() {
        if (playList.isEmpty()) return
        videoLen = playList[index % playList.size].time
        tvTimeTotal.text = formatTime(videoLen)
    }

    /**
     * Applies the offset built up by D-pad presses relative to current, clamped at 0, and only for
     * the list player. For any other type it just clears the seek state. Clearing isOptionProcess
     * lets position reports update the seek bar again.
     */
    private val processChange = Runnable {
        if (type == 0) {
            progress.visibility = View.VISIBLE
            aliyunListPlayer?.seekTo((current + moveLen).coerceAtLeast(0))
        }
        isOptionProcess = false
        moveLen = 0
    }

    /**
     * Left and right cancel any pending processChange and grow moveLen by getStep, so held or
     * repeated presses combine into one seek. The seek bar shows the target as a preview until the
     * key is released.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        when (keyCode) {
            KeyEvent.KEYCODE_DPAD_LEFT -> {
                isOptionProcess = true
                handler.removeCallbacks(processChange)
                // getStep uses |moveLen|, so backward presses speed up the same way as forward
                // ones.
                moveLen -= getStep(moveLen)
                setCurrentTime((current + moveLen).coerceAtLeast(0))
                return true
            }
            KeyEvent.KEYCODE_DPAD_RIGHT -> {
                isOptionProcess = true
                handler.removeCallbacks(processChange)
                moveLen += getStep(moveLen)
                // Only the preview is capped at videoLen here.
                setCurrentTime((current + moveLen).coerceAtLeast(0).coerceAtMost(videoLen))
                return true
            }
            // Down moves to the next entry and up to the previous one; both wrap around.
            KeyEvent.KEYCODE_DPAD_DOWN -> {
                moveToNext()
                return true
            }
            KeyEvent.KEYCODE_DPAD_UP -> {
                moveToPrev()
                return true
            }
            // Toggles on the reported player state rather than isPlaying, and leaves ivPlay's icon
            // unchanged.
            KeyEvent.KEYCODE_DPAD_CENTER -> {
                if (type == 0) {
                    if (currentStatus == IPlayer.started) {
                        aliyunListPlayer?.pause()
                    } else {
                        aliyunListPlayer?.start()
                    }
                } else {
                    if (currentStatus == IPlayer.started) {
                        aliPlayer?.pause()
                    } else {
                        aliPlayer?.start()
                    }
                }
                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Step in ms equals the current offset's whole seconds, kept within 1–90 s, so the offset
     * roughly doubles per press. From 0: 1000, 2000, 4000 … 64000, 128000; after that it grows by
     * 90000 per press.
     */
    private fun getStep(cur: Int): Int {
        return (kotlin.math.abs(cur) / 1000).coerceAtLeast(1).coerceAtMost(90) * 1000
    }

    /**
     * Releasing left or right schedules the seek 800 ms later; a new press within that window
     * cancels it and keeps adding to moveLen. Up and down are consumed with no action on release.
     */
    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        when (keyCode) {
            KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_LEFT -> {
                // 快进有暂停等待
                handler.postDelayed(processChange, 800)
            }
            KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_DPAD_DOWN -> {

            }
            else -> {
                return super.onKeyUp(keyCode, event)
            }
        }
        return true
    }

    override fun observeViewModel() {
    }

    /**
     * Views are bound before initVideoData, which writes to ivDownload and tvTimeTotal. The data
     * is parsed before a player is built, because type, index and playList decide which player is
     * built and what it plays. initObserver's ON_CREATE branch registers the revoke observer, and
     * its ON_DESTROY branch releases the player built here.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_player)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        initPlayView()
        //注册生命周期回调
        initObserver()
        initVideoData(intent?.getStringExtra(STR_DATA) ?: "")
        if (type == 0) {
            initListPlayer("")
        } else {
            initPlayer("")
        }
    }

    /**
     * Binds every lateinit view and sets up the click and seek handlers; anything touching those
     * views must run after it.
     */
    private fun initPlayView() {
        seekBarHandler = Handler(Looper.getMainLooper())
        progress = findViewById(R.id.progress)
        seekBar = findViewById(R.id.seekbar)
        tvTime = findViewById(R.id.tv_time)
        tvTimeTotal = findViewById(R.id.tv_time_total)
        ivClose = findViewById(R.id.iv_close)
        ivPlay = findViewById(R.id.iv_play)
        layoutSeek = findViewById(R.id.layout_seek)
        ivPlayCenter = findViewById(R.id.iv_play_center)
        ivDownload = findViewById(R.id.iv_download)
        downloadProgress = findViewById(R.id.download_progress)
        // If the seek bar sits at its maximum, the list player is rewound to 0 before starting.
        // Calling start on both players is harmless because one of them is null.
        ivPlayCenter.setOnClickListener {
            if (seekBar.progress == seekBar.max) {
                seekBar.progress = 0
                aliyunListPlayer?.seekTo(0)
            }
            aliyunListPlayer?.start()
            aliPlayer?.start()
            ivPlayCenter.visibility = View.GONE
            ivPlay.setImageResource(R.mipmap.image_video_stop_little)
        }

        // Guarded by isDownloading; the permission launcher's callback either starts the download
        // or clears the flag.
        ivDownload.setOnClickListener { v -> //检查应用是否获取了存储权限
            if (!isDownloading) {
                isDownloading = true
                launcher.launch(permission.WRITE_EXTERNAL_STORAGE)
            }
        }
        ivClose.setOnClickListener {
            finish()
        }
        // Toggles on isPlaying, switching the icon and the centre play button to match. Resuming
        // from the end rewinds the list player first.
        ivPlay.setOnClickListener {
            if (isPlaying) {
                aliyunListPlayer?.pause()
                aliPlayer?.pause()
                ivPlay.setImageResource(R.mipmap.image_video_play_little)
                ivPlayCenter.visibility = View.VISIBLE
                isPlaying = false
            } else {
                if (seekBar.progress == seekBar.max) {
                    seekBar.progress = 0
                    aliyunListPlayer?.seekTo(0)
                }
                aliyunListPlayer?.start()
                aliPlayer?.start()
                ivPlayCenter.visibility = View.GONE
                ivPlay.setImageResource(R.mipmap.image_video_stop_little)
                isPlaying = true
            }
        }
        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
            }

            // Dragging stops position reports from moving the thumb and cancels any pending D-pad
            // seek.
            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                isOptionProcess = true
                handler.removeCallbacks(processChange)
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                isOptionProcess = false
                // The released thumb position in seconds becomes an accurate seek in ms.
                aliyunListPlayer?.seekTo(seekBar!!.progress * 1000L, IPlayer.SeekMode.Accurate)
                current = seekBar!!.progress * 1000L
                hideSeekBarDelay()
                // Also posts processChange, which seeks again by current + moveLen; moveLen is 0
                // here, so this stays at the released position.
                handler.postDelayed(processChange, 800)
            }

        })
    }

    /**
     * Pauses both players on ON_PAUSE. ON_DESTROY releases them and unregisters the revoke
     * observer that ON_CREATE registered.
     */
    private fun initObserver() {
        lifecycle.addObserver(object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                when (event) {
                    Lifecycle.Event.ON_RESUME -> {
                        LogUtils.e("onResume被调用了")
                    }
                    Lifecycle.Event.ON_PAUSE -> {
                        aliPlayer?.pause()
                        aliyunListPlayer?.pause()
                        LogUtils.e("onPause被调用了")
                    }
                    Lifecycle.Event.ON_CREATE -> {
                        registerRevokeObserver(true)
                    }
                    Lifecycle.Event.ON_DESTROY -> {
                        aliPlayer?.release()
                        aliyunListPlayer?.release()
                        registerRevokeObserver(false)
                        LogUtils.e("onDestroy被调用了")
                    }
                    else -> {
                    }
                }
            }
        })
    }

    /**
     * Repeated calls can queue several hides; changeSeekBarNow removes all of them once it
     * actually hides.
     */
    private fun hideSeekBarDelay() {
        seekBarHandler?.postDelayed(seekBarHide, 2000)
    }

    private val seekBarHide = Runnable {
        changeSeekBarNow(true)
    }

    /**
     * Hiding is refused while a seek is being set up; in that case the controls are shown and the
     * hide is retried 2 s later. layoutSeek becomes INVISIBLE rather than GONE, so its space in
     * the layout is kept.
     */
    private fun changeSeekBarNow(isHide: Boolean) {
        if (isHide && !isOptionProcess) {
            ivClose.visibility = View.GONE
            layoutSeek.visibility = View.INVISIBLE
            seekBarHandler?.removeCallbacks(seekBarHide)
        } else {
            ivClose.visibility = View.VISIBLE
            layoutSeek.visibility = View.VISIBLE
            hideSeekBarDelay()
        }
    }

    /**
     * Downloads url with a result callback and a progress callback; the lambda destructures its
     * argument's first component as the result code. Failure, save failure and save success each
     * reset the ring and clear isDownloading; other codes are ignored. Progress is a percentage,
     * e.g. 3 of 12 → 25.
     */
    private fun startDownload() {
        ToastUtils.showShort(getString(R.string.text_start_download))
        DownloadHelper.downloadOSSFile(this, url, { (resultCode) ->
            when (resultCode) {
                ResultCode.CODE_DOWNLOAD_FAILED -> {
                    ToastUtils.showShort(getString(R.string.text_operate_failed))
                    downloadProgress.setProgress(0)
                    isDownloading = false
                }
                ResultCode.CODE_SAVE_TO_MEDIA_FAILED -> {
                    ToastUtils.showShort(getString(R.string.text_save_failed))
                    downloadProgress.setProgress(0)
                    isDownloading = false
                }
                ResultCode.CODE_SAVE_TO_MEDIA_SUCCESS -> {
                    ToastUtils.showShort(getString(R.string.update_success))
                    downloadProgress.setProgress(0)
                    isDownloading = false
                }
                else -> {}
            }
        }, object : IProgressCallback {
            override fun onProgress(currentSize: Long, totalSize: Long) {
                downloadProgress.setProgress((currentSize * 100 / totalSize).toInt())
            }
        }, if (isOriginal) MediaDataType.MEDIA_TYPE_VIDEO else MediaDataType.MEDIA_TYPE_VIDEO_RESIZE)
    }


    /**
     * On a revoke whose message uuid equals this screen's uuid, it cancels the download of url and
     * closes the screen.
     */
    private val revokeMessageObserver =
        Observer { revokeNotification: RevokeMsgNotification? ->
            revokeNotification?.run {
                if (TextUtils.equals(message.uuid, uuid)) {
                    DownloadHelper.cancelDownload(url)
                    ToastUtils.showShort("消息已被撤回")
                    finish()
                }
            }
        }

    /**
     * 撤回消息监听
     */
    private fun registerRevokeObserver(register: Boolean) {
        // register true adds the observer and false removes it; the lifecycle observer pairs these
        // on ON_CREATE and ON_DESTROY.
        IMClientUtil.getService(MsgServiceObserve::class.java)
            .observeRevokeMessage(revokeMessageObserver, register)
    }
}

val format = SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA)

/**
 * Turns milliseconds into "mm:ss", or "h:mm:ss" when at least an hour. The hour is not
 * zero-padded. Each unit is the whole span in that unit, and minutes and seconds are taken modulo
 * 60. Example: 3725000 → hours 1, minutes 62 % 60 = 2, seconds 3725 % 60 = 5 → "1:02:05"; 65000 →
 * "01:05".
 */
fun formatTime(time: Long): String {
    val hours = TimeUtils.getTimeSpan(time, 0, TimeConstants.HOUR)
    val minutes = TimeUtils.getTimeSpan(time, 0, TimeConstants.MIN) % 60

    val seconds = TimeUtils.getTimeSpan(time, 0, TimeConstants.SEC) % 60
    val minFinal = if (minutes < 10) "0$minutes" else minutes
    val secondFinal = if (seconds < 10) "0$seconds" else seconds
    return StringBuilder().apply {
        if (hours > 0) {
            append(hours).append(':')
        }
        append(minFinal).append(':')
        append(secondFinal)
    }.toString()
}
