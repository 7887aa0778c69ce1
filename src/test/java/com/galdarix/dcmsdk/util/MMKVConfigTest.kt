/*
 * Checks the one-time move from SharedPreferences to MMKV, and which stores clearAll empties. The
 * app comes from TestServer.start, so MMKV is already initialized. Old-style values are imported,
 * show up in MMKV and disappear from the preferences. A second import after a new write changes
 * nothing. clearAll empties the default, phoneFileName and fileResizePath stores but leaves an
 * unrelated store intact.
 */
package com.galdarix.dcmsdk.util

import android.content.Context
import com.galdarix.dcmsdk.TestServer
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MMKVConfigTest {

    @Test
    fun oldPreferencesAreImportedOnceAndClearAllEmptiesOnlyTheAppsStores() {
        val app = TestServer.start()
        // the application imported at its start: preferences written since then wait for a new install
        MMKV.defaultMMKV().remove("hasImportSPData")
        app.getSharedPreferences("spUtils", Context.MODE_PRIVATE).edit().putString("user_token", "t-old").commit()
        app.getSharedPreferences("phoneFileName", Context.MODE_PRIVATE).edit().putString("login_phone", "13800000009").commit()
        // Values from the "spUtils" preferences go to the default MMKV. The "phoneFileName" file
        // goes to the MMKV of the same id, as the two asserts show.
        MMKVConfig.importData(app)
        assertEquals("t-old", MMKV.defaultMMKV().decodeString("user_token"))
        assertEquals("13800000009", MMKV.mmkvWithID("phoneFileName").decodeString("login_phone"))
        // the old files are emptied, and a second import finds the flag and does nothing
        assertFalse(app.getSharedPreferences("phoneFileName", Context.MODE_PRIVATE).contains("login_phone"))
        app.getSharedPreferences("phoneFileName", Context.MODE_PRIVATE).edit().putString("login_phone", "13800000010").commit()
        MMKVConfig.importData(app)
        assertEquals("13800000009", MMKV.mmkvWithID("phoneFileName").decodeString("login_phone"))

        MMKV.mmkvWithID("fileResizePath").encode("a.png", "b.png")
        MMKV.mmkvWithID("other").encode("kept", "yes")
        // Afterwards, even the token imported above reads null, while "other" still holds its
        // value.
        MMKVConfig.clearAll()
        assertNull(MMKV.defaultMMKV().decodeString("user_token"))
        assertNull(MMKV.mmkvWithID("phoneFileName").decodeString("login_phone"))
        assertNull(MMKV.mmkvWithID("fileResizePath").decodeString("a.png"))
        assertEquals("yes", MMKV.mmkvWithID("other").decodeString("kept"))
    }
}
