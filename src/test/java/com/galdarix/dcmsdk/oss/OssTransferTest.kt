/*
 * Drives UploadHelper and DownloadHelper against two local servers: a lazily started MockWebServer
 * backend that answers the STS-token and object-path requests, and an ObjectStoreStandIn object
 * store. Both are reached through system properties. setUp re-points those properties and clears
 * OSSClientBuilder's cached instance, so the next transfer builds its client on the current
 * addresses. Each test starts a transfer whose callbacks arrive on other threads, gathers them
 * into thread-safe lists and spins waitFor until a terminal result code appears. pathRequests
 * counts object-path requests, so the retry test can measure attempts as a difference.
 */
package com.galdarix.dcmsdk.oss

import android.app.Application
import android.net.Uri
import android.os.Looper
import com.blankj.utilcode.util.Utils
import com.elvishew.xlog.XLog
import com.galdarix.dcmsdk.data.model.MediaFileBean
import com.tencent.mmkv.MMKV
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicInteger
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.oss.ObjectStoreStandIn

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OssTransferTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        MMKV.initialize(app)
        // the logging the app's Application sets up
        XLog.init()
        Utils.init(app)
        // Touching store here runs its lazy initializer, which starts the backend and fills
        // backendUrl; this has to come before the next property line, or that line would set
        // dcm.server to an empty string.
        store.refuseWrites(false)
        // other tests point the settings elsewhere: point them back and make the client anew
        System.setProperty("dcm.server", backendUrl)
        System.setProperty("dcm.oss.endpoint", store.endpoint())
        // Sets the private static field to null by reflection. Without this, a client built in an
        // earlier test against other properties would be reused.
        OSSClientBuilder::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
    }

    @Test
    fun uploadReachesTheStoreWithProgress() {
        // A 300 KiB body in a repeating 0..250 pattern, so truncated or misplaced chunks fail the
        // byte comparison below.
        val bytes = ByteArray(300 * 1024) { (it % 251).toByte() }
        // The space in the name is expected to be dropped before the path request; the backend
        // echoes the name it receives, giving report1.pdf in the key.
        val file = File(app.filesDir, "report 1.pdf").apply { writeBytes(bytes) }
        // Thread-safe lists, because progress and result callbacks arrive off the test thread
        // while assertions read them here.
        val progress = CopyOnWriteArrayList<Long>()
        UploadHelper.addProgressCallback("m1", object : IProgressCallback {
            override fun onProgress(currentSize: Long, totalSize: Long) { progress += currentSize }
        })
        val results = CopyOnWriteArrayList<RequestResult>()
        UploadHelper.uploadMediaData(app, OSSMediaData("m1", Uri.fromFile(file)), { results += it },
            accId = "acc1", fileSize = bytes.size.toLong(), fileName = file.name)
        // Waiting on either terminal code ends the wait early on failure, so the sequence
        // assertion reports it instead of a 30 s timeout.
        waitFor { results.any { it.resultCode == ResultCode.CODE_UPLOAD_SUCCESS || it.resultCode == ResultCode.CODE_UPLOAD_FAILED } }

        assertEquals(listOf(ResultCode.CODE_GET_FILE_SUCCESS, ResultCode.CODE_UPLOAD_START, ResultCode.CODE_UPLOAD_SUCCESS),
            results.map { it.resultCode })
        // The first result, GET_FILE_SUCCESS, carries the object key. The backend builds it as
        // message/<accid>/<fileName>.
        val key = results[0].value!!
        assertEquals("message/acc1/report1.pdf", key)
        // The success value is the key prefixed with FILE_DIR, the same full URL form that
        // downloadOSSFile takes.
        assertEquals(OSSClientBuilder.FILE_DIR + key, results[2].value)
        assertArrayEquals(bytes, store.get(OSSClientBuilder.BUCKET, key))
        // The final progress report must equal the whole file size.
        assertEquals(bytes.size.toLong(), progress.last())
    }

    @Test
    fun refusedUploadIsRetriedThenReportedAsFailed() {
        store.refuseWrites(true)
        val file = File(app.filesDir, "b.txt").apply { writeText("refused") }
        // pathRequests is static and shared by every test here, so only the increase from this
        // snapshot counts.
        val before = pathRequests.get()
        var outcome: Triple<List<String>, Boolean, String>? = null
        UploadHelper.uploadFiles(app, "app1", listOf(MediaFileBean(file.path, "b.txt"))) { urls, ok, msg ->
            outcome = Triple(urls, ok, msg)
        }
        waitFor { outcome != null }
        assertFalse(outcome!!.second)
        // four attempts, each asking for a fresh path
        assertEquals(4, pathRequests.get() - before)

        val results = CopyOnWriteArrayList<RequestResult>()
        // No fileSize or fileName is passed here, so the helper's defaults are used.
        UploadHelper.uploadMediaData(app, OSSMediaData("m2", Uri.fromFile(file)), { results += it }, accId = "acc1")
        waitFor { results.any { it.resultCode == ResultCode.CODE_UPLOAD_FAILED } }
        assertEquals(ResultCode.CODE_UPLOAD_FAILED, results.last().resultCode)
        // the failure carries the store's own words; the shared code keeps its text
        assertEquals("The bucket refuses writes.", results.last().value)
        assertEquals("上传失败", ResultCode.CODE_UPLOAD_FAILED.error)
        // a failed upload forgets its object key, so sending again asks for a new path
        assertNull(MMKV.mmkvWithID("fileObject").decodeString("m2"))
    }

    @Test
    fun downloadWritesTheStoredBytes() {
        val bytes = "minutes of the meeting".toByteArray()
        store.put(OSSClientBuilder.BUCKET, "message/acc1/minutes.txt", bytes)
        val results = CopyOnWriteArrayList<RequestResult>()
        // Passes the full URL, as an upload's success result would, not the bare key.
        DownloadHelper.downloadOSSFile(app, OSSClientBuilder.FILE_DIR + "message/acc1/minutes.txt", { results += it })
        waitFor { results.any { it.resultCode == ResultCode.CODE_DOWNLOAD_SUCCESS || it.resultCode == ResultCode.CODE_DOWNLOAD_FAILED } }

        // The success is expected as the second callback, after one earlier report.
        assertEquals(ResultCode.CODE_DOWNLOAD_SUCCESS, results[1].resultCode)
        // The file is written under the external files dir with the key's last path segment as its
        // name.
        assertArrayEquals(bytes, File(app.getExternalFilesDir(null), "minutes.txt").readBytes())
    }

    /**
     * Polls for up to 30 s, throwing IllegalStateException on timeout. Each round runs tasks
     * posted to the main looper, where callbacks may land, then sleeps 20 ms so worker threads can
     * progress.
     */
    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    companion object {
        /**
         * Lives in the companion, so it keeps counting across all tests in the class.
         */
        private val pathRequests = AtomicInteger()
        /**
         * Stays empty until store is first read.
         */
        private var backendUrl = ""

        /** The object store, and the two backend calls the transfers make (STS token, object path). */
        private val store: ObjectStoreStandIn by lazy {
            val backend = MockWebServer()
            backend.dispatcher = object : Dispatcher() {
                override fun dispatch(request: RecordedRequest): MockResponse {
                    val url = request.requestUrl!!
                    // Routes only on the encoded path; query parameters are read inside each
                    // branch, and unknown paths get 404.
                    return when (url.encodedPath) {
                        "/api/oss/stsToken" -> MockResponse().setBody("""{"code":1000,"message":"","data":{"accessKeyId":"id",""" +
                            """"accessKeySecret":"secret","securityToken":"token","expiration":"2099-01-01T00:00:00Z"}}""")
                        "/api/file/getName" -> {
                            // Counts each path request, which the retry test uses as its attempt
                            // count.
                            pathRequests.incrementAndGet()
                            // A person upload sends accid and a team upload sends tid. For
                            // example, accid=acc1 with fileName=report1.pdf answers the path
                            // message/acc1/report1.pdf.
                            val owner = url.queryParameter("accid") ?: url.queryParameter("tid")
                            MockResponse().setBody("""{"code":"1000","data":{"id":1,"fileName":null,""" +
                                """"path":"message/$owner/${url.queryParameter("fileName")}"}}""")
                        }
                        else -> MockResponse().setResponseCode(404)
                    }
                }
            }
            backend.start()
            // setUp reads backendUrl after touching store, so it must be assigned here.
            backendUrl = backend.url("/").toString()
            // The endpoint property is set at creation too, and setUp sets it again before every
            // test.
            ObjectStoreStandIn().also { System.setProperty("dcm.oss.endpoint", it.endpoint()) }
        }
    }
}
