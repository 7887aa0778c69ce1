package com.galdarix.haibian.ui.culture

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.os.Looper
import android.provider.MediaStore
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.galdarix.dcmsdk.TestServer
import com.galdarix.dcmsdk.oss.OSSClientBuilder
import com.galdarix.haibian.R
import com.galdarix.haibian.ui.file.TestMediaStore
import com.galdarix.haibian.ui.file.TestStore
import com.galdarix.haibian.wxapi.WXEntryActivity
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.netease.nim.uikit.common.media.imagepicker.ui.ChooseAlbumActivity
import com.netease.nim.uikit.common.media.model.GLImage
import com.qiyukf.unicorn.ysfkit.uikit.provider.UnicornProvider
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mmkv.MMKV
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.util.DataSource
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.InetAddress

/**
 * A page served on localhost opens in the common web screen; each call the page makes on the
 * "android" bridge reaches its handler and its answer comes back to the page as a script call.
 */
@RunWith(RobolectricTestRunner::class)
class CommonWebBridgeTest {
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Holds a single queued response, PAGE, added in openPage. Each test therefore fetches the
     * page at most once.
     */
    private val site = MockWebServer()
    private lateinit var act: CommonWebViewActivity
    private lateinit var web: WebView

    @Before
    fun openPage() {
        TestServer.signIn("13800000001")
        site.enqueue(MockResponse().setBody(PAGE))
        // Port 0 lets the system choose a free port, and site.url builds addresses with whichever
        // port was chosen.
        site.start(InetAddress.getByName("127.0.0.1"), 0)
        act = Robolectric.buildActivity(CommonWebViewActivity::class.java,
            Intent(app, CommonWebViewActivity::class.java).putExtra("url", site.url("/notice.html").toString())
        ).setup().get()
        // Runs the posted work so that CommonWebFragment exists, with its WebView created and the
        // url loaded, before the lookup below.
        idle()
        val fragment = act.supportFragmentManager.fragments.filterIsInstance<CommonWebFragment>().single()
        // The WebView is the first child of the fragment's flWeb container.
        web = fragment.binding.flWeb.getChildAt(0) as WebView
    }

    @After
    fun close() = site.shutdown()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** What the browser engine does: fetches the loaded page, says it finished, and lists its bridge calls. */
    private fun loadPage(): List<Pair<String, String>> {
        // Robolectric's WebView only records the url it was asked to load. The page is therefore
        // fetched here by hand from that same url.
        val url = shadowOf(web).lastLoadedUrl
        val html = OkHttpClient().newCall(Request.Builder().url(url).build()).execute().body!!.string()
        // Calls onPageFinished as the engine would after loading, so anything the client does once
        // the page is ready runs before the bridge calls.
        shadowOf(web).webViewClient.onPageFinished(web, url)
        // Captures a method name and its single-quoted argument; the argument cannot contain a
        // quote. For example, android.callNative('{"key":"getToken","timeStamp":"t1"}') yields
        // "callNative" paired with the JSON text. Position i in the result is the i-th call in
        // PAGE.
        return Regex("""android\.(\w+)\('([^']*)'\)""").findAll(html).map { it.groupValues[1] to it.groupValues[2] }.toList()
    }

    /** Makes one call on the page's "android" object, as the page's script does. */
    private fun run(call: Pair<String, String>) {
        // The object the activity registered under the name the page's script uses.
        val bridge = shadowOf(web).getJavascriptInterface("android")
        // Looks up a public method with the call's name that takes one String, and throws
        // NoSuchMethodException if there is none. The idle that follows runs whatever the handler
        // posted to the main looper.
        bridge.javaClass.getMethod(call.first, String::class.java).invoke(bridge, call.second)
        idle()
    }

    /** The last answer handed to the page: eventOperateFuncCallback({key, timeStamp, data}). */
    private fun answer(): JsonObject {
        // Each answer replaces the last one, so only the most recent answer can be read.
        val js = shadowOf(web).lastEvaluatedJavascript
        assertTrue(js, js.startsWith("eventOperateFuncCallback(") && js.endsWith(")"))
        // Strips the wrapping call and parses its single argument. For example,
        // eventOperateFuncCallback({"key":"share","timeStamp":"t4"}) gives an object whose key is
        // share.
        return JsonParser.parseString(js.substring("eventOperateFuncCallback(".length, js.length - 1)).asJsonObject
    }

    private fun JsonObject.key() = get("key").asString

