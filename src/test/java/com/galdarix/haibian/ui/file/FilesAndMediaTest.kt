/*
 * Exercises the file download screen, the video player and camera capture under Robolectric, with
 * each test building its own activities. The download tests sign in through TestServer, start
 * TestStore, register TestMediaStore under the MediaStore authority and seed the store with one
 * object. DownloadActivity is then driven through its text_progress view, which serves as start
 * button, status label and, once finished, open button. The player test serves a synthesized MP4
 * header from a loopback MockWebServer and advances the main looper's clock to read the time
 * labels. The camera test clicks the capture child of the camera view and checks the result and
 * the saved picture.
 */
package com.galdarix.haibian.ui.file

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.blankj.utilcode.util.Utils
import com.galdarix.dcmsdk.TestServer
import com.galdarix.dcmsdk.oss.OSSClientBuilder
import com.galdarix.haibian.R
import com.galdarix.haibian.ui.PlayerActivity
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.net.InetAddress
import java.nio.ByteBuffer
import java.time.Duration
import java.util.concurrent.TimeUnit
import standin.oss.ObjectStoreStandIn

@RunWith(RobolectricTestRunner::class)
class FilesAndMediaTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun downloadWritesTheStoredBytesThenOpensTheFile() {
        // a new process: the utility library not started before the app starts
        Utils::class.java.getDeclaredField("sApp").apply { isAccessible = true }.set(null, null)
        TestServer.signIn("13800000001")
        val store = TestStore.start()
        // Registers a provider under the MediaStore authority, so saving to the device's files has
        // something to answer MediaStore calls.
        Robolectric.setupContentProvider(TestMediaStore::class.java, MediaStore.AUTHORITY)
        val bytes = "minutes of the board meeting".toByteArray()
        store.put(OSSClientBuilder.BUCKET, "message/acc9/board.pdf", bytes)
        val url = OSSClientBuilder.FILE_DIR + "message/acc9/board.pdf"
        val act = Robolectric.buildActivity(DownloadActivity::class.java,
            DownloadActivity.getIntent(app, 2, url, bytes.size.toLong(), source = 1, name = "board.pdf")).setup().get()
        val action = act.findViewById<TextView>(R.id.text_progress)
        assertEquals(app.getString(R.string.download_start), action.text.toString())
        assertEquals(View.VISIBLE, act.findViewById<View>(R.id.btnMore).visibility)

        // The first click starts the download; the label then reads download_show_after once it
        // completes.
        action.performClick()
        TestStore.waitFor("the download") { action.text.toString() == app.getString(R.string.download_show_after) }
        // kept with the downloads, and saved to the device's files
        assertArrayEquals(bytes, File(app.getExternalFilesDir(null), "board.pdf").readBytes())
        // A second copy is expected under media/ from the save to the device's files.
        assertArrayEquals(bytes, File(app.getExternalFilesDir(null), "media/board.pdf").readBytes())

