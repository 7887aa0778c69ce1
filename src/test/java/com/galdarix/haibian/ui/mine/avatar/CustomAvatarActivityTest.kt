/*
 * Saves a custom avatar made of a word and a colour, then checks the record on the server and the
 * picture in the store. The colour list comes from CustomAvatarRepository; the second colour is
 * the one picked on screen. Saving must finish the activity, after which the newest record and the
 * uploaded PNG are read back and compared. The system properties that name the server and the
 * storage endpoint are captured when the test instance is created and restored after each test.
 */
package com.galdarix.haibian.ui.mine.avatar

import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Looper
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.galdarix.dcmsdk.TestServer
import com.galdarix.dcmsdk.data.CustomAvatarRepository
import com.galdarix.dcmsdk.oss.OSSClientBuilder
import com.galdarix.haibian.R
import com.galdarix.haibian.ui.file.TestStore
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * Real drawing, so the uploaded picture can be looked at. The other graphics mode is another
 * sandbox with its own backend stand-in: the server settings go back as they were afterwards.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CustomAvatarActivityTest {
    /**
     * Captured when the test instance is built, before the test body runs. A property that was not
     * set is kept as null, so it can be cleared again afterwards.
     */
    private val settings = listOf("dcm.server", "dcm.oss.endpoint").associateWith { System.getProperty(it) }

    @After
    fun restoreSettings() {
        // A null value means the property was not set before, so it is removed instead of being
        // set to a value.
        settings.forEach { (k, v) -> if (v == null) System.clearProperty(k) else System.setProperty(k, v) }
    }

    private fun waitFor(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun theAvatarIsDrawnFromTheWordAndColourAndRecorded() {
        val store = TestStore.start()
        val app = TestServer.signIn("13800000005")
        MMKV.defaultMMKV().putInt("id_enterprise", 105)
        // Index 1 of the server's colour list corresponds to adapter position 1 clicked below. The
        // picture's ground must come out in this colour.
        val colour = runBlocking { CustomAvatarRepository(app).getHeadImgRecord().data.colors!![1] }

        val act = Robolectric.buildActivity(CustomAvatarActivity::class.java,
            CustomAvatarActivity.getIntent(app, 105, CustomAvatarActivity.VIEW_INFO_TYPE_P2P)).setup().get()
        val colours = act.findViewById<RecyclerView>(R.id.recyclerColor)
        // The colours come from the server, so the second row only exists once they have loaded
        // and been bound.
        waitFor("the colours") { colours.findViewHolderForAdapterPosition(1) != null }
        act.findViewById<EditText>(R.id.worldEditView).setText("小陈")
        colours.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<android.view.View>(R.id.layoutContent).performClick()
        act.findViewById<android.view.View>(R.id.btnSave).performClick()
        waitFor("the avatar to be saved") { act.isFinishing }

        // Takes the first record as the one just saved; !! fails if the list or its first entry is
        // missing.
        val record = runBlocking { CustomAvatarRepository(app).getHeadImgRecord().data.headImgDTOs!![0]!! }
        assertEquals("小陈" to colour, record.word to record.color)
        // The record holds the path with FILE_DIR in front. Removing that prefix gives the key
        // under which the store holds the PNG.
        val png = store.get(OSSClientBuilder.BUCKET, record.headImg!!.removePrefix(OSSClientBuilder.FILE_DIR))
        val picture = BitmapFactory.decodeByteArray(png, 0, png.size)
        // Pixel (1, 1) lies in a corner, away from the word, so it shows the ground colour.
        // parseColor turns the server's colour string into the same int form that getPixel
        // returns.
        assertEquals(Color.parseColor(colour), picture.getPixel(1, 1))
        // the word is written over the coloured ground
        val pixels = IntArray(picture.width * picture.height).also { picture.getPixels(it, 0, picture.width, 0, 0, picture.width, picture.height) }
        // More than 50 pixels that differ from the ground show that the word was drawn onto it.
        assertTrue(pixels.count { it != Color.parseColor(colour) } > 50)
    }
}
