package com.galdarix.haibian.ui.team

import androidx.appcompat.app.AppCompatActivity

/**
 * Placeholder for src/main/java/.../ui/team/TeamAnnouncementActivity.kt, staged only while that file
 * is listed in not-yet-compiled.txt: the chat's announcement message opens it by class with the
 * team's "accid"; an empty screen here. Delete when the real file compiles.
 */
class TeamAnnouncementActivity : AppCompatActivity()