        // opened through the file provider with the type its name tells
        action.performClick()
        // nextStartedActivity removes and returns the intent the activity started, so each call
        // sees a later start.
        val open = shadowOf(act).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, open.action)
        // The MIME type comes from the .pdf extension of the name.
        assertEquals("application/pdf", open.type)
        assertEquals("com.galdarix.haibian.unicorn.fileprovider", open.data?.authority)
        // Without the read grant, the viewing app could not open the provider's content URI.
        assertTrue(open.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
    }

    @Test
    fun aDownloadStillRunningWhenTheScreenOpensAgainEndsOnTheNewScreen() {
        TestServer.signIn("13800000001")
        val store = TestStore.start()
        Robolectric.setupContentProvider(TestMediaStore::class.java, MediaStore.AUTHORITY)
        val bytes = "the site survey".toByteArray()
        store.put(OSSClientBuilder.BUCKET, "message/acc9/survey.pdf", bytes)
        val url = OSSClientBuilder.FILE_DIR + "message/acc9/survey.pdf"
        val intent = DownloadActivity.getIntent(app, 2, url, bytes.size.toLong(), source = 1, name = "survey.pdf")
        // the store sends its bytes a second late, so the download outlasts the first screen
        val server = ObjectStoreStandIn::class.java.getDeclaredField("server").apply { isAccessible = true }.get(store) as MockWebServer
        // The original dispatcher is kept, both to delegate to and to put back.
        val answer = server.dispatcher
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) =
                answer.dispatch(request).apply { if (request.method == "GET") setBodyDelay(1, TimeUnit.SECONDS) }
        }
        try {
            val first = Robolectric.buildActivity(DownloadActivity::class.java, intent).setup()
            first.get().findViewById<TextView>(R.id.text_progress).performClick()
            // The first screen is fully destroyed while the delayed body is still pending.
            first.pause().stop().destroy()
            val again = Robolectric.buildActivity(DownloadActivity::class.java, intent).setup().get()
            val action = again.findViewById<TextView>(R.id.text_progress)
            // The new screen must pick up the running download and show downloading, not
            // download_start.
            assertEquals(app.getString(R.string.downloading), action.text.toString())
            TestStore.waitFor("the download") { action.text.toString() == app.getString(R.string.download_show_after) }
        } finally {
            // Restored in finally so the delay does not outlast this test, whether or not its
            // assertions pass.
            server.dispatcher = answer
        }
    }

    @Test
    fun playerPlaysAUrlToItsEnd() {
        val site = MockWebServer()
        site.enqueue(MockResponse().setBody(Buffer().write(mp4(durationMs = 3000))))
        // Port 0 lets the system choose a free port on loopback.
        site.start(InetAddress.getByName("127.0.0.1"), 0)
        val clip = site.url("/clip.mp4").toString()
        // what the web page's videoPreview and the chat hand the player: a list of one video
        val chat = Robolectric.buildActivity(Activity::class.java).setup().get()
        // A list of one video, with index 0 choosing that video.
        PlayerActivity.startPlayActivity(chat, """{"type":0,"index":0,"uuid":"","list":[{"time":0,"videoUrl":"$clip","isOriginal":true}]}""")
        // Builds the player from the intent the chat activity started.
        val act = Robolectric.buildActivity(PlayerActivity::class.java, shadowOf(chat).nextStartedActivity).setup().get()
        val total = act.findViewById<TextView>(R.id.tv_time_total)
        val now = act.findViewById<TextView>(R.id.tv_time)

        // The progress view going to GONE marks the player as ready.
        TestStore.waitFor("the player to be ready") { act.findViewById<View>(R.id.progress).visibility == View.GONE }
        assertEquals("/clip.mp4", site.takeRequest().path)
        val looper = shadowOf(Looper.getMainLooper())
        // Advancing 1600 ms of looper time shows 00:01 against the header's 3000 ms, that is
        // 00:03, so the current label is expected in whole seconds.
        looper.idleFor(Duration.ofMillis(1600))
        assertEquals("00:01", now.text.toString())
        assertEquals("00:03", total.text.toString())
        // at the end the controls come back with the play button
        looper.idleFor(Duration.ofMillis(2000))
        assertEquals("00:03", now.text.toString())
        assertEquals(View.VISIBLE, act.findViewById<View>(R.id.iv_play_center).visibility)
        site.shutdown()
    }

    @Test
    fun cameraCaptureSavesThePictureAndCloses() {
        val act = Robolectric.buildActivity(CameraActivity::class.java, Intent(app, CameraActivity::class.java)
            .putExtra("account", "acc1").putExtra("sessionType", SessionTypeEnum.P2P)).setup().get()
        // The capture control is the view's child at index 1.
        val capture = act.findViewById<ViewGroup>(R.id.jcameraview).getChildAt(1)
        capture.performClick()
        assertTrue(act.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(act).resultCode)
        // Exactly one .jpg must be in externalCacheDir/camera.
        assertEquals(1, File(act.externalCacheDir, "camera").listFiles()!!.count { it.name.endsWith(".jpg") })
    }

    /** A minimal MP4 header: ftyp, then a moov box holding an mvhd with timescale 1000. */
    private fun mp4(durationMs: Int): ByteArray {
        // The mvhd box is 108 bytes: an 8-byte header and a 100-byte payload. It holds version and
        // flags 0, zero creation and modification times, timescale 1000 and the duration in those
        // units. The remaining bytes stay zero.
        val mvhd = ByteBuffer.allocate(8 + 100).putInt(108).put("mvhd".toByteArray()).putInt(0) // version 0, flags
            .putInt(0).putInt(0).putInt(1000).putInt(durationMs)
        // Only the moov header is built here; its size of 8 + 108 = 116 makes it enclose the mvhd
        // appended after it.
        val moov = ByteBuffer.allocate(8).putInt(8 + 108).put("moov".toByteArray())
        // A 16-byte ftyp box: its size, the type, major brand isom and minor version 0.
        val ftyp = ByteBuffer.allocate(16).putInt(16).put("ftypisom".toByteArray()).putInt(0)
        // The boxes are appended in file order: ftyp, the moov header, then its mvhd.
        return ftyp.array() + moov.array() + mvhd.array()
    }
}
