/*
 * Base for team screens that react to app-wide LiveEventBus events keyed by fixed strings.
 * initViewModel first runs the subclass's observeViewModel, then subscribes to the exit, kick-out,
 * type-update, forward-revoke and forward-send keys, all tied to this activity's lifecycle. On
 * kick-out a dialog is shown, and confirming it posts the exit event, which closes this screen.
 */
package com.galdarix.haibian.ui.team

import androidx.lifecycle.Observer
import com.galdarix.haibian.ui.BaseViewModel
import com.galdarix.haibian.ui.BaseActivity
import com.galdarix.haibian.ui.forward.MessageForwardHelper
import com.jeremyliao.liveeventbus.LiveEventBus
import com.netease.nim.uikit.common.ui.popupmenu.TipOptDialog

abstract class TeamBaseActivity<T : BaseViewModel> : BaseActivity<T>() {

    /**
     * Holds the kick-out dialog so the exit event can dismiss it before the activity finishes.
     */
    var tipOptDialog: TipOptDialog? = null

    override fun initViewModel() {
        observeViewModel()
        // Any value posted on this key, true or false, dismisses the dialog and finishes the
        // activity.
        LiveEventBus.get<Boolean>("team_exit_team")
            .observe(this, Observer {
                tipOptDialog?.dismiss()
                finish()
            })
        LiveEventBus.get<String>("team_kick_out")
            .observe(this, Observer { name ->
                name ?: return@Observer
                onKickOutTeam()
                // Confirming the dialog calls exitTeam. That posts team_exit_team, and the
                // observer above then closes the activity.
                val dialog = TipOptDialog(name).apply {

                    setListener {
                        exitTeam()
                    }
                }
                dialog.show(supportFragmentManager, localClassName)
                tipOptDialog = dialog
            })

        LiveEventBus.get<String>("team_type_update")
            .observe(this, Observer { name ->
                name ?: return@Observer
                finish()
            })

        LiveEventBus.get<String>("msg_forward_revoke")
            .observe(this, Observer { data ->
                data ?: return@Observer
                onMessageRevoke()
                MessageForwardHelper.onMessageRevoke(data)
            })

        LiveEventBus.get<Boolean>("msg_forward_send")
            .observe(this, Observer { isScrollBottom ->
                isScrollBottom ?: return@Observer
                if (finishAfterForward()) {
                    finish()
                }
            })
    }

    abstract fun observeViewModel()

    protected fun exitTeam() {
        // A broadcast, so every open team screen observing this key finishes, not just this one.
        LiveEventBus.get<Boolean>("team_exit_team").post(true)
    }

    open fun onKickOutTeam() {}

    open fun onMessageRevoke() {}

    open fun finishAfterForward(): Boolean {
        return true
    }
}
