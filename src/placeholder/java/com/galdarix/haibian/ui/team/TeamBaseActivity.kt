package com.galdarix.haibian.ui.team

import com.galdarix.haibian.ui.BaseActivity
import com.galdarix.haibian.ui.BaseViewModel

/**
 * Placeholder for src/main/java/.../ui/team/TeamBaseActivity.kt, staged only while that file is
 * listed in not-yet-compiled.txt (it needs ui/forward/MessageForwardHelper, not built yet). It keeps
 * the real one's start: initViewModel hands over to observeViewModel; the team-wide events (exit,
 * kick-out, forward) are not listened to. Delete this file when the real activity compiles.
 */
abstract class TeamBaseActivity<T : BaseViewModel> : BaseActivity<T>() {

    override fun initViewModel() {
        observeViewModel()
    }

    abstract fun observeViewModel()
}