    @Test
    fun pageLoadsAndItsCallsAreAnswered() {
        // The WebView loads exactly the url passed in the intent's extra.
        assertEquals(site.url("/notice.html").toString(), shadowOf(web).lastLoadedUrl)
        // The user agent string carries the app's suffix at its end.
        assertTrue(web.settings.userAgentString.endsWith("Android-1.0.7.1"))
        val calls = loadPage()
        // Confirms that loadPage's fetch reached the site and asked for the page's path.
        assertEquals("/notice.html", site.takeRequest().path)

        // getToken's answer repeats the call's timeStamp, and its nested data.data.token matches
        // the user_token kept in MMKV.
        run(calls[0]) // getToken
        answer().let {
            assertEquals("getToken", it.key())
            assertEquals("t1", it.get("timeStamp").asString)
            assertEquals(MMKV.defaultMMKV().decodeString("user_token"),
                it.getAsJsonObject("data").getAsJsonObject("data").get("token").asString)
        }

        // Only the started intent is checked here; the new screen is not built.
        run(calls[1]) // openNewContainer: a new web screen with the page's url and title
        shadowOf(act).nextStartedActivity.let {
            assertEquals(CommonWebViewActivity::class.java.name, it.component?.className)
            assertEquals("https://portal.example/next.html", it.getStringExtra("url"))
            assertEquals("Next", it.getStringExtra("title"))
        }

        // The page sends two pictures with defaultShowIndex 1, so the pager holds two items and
        // opens on the second.
        run(calls[7]) // picturePreview: the pictures open at the page's index
        val pictures = Robolectric.buildActivity(PicPreviewActivity::class.java, shadowOf(act).nextStartedActivity).setup().get()
        val pager = pictures.findViewById<ViewPager2>(R.id.vp_preview)
        assertEquals(2, pager.adapter!!.itemCount)
        assertEquals(1, pager.currentItem)

        // an unknown key is ignored: no answer, no screen
        val before = shadowOf(web).lastEvaluatedJavascript
        run(calls[2])
        assertSame(before, shadowOf(web).lastEvaluatedJavascript)
        assertNull(shadowOf(act).nextStartedActivity)

        // Sharing opens a popup window. Its entries sit in two rows and are found by their label,
        // and the WeChat one is clicked.
        run(calls[3]) // share to WeChat: WeChat's answer comes back to the page with its time stamp
        val share = shadowOf(app).latestPopupWindow.contentView
        listOf(R.id.fl_share_first, R.id.fl_share_second).map { share.findViewById<ViewGroup>(it) }
            .flatMap { f -> (0 until f.childCount).map { f.getChildAt(it) } }
            .first { it.findViewById<TextView>(R.id.tv_share_name).text == "分享到微信" }.performClick()
        // WXEntryActivity is built the way WeChat would start it, and onResp is called directly
        // with a success code. The answer then carries code "0", data 1 and the share call's
        // timeStamp t4.
        Robolectric.buildActivity(WXEntryActivity::class.java).setup().get()
            .onResp(SendMessageToWX.Resp().apply { errCode = BaseResp.ErrCode.ERR_OK })
        idle()
        answer().let {
            assertEquals("share", it.key())
            assertEquals("t4", it.get("timeStamp").asString)
            assertEquals("0", it.getAsJsonObject("data").get("code").asString)
            assertEquals(1, it.getAsJsonObject("data").get("data").asInt)
        }

        // the keyboard's height goes to the page when it changes
        val decor = act.window.decorView
        // Grows the decor view's height by 600 and fires a global layout. The activity's listener
        // reports the 600 pixel change to the page as the keyboard height.
        decor.layout(0, 0, decor.width, decor.bottom + 600)
        decor.viewTreeObserver.dispatchOnGlobalLayout()
        idle()
        answer().let {
            assertEquals("getKeyboardHeight", it.key())
            assertEquals(600, it.getAsJsonObject("data").getAsJsonObject("data").get("height").asInt)
        }

        // a button colour in a form the parser does not take leaves the button in its default colour
        run("callNative" to """{"key":"setWebView","timeStamp":"t11","data":{"title":"通知","right":{"btnColor":"#333","btns":[{"btnName":"分享"},{"btnName":"收藏"}]}}}""")
        // The title bar is part of the fragment's binding. Its two right-hand buttons take the
        // btnName values in order.
        val bar = act.supportFragmentManager.fragments.filterIsInstance<CommonWebFragment>().single().binding
        assertEquals("分享" to "收藏", bar.tvRight1.text.toString() to bar.tvRight2.text.toString())
        // Color.parseColor accepts #RRGGBB or #AARRGGBB, but not three digits. "#333" is therefore
        // not taken, and the second button keeps #1F2227.
        assertEquals(android.graphics.Color.parseColor("#1F2227"), bar.tvRight2.currentTextColor)
    }

