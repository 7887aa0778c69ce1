package com.galdarix.haibian.ui.schedule

import androidx.appcompat.app.AppCompatActivity

/**
 * Placeholder for ScheduleDetailActivity, which the first commit names but does not hold (the
 * schedule job writes it as src/main/java/.../ui/schedule/ScheduleDetailActivity.kt). Staged only
 * while that path is listed in not-yet-compiled.txt: the chat's schedule card opens it by class with
 * "scheduleId" and "uuid"; an empty screen here. When the real file is written, remove its line from
 * not-yet-compiled.txt and delete this file.
 */
class ScheduleDetailActivity : AppCompatActivity()
