/*
 * Walks the image picker from start to end against a fake media store. The album screen lists the
 * pictures, the grid opens one big, the preview confirms the pick, and the result travels back to
 * the first screen. FakeMediaStore answers only image queries, with one row per file, and two real
 * 10x10 JPEG files in cache folders back those rows. ImagePicker is a shared instance whose option
 * and folder list link the screens. Results are passed on by hand with receiveResult, so the steps
 * must run in this order.
 */
package com.netease.nim.uikit.common.media.imagepicker.ui

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.database.MatrixCursor
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.netease.nim.uikit.R
import com.netease.nim.uikit.common.media.imagepicker.ImagePicker
import com.netease.nim.uikit.common.media.imagepicker.option.DefaultImagePickerOption
import com.netease.nim.uikit.common.media.model.GLImage
import com.netease.nim.uikit.common.ui.imageview.MultiTouchZoomableImageView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowContentResolver
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ChooseAlbumActivityTest {

    /** The device's media store: two pictures in two folders. */
    class FakeMediaStore(private val files: List<File>) : ContentProvider() {
        override fun onCreate() = true
        /**
         * The cursor's columns are the caller's own projection, so the row values must line up
         * with the order the picker asks for.
         */
        override fun query(uri: Uri, projection: Array<String>?, s: String?, a: Array<String>?, o: String?): Cursor {
            val c = MatrixCursor(projection)
            // Only the external images URI gets rows. Any other query returns an empty cursor.
            if (uri == MediaStore.Images.Media.EXTERNAL_CONTENT_URI) {
                // The last value grows with the index, 1000 and then 1001. That makes b.jpg the
                // newer picture, as the cover check below expects.
                files.forEachIndexed { i, f ->
                    c.addRow(arrayOf<Any>(i + 1L, f.name, f.path, f.length(), 10, 10, "image/jpeg", 1000L + i))
                }
            }
            return c
        }
        /**
         * The store is read-only: these calls change nothing and report nothing.
         */
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
    }

    @Test
    fun theAlbumListsTheStoresPicturesAndHandsThePickedOneBack() {
        val app = RuntimeEnvironment.getApplication()
        val files = listOf("camera/a.jpg", "shots/b.jpg").map {
            File(app.cacheDir, it).apply {
                parentFile!!.mkdirs()
                // A real JPEG is written so the big view below can decode a drawable from it.
                outputStream().use { out -> Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out) }
            }
        }
        // Registering under MediaStore.AUTHORITY sends the picker's content-resolver queries to
        // the fake store.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, FakeMediaStore(files))
        // The storage permission is granted in advance, so the album screen loads without asking
        // for it.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // The screens read their option from the shared instance, so it must be set before any
        // screen starts.
        ImagePicker.getInstance().option = DefaultImagePickerOption.getInstance()

        val activity = Robolectric.buildActivity(ChooseAlbumActivity::class.java).setup().get()
        var started: Intent? = null
        // Loading finishes asynchronously. The loop drains the main looper and polls up to 100
        // times, 20ms apart, which is about two seconds, until the grid has been started.
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            started = shadowOf(activity).nextStartedActivityForResult?.intent
            if (started != null) break
            Thread.sleep(20)
        }

        // The newest picture leads the "all" album, then one album per folder.
        assertEquals(ImageGridActivity::class.java.name, started!!.component!!.className)
        // Index 0 is the all-pictures album.
        assertEquals(0, started.getIntExtra("setCurrentImageFolder", -1))
        val folders = ImagePicker.getInstance().imageFolders
        // The folder albums follow newest first: shots holds b.jpg, the newer file, so it comes
        // before camera.
        assertEquals(listOf("全部", "shots", "camera"), folders.map { it.name })
        assertEquals("b.jpg", folders[0].cover.name)

        // the album's grid: after the camera cell, a picture's tap shows it big, its check mark picks it
        val grid = Robolectric.buildActivity(ImageGridActivity::class.java, started).setup().get()
        val cells = grid.findViewById<RecyclerView>(R.id.rv_images)
        shadowOf(Looper.getMainLooper()).idle()
        // Child 0 is the camera cell, so child 1 is the first picture, b.jpg, which is files[1].
        cells.getChildAt(1).findViewById<View>(R.id.iv_thumb).performClick()
        val big = shadowOf(grid).nextStartedActivity
        assertEquals(files[1].path, big.getStringExtra("path"))
        val bigView = Robolectric.buildActivity(BigImageActivity::class.java, big).setup().get()
            .findViewById<MultiTouchZoomableImageView>(R.id.zoom_image_view)
        // The big image decodes asynchronously, so the same polling waits until the drawable is
        // set.
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (bigView.drawable != null) break
            Thread.sleep(20)
        }
        assertTrue(bigView.drawable != null)
        // Ticking the check mark adds b.jpg to the selection that the preview pages through.
        cells.getChildAt(1).findViewById<View>(R.id.iv_check).performClick()

        // the selection's preview pages through it; its finish hands the picked picture back
        grid.findViewById<View>(R.id.tv_preview).performClick()
        val previewIntent = shadowOf(grid).nextStartedActivityForResult.intent
        val preview = Robolectric.buildActivity(ChoosePicPreviewActivity::class.java, previewIntent).setup().get()
        preview.findViewById<View>(R.id.tv_finish).performClick()
        val picked = shadowOf(preview).resultIntent
        // The preview's result carries the picked GLImage list under extra_result_items.
        assertEquals(listOf(files[1].path), (picked.getSerializableExtra("extra_result_items") as List<*>).map { (it as GLImage).path })
        // Results are fed back by hand: the preview's goes to the grid, then the grid's goes to
        // the album screen, which finishes with RESULT_OK and the same list.
        shadowOf(grid).receiveResult(previewIntent, Activity.RESULT_OK, picked)
        shadowOf(activity).receiveResult(started, Activity.RESULT_OK, shadowOf(grid).resultIntent)
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals(listOf(files[1].path), (shadowOf(activity).resultIntent.getSerializableExtra("extra_result_items") as List<*>).map { (it as GLImage).path })
    }
}
