package com.galdarix.haibian.ui.addressbook

import android.content.Context
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity

/**
 * Placeholder for src/main/java/.../ui/addressbook/UserInfoActivity.kt, staged only while that file
 * is listed in not-yet-compiled.txt (the contacts screens are not built yet). It carries just the
 * start call the compiled MineFragment names, and shows an empty page. Delete this file when the
 * real activity compiles.
 */
class UserInfoActivity : AppCompatActivity() {
    companion object {
        fun start(context: Context, accid: String?) {
            context.startActivity(Intent(context, UserInfoActivity::class.java).putExtra("accid", accid))
        }
    }
}
