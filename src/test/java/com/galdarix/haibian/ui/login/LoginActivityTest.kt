/*
 * Runs the code sign-in screen against TestServer. openAndRequestCode fills in the phone, ticks
 * the agreement, and waits until the backend issues a code different from any earlier one. The
 * success test types that code and expects MainActivity to start. It then checks what was saved to
 * the Room database, to MMKV and to the tracking endpoint. The failure test walks through three
 * bad inputs and expects each server error as a new ToastDialog, with no token saved and no screen
 * started.
 */
package com.galdarix.haibian.ui.login

import android.os.Looper
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import com.galdarix.dcmsdk.TestServer
import com.galdarix.dcmsdk.data.db.IMInfoDatabase
import com.galdarix.dcmsdk.data.model.ApiErrorBean
import com.galdarix.haibian.R
import com.galdarix.haibian.ui.main.MainActivity
import com.galdarix.haibian.widget.ToastDialog
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.Executors

@RunWith(RobolectricTestRunner::class)
class LoginActivityTest {
    private val phone = "13800000001"

    /** Runs the main looper (where the view model's requests resume) until [done] holds. */
    private fun waitFor(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /**
     * Toast dialogs without a view yet are skipped.
     */
    private fun toasts(act: LoginActivity) = act.supportFragmentManager.fragments.filterIsInstance<ToastDialog>()
        .mapNotNull { it.view?.findViewById<TextView>(R.id.tvMessage)?.text?.toString() }

    /** Opens login, types the phone, ticks the agreement and asks for the texted code. */
    private fun openAndRequestCode(): LoginActivity {
        TestServer.start()
        val act = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        act.findViewById<EditText>(R.id.username).setText(phone)
        act.findViewById<CheckBox>(R.id.checkbox).isChecked = true
        // the server may still hold a code from an earlier test: wait for a new one
        val earlier = TestServer.backend.codeFor(phone)
        act.findViewById<TextView>(R.id.tvCode).performClick()
        // A null code, or the earlier one, means the new request has not landed yet.
        waitFor("the texted code") { TestServer.backend.codeFor(phone).let { it != null && it != earlier } }
        return act
    }

    @Test
    fun theTextedCodeSignsInStoresTheUserAndOpensMain() {
        val act = openAndRequestCode()
        act.findViewById<EditText>(R.id.code).setText(TestServer.backend.codeFor(phone))
        val login = act.findViewById<TextView>(R.id.login)
        // With both fields filled, the button is enabled.
        assertTrue(login.isEnabled)
        login.performClick()
        // peek leaves the intent in place for the next line to take.
        waitFor("main to open") { shadowOf(act).peekNextStartedActivity() != null }
        assertEquals(MainActivity::class.java.name, shadowOf(act).nextStartedActivity.component?.className)
        assertTrue(act.isFinishing)
        // saved off the main thread after main opens: one user, with an account in each of the
        // phone's two enterprises
        val db = IMInfoDatabase.getDatabase(act)
        // The DAO counts are read on a separate thread and awaited with get, while waitFor keeps
        // the main looper turning.
        val io = Executors.newSingleThreadExecutor()
        waitFor("the user and enterprises to be stored") {
            // Expects exactly one user row and two enterprise rows.
            io.submit<Pair<Int, Int>> { db.userDao().getUserInfo().size to db.enterpriseDao().getEnterprise().size }.get() == 1 to 2
        }
        // The token and the IM account go to the default MMKV, and the phone goes to the
        // phoneFileName store.
        assertFalse(MMKV.defaultMMKV().decodeString("user_token").isNullOrEmpty())
        assertFalse(MMKV.defaultMMKV().decodeString("user_im_accid").isNullOrEmpty())
        assertEquals(phone, MMKV.mmkvWithID("phoneFileName").decodeString("login_phone"))
        // the app-start event reaches the tracking endpoint with the page's fields and the work number
        waitFor("the app-start event") { TestServer.backend.events("\$AppStart").isNotEmpty() }
        val event = TestServer.backend.events("\$AppStart").last()
        // The page fields are read from the newest such event.
        assertEquals(listOf("13", "13_001", "start_main"), listOf("module_id", "page_id", "event_name").map { event[it].asString })
        // The event's work number matches the one saved at login, and it must not be empty.
        assertEquals(MMKV.mmkvWithID("phoneFileName").decodeString("login_work_no"), event["employee_no"].asString)
        assertFalse(event["employee_no"].asString.isEmpty())
    }

    @Test
    fun emptyPhoneEmptyCodeAndWrongCodeShowTheErrorAndStay() {
        val act = openAndRequestCode()
        val username = act.findViewById<EditText>(R.id.username)
        val code = act.findViewById<EditText>(R.id.code)
        val login = act.findViewById<TextView>(R.id.login)
        val issued = TestServer.backend.codeFor(phone)
        // The code is one above the issued one, wrapped to six digits: 000123 gives 000124, and
        // 999999 gives 000000.
        val wrong = "%06d".format((issued.toInt() + 1) % 1_000_000)
        // The cases are an empty phone with the right code, the right phone with no code, and an
        // off-by-one code. Each names the ApiErrorBean whose message the toast must show.
        for ((phoneText, codeText, error) in listOf(
            Triple("", issued, ApiErrorBean.PHONE_NOT_EMPTY),
            Triple(phone, "", ApiErrorBean.VERIFICATION_CODE_ERROR),
            Triple(phone, wrong, ApiErrorBean.VERIFICATION_CODE_ERROR),
        )) {
            username.setText(phoneText)
            code.setText(codeText)
            // an empty field keeps the button disabled; a tap that gets through still hears the server
            assertEquals(phoneText.isNotEmpty() && codeText.isNotEmpty(), login.isEnabled)
            // Counting toasts first makes each case wait for its own new dialog rather than one
            // from an earlier case.
            val before = toasts(act).size
            login.performClick()
            waitFor("the error for '$phoneText'/'$codeText'") { toasts(act).size > before }
            assertEquals(error.message, toasts(act).last())
        }
        // After all three cases the screen is still open, nothing has started, and no token is
        // stored.
        assertFalse(act.isFinishing)
        assertNull(shadowOf(act).nextStartedActivity)
        assertTrue(MMKV.defaultMMKV().decodeString("user_token").isNullOrEmpty())
    }
}
