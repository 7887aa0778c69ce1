package com.galdarix.haibian.ui.team

import android.content.Context
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity

/**
 * Placeholder for src/main/java/.../ui/team/TeamSearchActivity.kt, staged only while that file is
 * listed in not-yet-compiled.txt (the groups screens are not built yet). It carries just what the
 * compiled "my groups" screen names and shows an empty screen. Delete this file when the real
 * activity compiles.
 */
class TeamSearchActivity : AppCompatActivity() {
    companion object {
        fun getIntent(
            context: Context, id: Int, canRemoveMember: Boolean? = false,
            isRemoveMode: Boolean? = false, roleLevel: Int? = 2,
            isChangeOwnerMode: Boolean? = false, isSelectMode: Boolean? = false,
            selectLimit: Int? = 0, isSearchTeam: Boolean? = false, isSearchForward: Boolean? = false
        ): Intent {
            val intent = Intent(context, TeamSearchActivity::class.java)
            intent.putExtra("team_id", id)
            intent.putExtra("search_team", isSearchTeam)
            intent.putExtra("search_team_forward", isSearchForward)
            return intent
        }
    }
}