    @Test
    fun aPreviewedFileShowsTheObjectAndDownloadsToTheDevice() {
        // The store returned here takes puts and answers gets by bucket and key. The preview and
        // the download below read from it.
        val store = TestStore.start()
        // Registers TestMediaStore under the MediaStore authority, so the download can write
        // through the content resolver.
        Robolectric.setupContentProvider(TestMediaStore::class.java, MediaStore.AUTHORITY)
        // Granted so the download to the device is allowed.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val bytes = "plan for the new plant".toByteArray()
        store.put(OSSClientBuilder.BUCKET, "message/acc9/plan.docx", bytes)
        // filePreview is call 8. Its OSS/ prefix becomes OSSClientBuilder.FILE_DIR, so ossUrl
        // names the object put just above.
        run(loadPage()[8].let { it.first to it.second.replace("OSS/", OSSClientBuilder.FILE_DIR) })
        // The preview screen is started only after work off the main thread. Peeking leaves the
        // intent queued for the next line.
        TestStore.waitFor("the preview screen") { shadowOf(act).peekNextStartedActivity() != null }
        val toPreview = shadowOf(act).nextStartedActivity
        assertEquals(FilePreviewActivity::class.java.name, toPreview.component?.className)
        assertEquals("plan.docx", toPreview.getStringExtra("title"))
        // the server's preview address serves that object
        val shown = OkHttpClient().newCall(Request.Builder().url(toPreview.getStringExtra("url")!!).build()).execute()
        assertArrayEquals(bytes, shown.body!!.bytes())

        // 下载到设备 from the preview's menu
        val preview = Robolectric.buildActivity(FilePreviewActivity::class.java, toPreview).setup().get()
        // The more button opens a popup menu, and the download entry is picked from it by its
        // label.
        preview.findViewById<android.view.View>(R.id.btnMore).performClick()
        idle()
        val menu = shadowOf(app).latestPopupWindow.contentView.findViewById<ViewGroup>(R.id.opt_list)
        (0 until menu.childCount).map { menu.getChildAt(it).findViewById<TextView>(R.id.tv_item_view) }
            .single { it.text == "下载到设备" }.performClick()
        // The download is expected under media/ in the app's external files directory, keeping the
        // file's name.
        val saved = File(app.getExternalFilesDir(null), "media/plan.docx")
        // The file is written on another thread, so the wait is on its full length and not merely
        // on its existence.
        TestStore.waitFor("the downloaded file") { saved.length() == bytes.size.toLong() }
        assertArrayEquals(bytes, saved.readBytes())
    }

