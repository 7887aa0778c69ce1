package com.galdarix.haibian.ui.team

import android.app.Activity
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity

/**
 * Placeholder for src/main/java/.../ui/team/TeamSelectedMemberActivity.kt, staged only while that
 * file is listed in not-yet-compiled.txt (the groups screens are not built yet). It carries just
 * what the compiled contact search names and shows an empty screen. Delete this file when the real
 * activity compiles.
 */
class TeamSelectedMemberActivity : AppCompatActivity() {
    companion object {
        fun start(act: Activity, isDelete: Boolean? = false, isInSearch: Boolean? = false) {
            val intent = Intent(act, TeamSelectedMemberActivity::class.java)
            intent.putExtra("isDelete", isDelete)
            intent.putExtra("isInSearch", isInSearch)
            act.startActivity(intent)
        }
    }
}
