package com.galdarix.haibian.ui.mine

import androidx.appcompat.app.AppCompatActivity

/**
 * Placeholder for src/main/java/.../ui/mine/FeedBackActivity.kt, staged only while that file is
 * listed in not-yet-compiled.txt: an empty screen. Delete when the real file compiles.
 */
class FeedBackActivity : AppCompatActivity()
