package com.galdarix.haibian.ui.addressbook

import android.content.Context
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity

/**
 * Placeholder for src/main/java/.../ui/addressbook/UserInfoActivity.kt, staged only while that file
 * is listed in not-yet-compiled.txt: the same start calls and extras, an empty screen. Delete when
 * the real file compiles.
 */
class UserInfoActivity : AppCompatActivity() {
    companion object {
        fun start(context: Context, accid: String?) {
            context.startActivity(Intent(context, UserInfoActivity::class.java).putExtra("accid", accid))
        }

        fun start(context: Context, userId: Int) {
            context.startActivity(Intent(context, UserInfoActivity::class.java).putExtra("userId", userId))
        }
    }
}
