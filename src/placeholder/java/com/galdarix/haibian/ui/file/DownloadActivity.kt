package com.galdarix.haibian.ui.file

import android.content.Context
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import com.netease.nimlib.sdk.msg.model.IMMessage

/**
 * Placeholder for src/main/java/.../ui/file/DownloadActivity.kt, staged only while that file is
 * listed in not-yet-compiled.txt: the intent the chat's file message builds, an empty screen. Delete
 * when the real file compiles.
 */
class DownloadActivity : AppCompatActivity() {
    companion object {
        fun getIntent(
            context: Context, type: Int, url: String, size: Long?, msg: IMMessage? = null,
            source: Int? = 0, name: String? = "", popOption: Int? = 3,
        ): Intent = Intent(context, DownloadActivity::class.java).putExtra("download_url", url)
    }
}
