package com.galdarix.haibian.ui

import android.content.Context
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity

/**
 * Placeholder for src/main/java/.../ui/PlayerActivity.kt, staged only while that file is listed in
 * not-yet-compiled.txt: the start call the chat's video message makes, an empty screen. Delete when
 * the real file compiles.
 */
class PlayerActivity : AppCompatActivity() {
    companion object {
        fun startPlayActivity(context: Context, jsonData: String, isSupportForward: Boolean? = false, whetherDownload: String? = "true") {
            context.startActivity(Intent(context, PlayerActivity::class.java).putExtra("data", jsonData))
        }
    }
}
