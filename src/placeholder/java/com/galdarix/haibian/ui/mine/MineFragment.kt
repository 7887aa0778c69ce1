package com.galdarix.haibian.ui.mine

import androidx.fragment.app.Fragment

/**
 * Placeholder for src/main/java/.../ui/mine/MineFragment.kt, staged only while that file is listed
 * in not-yet-compiled.txt. MainActivity puts the "mine" page in its user drawer; this one is empty.
 * Delete this file when the real fragment compiles.
 */
class MineFragment : Fragment()
