/*
 * Checks three screens: file download, the URL picture pager and the message picture viewer. Each
 * is started from a host activity and then built by Robolectric from the intent the host recorded.
 * Network content comes from a MockWebServer that is started before each test and shut down after
 * it, with responses queued in the order requests are made. Tests poll with waitFor before
 * asserting, and pictures are real PNG bytes, so decoded sizes can be compared.
 */
package com.qiyukf.unicorn.ysfkit.unicorn.ui

import android.app.AlertDialog
import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.viewpager.widget.ViewPager
import com.netease.nimlib.SDKCache
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.SDKOptions
import com.netease.nimlib.sdk.msg.MessageBuilder
import com.netease.nimlib.sdk.msg.attachment.FileAttachment
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.qiyukf.unicorn.ysfkit.R
import com.qiyukf.unicorn.ysfkit.uikit.common.ui.imageview.MultiTouchZoomableImageView
import com.qiyukf.unicorn.ysfkit.uikit.session.activity.WatchMessagePictureActivity
import com.qiyukf.unicorn.ysfkit.unicorn.api.Unicorn
import com.qiyukf.unicorn.ysfkit.unicorn.api.YSFOptions
import com.qiyukf.unicorn.ysfkit.unicorn.ui.activity.FileDownloadActivity
import com.qiyukf.unicorn.ysfkit.unicorn.ui.activity.UrlImagePreviewActivity
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okio.Buffer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.io.File
import javax.imageio.ImageIO

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FileAndPicturePreviewTest {
    /**
     * JUnit makes a new instance per test, so every test gets a fresh server that setUp starts and
     * tearDown shuts down.
     */
    private val server = MockWebServer()
    private lateinit var activity: FragmentActivity

    @Before
    fun setUp() {
        Unicorn.init(RuntimeEnvironment.getApplication(), "ysf-key", YSFOptions())
        SDKCache.setAccount("visitor")
        activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        server.start()
    }

    @After
    fun tearDown() = server.shutdown()

    /**
     * Encodes a black RGB image of the given size as PNG; for example, png(40, 30) decodes to a 40
     * by 30 bitmap.
     */
    private fun png(width: Int, height: Int): ByteArray =
        ByteArrayOutputStream().also { ImageIO.write(BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", it) }.toByteArray()

    /** Runs the main looper until the condition holds (background work posts its results there). */
    private fun waitFor(condition: () -> Boolean) {
        // At most 200 rounds of 20 ms, about 4 seconds. On timeout it returns quietly, leaving the
        // failure to the assertions that follow.
        for (i in 0 until 200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(20)
        }
    }

    @Test
    fun fileScreenDownloadsTheFileAndThenOffersToOpenIt() {
        // The body is 17 characters, matching the size set on the attachment.
        server.enqueue(MockResponse().setBody("quarterly numbers"))
        val attachment = FileAttachment().apply {
            url = server.url("/files/report.pdf").toString()
            displayName = "report.pdf"
            size = 17
        }
        val message = MessageBuilder.createCustomMessage("shop-file", SessionTypeEnum.Ysf, attachment)
        // start only records the intent on the host; the screen is then built from
        // nextStartedActivity.
        FileDownloadActivity.start(activity, message)
        val screen = Robolectric.buildActivity(FileDownloadActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        val button = screen.findViewById<Button>(R.id.download_btn)
        assertEquals(screen.getString(R.string.ysf_file_download), button.text.toString())

        button.performClick()
        // The safe calls click the positive button only if a confirmation dialog is shown, so the
        // test passes either way.
        ShadowAlertDialog.getLatestAlertDialog()?.getButton(AlertDialog.BUTTON_POSITIVE)?.performClick()
        // Waits until the button is visible again; by then its text must have switched to the open
        // label.
        waitFor { button.visibility == View.VISIBLE }

        assertEquals(screen.getString(R.string.ysf_file_open), button.text.toString())
        assertEquals(View.VISIBLE, screen.findViewById<TextView>(R.id.tv_tips).visibility)
        // attachment.path is filled in by the download and must point at a file holding the served
        // body.
        assertEquals("quarterly numbers", File(attachment.path).readText())
        // The one request made went to the attachment's URL path.
        assertEquals("/files/report.pdf", server.takeRequest().path)
    }

    @Test
    fun urlPicturePreviewShowsTheDownloadedPicture() {
        server.enqueue(MockResponse().setBody(Buffer().write(png(40, 30))))
        // Index 0 makes the first URL the starting page.
        UrlImagePreviewActivity.start(activity, arrayListOf(server.url("/img/a.png").toString()), 0)
        val screen = Robolectric.buildActivity(UrlImagePreviewActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        val page = screen.findViewById<ViewPager>(R.id.ysf_image_preview_view_pager).getChildAt(0)
        val progress = page.findViewById<ProgressBar>(R.id.ysf_image_preview_progress)
        // The page's progress bar is gone once its picture has loaded.
        waitFor { progress.visibility == View.GONE }

        val bitmap = page.findViewById<MultiTouchZoomableImageView>(R.id.ysf_image_preview_image).imageBitmap
        assertEquals(40, bitmap.width)
        assertEquals(30, bitmap.height)
    }

    @Test
    fun messagePictureViewerShowsTheMessagesLocalPicture() {
        // Local case: the file is on disk and the status is transferred, so no server response is
        // queued.
        val file = File(activity.cacheDir, "photo.png").apply { writeBytes(png(24, 12)) }
        val attachment = ImageAttachment().apply { path = file.path }
        val message = MessageBuilder.createCustomMessage("shop-pic", SessionTypeEnum.Ysf, attachment)
        message.attachStatus = AttachStatusEnum.transferred
        WatchMessagePictureActivity.start(activity, arrayListOf<IMMessage>(message), 0)
        val screen = Robolectric.buildActivity(WatchMessagePictureActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        val pager = screen.findViewById<ViewPager>(R.id.ysf_watch_picture_view_pager)
        // Pages tag their image view with its position, so tag 0 finds the first message's view;
        // the safe calls keep polling while it isn't there yet.
        waitFor { pager.findViewWithTag<MultiTouchZoomableImageView>(0)?.imageBitmap != null }

        val bitmap = pager.findViewWithTag<MultiTouchZoomableImageView>(0).imageBitmap
        assertNotNull(bitmap)
        assertEquals(24, bitmap.width)
    }

    @Test
    fun messagePictureViewerFetchesAReceivedPictureThatHasOnlyItsUrl() {
        // Only this test initialises NIMClient, since only here the picture must be fetched rather
        // than read from disk.
        NIMClient.init(activity, null, SDKOptions())
        server.enqueue(MockResponse().setBody(Buffer().write(png(32, 16))))
        // Only a URL is set, with no local path, and the attach status is left at its default.
        val attachment = ImageAttachment().apply { url = server.url("/nos/pic.png").toString() }
        val message = MessageBuilder.createCustomMessage("shop-pic", SessionTypeEnum.Ysf, attachment)
        WatchMessagePictureActivity.start(activity, arrayListOf<IMMessage>(message), 0)
        val screen = Robolectric.buildActivity(WatchMessagePictureActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        val pager = screen.findViewById<ViewPager>(R.id.ysf_watch_picture_view_pager)
        // Waits for the served picture's 32-pixel width, so the wait ends only once that picture
        // is shown.
        waitFor { pager.findViewWithTag<MultiTouchZoomableImageView>(0)?.imageBitmap?.width == 32 }

        assertEquals(32, pager.findViewWithTag<MultiTouchZoomableImageView>(0).imageBitmap.width)
        assertEquals(View.GONE, screen.findViewById<View>(R.id.loading_layout).visibility)
        // After the fetch, the message's attach status reads transferred.
        assertEquals(AttachStatusEnum.transferred, message.attachStatus)
        assertEquals("/nos/pic.png", server.takeRequest().path)
    }
}
