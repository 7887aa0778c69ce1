package com.galdarix.haibian.ui.team

import com.galdarix.haibian.ui.BaseActivity
import com.galdarix.haibian.ui.BaseViewModel
import com.netease.nim.uikit.common.ui.popupmenu.TipOptDialog

/**
 * Placeholder for src/main/java/.../ui/team/TeamBaseActivity.kt, staged only while that file is
 * listed in not-yet-compiled.txt: the hooks its subclasses override, without the team and forward
 * event observers. Delete when the real file compiles.
 */
abstract class TeamBaseActivity<T : BaseViewModel> : BaseActivity<T>() {

    var tipOptDialog: TipOptDialog? = null

    override fun initViewModel() {
        observeViewModel()
    }

    abstract fun observeViewModel()

    open fun onKickOutTeam() {}

    open fun onMessageRevoke() {}

    open fun finishAfterForward(): Boolean {
        return true
    }
}
