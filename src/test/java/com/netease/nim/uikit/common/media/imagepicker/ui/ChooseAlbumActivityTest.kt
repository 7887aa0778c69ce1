package com.netease.nim.uikit.common.media.imagepicker.ui

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import com.netease.nim.uikit.common.media.imagepicker.ImagePicker
import com.netease.nim.uikit.common.media.imagepicker.option.DefaultImagePickerOption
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
        override fun query(uri: Uri, projection: Array<String>?, s: String?, a: Array<String>?, o: String?): Cursor {
            val c = MatrixCursor(projection)
            if (uri == MediaStore.Images.Media.EXTERNAL_CONTENT_URI) {
                files.forEachIndexed { i, f ->
                    c.addRow(arrayOf<Any>(i + 1L, f.name, f.path, f.length(), 10, 10, "image/jpeg", 1000L + i))
                }
            }
            return c
        }
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
    }

    @Test
    fun firstLoadOpensTheAllAlbumAndPassesThePickBack() {
        val app = RuntimeEnvironment.getApplication()
        val files = listOf("camera/a.jpg", "shots/b.jpg").map { File(app.cacheDir, it).apply { parentFile!!.mkdirs(); writeText("x") } }
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, FakeMediaStore(files))
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        ImagePicker.getInstance().option = DefaultImagePickerOption.getInstance()

        val activity = Robolectric.buildActivity(ChooseAlbumActivity::class.java).setup().get()
        var started: Intent? = null
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            started = shadowOf(activity).nextStartedActivityForResult?.intent
            if (started != null) break
            Thread.sleep(20)
        }

        // The newest picture leads the "all" album, then one album per folder.
        assertEquals(ImageGridActivity::class.java.name, started!!.component!!.className)
        assertEquals(0, started.getIntExtra("setCurrentImageFolder", -1))
        val folders = ImagePicker.getInstance().imageFolders
        assertEquals(listOf("全部", "shots", "camera"), folders.map { it.name })
        assertEquals("b.jpg", folders[0].cover.name)

        val picked = Intent().putExtra("isOrigin", true)
        shadowOf(activity).receiveResult(started, Activity.RESULT_OK, picked)
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertTrue(shadowOf(activity).resultIntent.getBooleanExtra("isOrigin", false))
    }
}
