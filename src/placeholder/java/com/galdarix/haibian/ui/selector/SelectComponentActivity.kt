package com.galdarix.haibian.ui.selector

import androidx.appcompat.app.AppCompatActivity

/**
 * Placeholder for src/main/java/.../ui/selector/SelectComponentActivity.kt, staged only while that
 * file is listed in not-yet-compiled.txt: an empty screen. Delete when the real file compiles.
 */
class SelectComponentActivity : AppCompatActivity()