    @Test
    fun pickedMediaAndUploadedFilesAreAnswered() {
        // Each test starts its own store, so objects from the other test are not seen here.
        val store = TestStore.start()
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val calls = loadPage()

        run(calls[4]) // selectMedia: the album opens; the originals picked there go back to the page
        // selectMedia starts the album for a result, and receiveResult below plays back the user's
        // choice.
        val album = shadowOf(act).nextStartedActivityForResult
        assertEquals(ChooseAlbumActivity::class.java.name, album.intent.component?.className)
        // The path and width given here are the values the page's answer must repeat.
        val picked = GLImage.Builder.newBuilder().setPath("/sdcard/DCIM/a.jpg").setName("a.jpg").setSize(2048)
            .setWidth(640).setHeight(480).setMimeType("image/jpeg").build()
        // isOrigin true marks the pick as an original, so it is answered without compression.
        shadowOf(act).receiveResult(album.intent, Activity.RESULT_OK,
            Intent().putExtra("extra_result_items", arrayListOf(picked)).putExtra("isOrigin", true))
        idle()
        answer().let {
            assertEquals("selectMedia", it.key())
            assertEquals("t5", it.get("timeStamp").asString)
            val media = it.getAsJsonObject("data").getAsJsonArray("data")[0].asJsonObject
            assertEquals("/sdcard/DCIM/a.jpg", media.get("filePath").asString)
            assertEquals(640, media.get("imageWidth").asInt)
        }

        // uploadFile: the file reaches the object store and its address goes back to the page
        val bytes = "quarterly report".toByteArray()
        File(app.filesDir, "report.txt").writeBytes(bytes)
        // The page's FILES prefix becomes the app's files directory, where report.txt was just
        // written.
        run(calls[5].first to calls[5].second.replace("FILES", app.filesDir.path))
        // The upload answers from another thread. selectMedia's answer is already in place, so
        // answer() can be read while waiting.
        TestStore.waitFor("the upload's answer") { answer().key() == "uploadFile" }
        answer().let {
            assertEquals("t6", it.get("timeStamp").asString)
            val url = it.getAsJsonObject("data").getAsJsonArray("data")[0].asString
            // The returned address is FILE_DIR followed by the object's key. Removing the prefix
            // gives the key under which the uploaded bytes must sit.
            assertTrue(url, url.startsWith(OSSClientBuilder.FILE_DIR))
            assertArrayEquals(bytes, store.get(OSSClientBuilder.BUCKET, url.removePrefix(OSSClientBuilder.FILE_DIR)))
        }

        // selectMedia with compression: a large video is compressed before it goes back to the page
        val video = File(app.getExternalFilesDir("DCIM"), "trip.mp4").apply { writeBytes(ByteArray(4096) { 7 }) }
        // Call 9 is selectMedia with type 1 and originalType 0, so the picked video is compressed.
        run(calls[9])
        val album2 = shadowOf(act).nextStartedActivityForResult
        // Metadata is keyed by the content uri that UnicornProvider gives for the file, so the
        // retriever reports 1920x1080 for that video.
        val source = DataSource.toDataSource(app, UnicornProvider.getUriForFile(app, video))
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "1920")
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "1080")
        val clip = GLImage.Builder.newBuilder().setPath(video.path).setName("trip.mp4").setSize(4096)
            .setMimeType("video/mp4").setDuration(5000).build()
        // isOrigin false, so the clip is not treated as an original.
        shadowOf(act).receiveResult(album2.intent, Activity.RESULT_OK,
            Intent().putExtra("extra_result_items", arrayListOf(clip)).putExtra("isOrigin", false))
        // Waits for the timeStamp t10, since the earlier selectMedia answer also carries the key
        // selectMedia.
        TestStore.waitFor("the compressed video's answer") { answer().get("timeStamp").asString == "t10" }
        answer().getAsJsonObject("data").getAsJsonArray("data")[0].asJsonObject.let {
            // The compressed result is written to the app's files directory under the clip's name.
            // fileType 1 marks a video, and the 5000 ms duration is reported as 5 seconds.
            assertEquals(File(app.filesDir, "trip.mp4").path, it.get("filePath").asString)
            assertEquals(1, it.get("fileType").asInt)
            assertEquals(5, it.get("videoDuration").asInt)
        }

        // savePic: the picture at the page's address is downloaded and saved to the gallery
        val png = ByteArrayOutputStream().also {
            // An 8x8 PNG, whose bytes are both stored as the object and expected back in the saved
            // copy.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it)
        }.toByteArray()
        store.put(OSSClientBuilder.BUCKET, "pics/poster.png", png)
        // savePic is call 6. Its OSS/ prefix becomes FILE_DIR, so its url names pics/poster.png in
        // the store.
        run(calls[6].first to calls[6].second.replace("OSS/", OSSClientBuilder.FILE_DIR))
        // The picture must be inserted into the images collection of the primary external volume,
        // with display name poster.png.
        val gallery = MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
        TestStore.waitFor("the picture in the gallery") {
            shadowOf(app.contentResolver).insertStatements.any {
                it.uri == gallery && it.contentValues.getAsString(MediaStore.Images.Media.DISPLAY_NAME) == "poster.png"
            }
        }
        // A copy named poster.png must also sit at the root of the app's external files directory,
        // holding exactly the PNG bytes.
        assertArrayEquals(png, File(app.getExternalFilesDir(null), "poster.png").readBytes())
    }

    /**
     * Each call's timeStamp is "t" followed by its 1-based position, which is how the tests match
     * answers to calls.
     */
    private companion object {
        /** The page: its script makes these calls on the bridge, in this order. */
        val PAGE = """
            <html><head><title>Notice</title></head><body><script>
            android.callNative('{"key":"getToken","timeStamp":"t1"}');
            android.callNative('{"key":"openNewContainer","timeStamp":"t2","data":{"url":"https://portal.example/next.html","title":"Next"}}');
            android.callNative('{"key":"noSuchCall","timeStamp":"t3"}');
            android.callNative('{"key":"share","timeStamp":"t4","data":{"url":"https://portal.example/notice.html","title":"Notice"}}');
            android.callNative('{"key":"selectMedia","timeStamp":"t5","data":{"type":0,"maxSelectCount":3,"originalType":1}}');
            android.callNative('{"key":"uploadFile","timeStamp":"t6","data":{"appId":"app1","fileList":[{"filePath":"FILES/report.txt","fileName":"report.txt"}]}}');
            android.callNative('{"key":"savePic","timeStamp":"t7","data":{"url":"OSS/pics/poster.png"}}');
            android.callNative('{"key":"picturePreview","timeStamp":"t8","data":{"picList":[{"url":"https://portal.example/1.png"},{"url":"https://portal.example/2.png"}],"defaultShowIndex":1}}');
            android.callNative('{"key":"filePreview","timeStamp":"t9","data":{"ossUrl":"OSS/message/acc9/plan.docx","name":"plan.docx","size":2048,"whetherDownload":"true"}}');
            android.callNative('{"key":"selectMedia","timeStamp":"t10","data":{"type":1,"maxSelectCount":1,"originalType":0}}');
            </script></body></html>
        """.trimIndent()
    }
}
