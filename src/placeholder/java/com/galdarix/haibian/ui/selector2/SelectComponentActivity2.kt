package com.galdarix.haibian.ui.selector2

import androidx.appcompat.app.AppCompatActivity

/**
 * Placeholder for src/main/java/.../ui/selector2/SelectComponentActivity2.kt, staged only while that
 * file is listed in not-yet-compiled.txt: an empty screen. Delete when the real file compiles.
 */
class SelectComponentActivity2 : AppCompatActivity()
