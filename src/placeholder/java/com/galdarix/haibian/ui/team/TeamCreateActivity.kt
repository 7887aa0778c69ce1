package com.galdarix.haibian.ui.team

import android.content.Context
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity

/**
 * Placeholder for src/main/java/.../ui/team/TeamCreateActivity.kt, staged only while that file is
 * listed in not-yet-compiled.txt. It carries just what the compiled MessageListFragment names (the
 * home menu's create-group entry) and shows an empty screen. Delete this file when the real screen
 * compiles.
 */
class TeamCreateActivity : AppCompatActivity() {
    companion object {
        fun startActivity(context: Context) {
            context.startActivity(Intent(context, TeamCreateActivity::class.java))
        }
    }
}
