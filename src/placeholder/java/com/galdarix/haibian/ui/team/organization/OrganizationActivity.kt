package com.galdarix.haibian.ui.team.organization

import android.app.Activity
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity

/**
 * Placeholder for src/main/java/.../ui/team/organization/OrganizationActivity.kt, staged only while
 * that file is listed in not-yet-compiled.txt (the organisation groups screens are not built yet).
 * It carries just what the compiled address book names and shows an empty screen. Delete this file
 * when the real activity compiles.
 */
class OrganizationActivity : AppCompatActivity() {
    companion object {
        fun getIntent(act: Activity): Intent {
            return Intent(act, OrganizationActivity::class.java)
        }
    }
}
