/*
 * Shows a full-screen panel for another online client, with a push-notification toggle and a
 * logout action. The toggle's initial state comes from the multiport push setting and changes only
 * after the settings service confirms the update. Logging out goes through LogoutPcConfirmPop. Its
 * confirm callback asks the auth service to kick the given client and closes this panel once that
 * succeeds. Errors are shown as toasts through the hosting activity.
 */
package com.galdarix.haibian.widget

import android.app.Activity
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import com.galdarix.haibian.R
import com.galdarix.haibian.ui.main.MainActivity
import com.netease.nim.uikit.common.util.IMClientUtil
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.RequestCallback
import com.netease.nimlib.sdk.auth.AuthService
import com.netease.nimlib.sdk.auth.OnlineClient
import com.netease.nimlib.sdk.settings.SettingsService

class LogoutPcPopupWindow(val context: Activity, val client: OnlineClient?, val bgView: View) : PopupWindow(context) {

    /**
     * Created lazily on the first logout tap and reused afterwards, with the listener attached
     * once.
     */
    private var pop: LogoutPcConfirmPop? = null

    private val listener = object : LogoutPcConfirmPop.OnSureClickListener {
        override fun onSureClick() {
            pop?.dismiss()
            // This panel stays open until the kick request succeeds, so a failed or thrown request
            // leaves it showing and only toasts the code or the exception text.
            IMClientUtil.getService(AuthService::class.java).kickOtherClient(client)
                .setCallback(object : RequestCallback<Void> {
                    override fun onSuccess(param: Void?) {
                        dismiss()
                    }

                    override fun onFailed(code: Int) {
                        toastMsg("Error:$code")
                    }

                    override fun onException(exception: Throwable?) {
                        toastMsg(exception?.toString() ?: "Error")
                    }
                })
        }
    }

    init {
        inflateView()
    }

    private fun inflateView() {
        val view = LayoutInflater.from(context).inflate(R.layout.pop_pc_logined, null)
        setView(view)
        onClick(view)
    }

    fun onClick(view: View) {
        val iv_pc = view.findViewById<ImageView>(R.id.iv_pc)
        val iv_close = view.findViewById<ImageView>(R.id.iv_close)
        val iv_notify_state = view.findViewById<ImageView>(R.id.iv_notify_state)
        val tv_logout_pc = view.findViewById<TextView>(R.id.tv_logout_pc)

        // Both icons start from the stored multiport push setting, and iv_pc is kept mirroring
        // iv_notify_state.
        iv_notify_state.isSelected = IMClientUtil.getService(SettingsService::class.java).isMultiportPushOpen
        iv_pc.isSelected = iv_notify_state.isSelected

        iv_close.setOnClickListener { dismiss() }

        iv_notify_state.setOnClickListener {
            // Requests the opposite of the current state and flips the icons only in onSuccess, so
            // a failure leaves them unchanged; e.g. selected true sends false, and success turns
            // both icons unselected.
            NIMClient.getService(SettingsService::class.java)
                .updateMultiportPushConfig(!iv_notify_state.isSelected)
                .setCallback(object : RequestCallback<Void> {
                    override fun onSuccess(param: Void?) {
                        iv_notify_state.isSelected = !iv_notify_state.isSelected
                        iv_pc.isSelected = iv_notify_state.isSelected
                    }

                    override fun onFailed(code: Int) {
                        toastMsg(context.getString(com.netease.nim.uikit.R.string.fail))
                    }

                    override fun onException(exception: Throwable) {
                        toastMsg(context.getString(com.netease.nim.uikit.R.string.fail))
                    }
                })
        }

        tv_logout_pc.setOnClickListener {
            if (pop == null) {
                pop = LogoutPcConfirmPop(context)
                pop!!.listener = listener
            }
            // Anchored below this panel's content view.
            pop?.showAsDropDown(view)
        }
    }

    private fun setView(view: View) {
        contentView = view

        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.MATCH_PARENT

        isFocusable = true
        isOutsideTouchable = true

        setBackgroundDrawable(ColorDrawable(0))
    }

    fun toastMsg(errMsg: String) {
        (context as MainActivity).toastMessage(errMsg)
    }
}
