/*
 * Used by hand, not by the test run. It follows the app through Robolectric to its first screen.
 * Every hop reads the activity's nextStartedActivity and builds the target class from that intent
 * with setup(). settle() runs between steps so network replies reach the UI. The result is the
 * visible text of the final screen and a drawn image of it.
 */
package com.galdarix.haibian

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import com.galdarix.dcmsdk.TestServer
import com.galdarix.haibian.ui.file.TestStore
import com.galdarix.haibian.ui.login.LoginActivity
import com.galdarix.haibian.ui.splash.SplashActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The start command (not part of the test run): `mvn -B -o test -Dtest=AppStart`, optionally with
 * `-Dstart.phone=13800000001` to sign in. Starts the backend and object-storage stand-ins, points
 * dcm.server, dcm.oss.endpoint and dcm.oss at them, starts the app from its manifest
 * (DCMApplication, then SplashActivity) and follows the screen the splash opens; with a phone,
 * signs in there as a user does (phone, agreement, the texted code) and follows to the main screen.
 * Prints that screen's visible texts and saves it as target/screen.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class AppStart {

    @Test
    fun start() {
        // Null unless the property is given; an empty value also skips sign-in.
        val phone = System.getProperty("start.phone")
        TestStore.start()
        println("backend: " + System.getProperty("dcm.server"))
        println("storage: " + System.getProperty("dcm.oss.endpoint") + ", objects at " + System.getProperty("dcm.oss"))
        // The splash keeps the system splash drawn until it finishes, which with native drawing
        // redraws forever: it is started but not made visible; it only routes.
        val splash = Robolectric.buildActivity(SplashActivity::class.java).create().start().resume().get()
        // Idling first lets anything the splash queued on the main looper run before the started
        // intent is read.
        shadowOf(Looper.getMainLooper()).idle()
        // Null if the splash started nothing, in which case intent.component!! throws.
        val intent = shadowOf(splash).nextStartedActivity
        @Suppress("UNCHECKED_CAST")
        val screenClass = Class.forName(intent.component!!.className) as Class<out Activity>
        // Passing the intent keeps its extras. setup() takes the activity through create, start,
        // postCreate, resume and visible.
        var screen = Robolectric.buildActivity(screenClass, intent).setup().get()
        settle()
        // Sign-in happens only when the splash led to LoginActivity; any other screen is printed
        // as it is.
        if (!phone.isNullOrEmpty() && screen is LoginActivity) {
            screen.findViewById<EditText>(R.id.username).setText(phone)
            // Ticked as a user would tick it before asking for a code.
            screen.findViewById<CheckBox>(R.id.checkbox).isChecked = true
            // This click asks the backend to text a code. settle() then lets the request arrive,
            // so codeFor has a code to return.
            screen.findViewById<View>(R.id.tvCode).performClick()
            settle()
            // the code the SMS brings
            screen.findViewById<EditText>(R.id.code).setText(TestServer.backend.codeFor(phone))
            screen.findViewById<View>(R.id.login).performClick()
            settle()
            // Null if login started no activity, and the next line then throws.
            val toMain = shadowOf(screen).nextStartedActivity
            @Suppress("UNCHECKED_CAST")
            screen = Robolectric.buildActivity(Class.forName(toMain.component!!.className) as Class<out Activity>, toMain).setup().get()
            settle()
        }
        val root = screen.window.decorView
        println("screen: " + screen.javaClass.name)
        printTexts(root)
        // The qualifiers make the display 360×640 dp at density 2, which is 720×1280 pixels. The
        // bitmap takes the decor view's laid-out size.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val out = File("target/screen.png")
        // PNG is lossless, so the quality value has no effect.
        out.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screenshot: " + out.absolutePath)
    }

    /** Lets the screen's requests come back. */
    private fun settle() {
        // Waits a fixed two seconds rather than for a condition, idling every 50 ms so replies
        // from background threads get their main-thread callbacks run.
        val end = System.currentTimeMillis() + 2_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
    }

    private fun printTexts(view: View) {
        // isShown is false if the view or any ancestor is hidden, so hidden branches are skipped
        // whole.
        if (!view.isShown) return
        if (view is TextView) {
            val text = view.text?.toString().orEmpty()
            when {
                // Blank text falls back to the hint only for an EditText, printed in brackets.
                // Other blank TextViews print nothing.
                text.isNotBlank() -> println("  " + text)
                view is EditText && !view.hint.isNullOrBlank() -> println("  [" + view.hint + "]")
            }
        }
        // Depth-first, with children in index order, so texts print roughly in layout order.
        if (view is ViewGroup) for (i in 0 until view.childCount) printTexts(view.getChildAt(i))
    }
}
