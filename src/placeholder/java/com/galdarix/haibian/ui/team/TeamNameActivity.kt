package com.galdarix.haibian.ui.team

import android.content.Context
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity

/**
 * Placeholder for src/main/java/.../ui/team/TeamNameActivity.kt, staged only while that file is
 * listed in not-yet-compiled.txt (its binding is not built yet). It carries just the start call the
 * compiled MyInformationActivity names, and shows an empty page. Delete this file when the real
 * activity compiles.
 */
class TeamNameActivity : AppCompatActivity() {
    companion object {
        fun startActivity(context: Context, id: Int) {
            context.startActivity(Intent(context, TeamNameActivity::class.java).putExtra("team_id", id))
        }
    }
}
