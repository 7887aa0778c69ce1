package com.galdarix.haibian.ui.mine

import android.content.Context
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity

/**
 * Placeholder for src/main/java/.../ui/mine/SessionSettingActivity.kt, staged only while that file
 * is listed in not-yet-compiled.txt: the same start call, an empty screen. Delete when the real file
 * compiles.
 */
class SessionSettingActivity : AppCompatActivity() {
    companion object {
        fun startActivity(context: Context, accid: String) {
            context.startActivity(Intent(context, SessionSettingActivity::class.java).putExtra("accid", accid))
        }
    }
}
