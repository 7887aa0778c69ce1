package com.galdarix.haibian.ui.forward

import android.content.Context
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import com.netease.nimlib.sdk.msg.model.IMMessage

/**
 * Placeholder for src/main/java/.../ui/forward/SelectForwardActivity.kt, staged only while that file
 * is listed in not-yet-compiled.txt. Same start call as the real screen (which forwards the message);
 * here it just opens an empty screen. Delete when the real file compiles.
 */
class SelectForwardActivity : AppCompatActivity() {
    companion object {
        fun startActivity(context: Context, message: IMMessage, isFromShare: Boolean = false) {
            context.startActivity(Intent(context, SelectForwardActivity::class.java))
        }
    }
}
