/*
 * Settings screen that routes taps to MineViewModel and reacts to its LiveData results. initView
 * must run before initViewModel, because initViewModel writes to the binding and then calls
 * initClick to register every listener and observer. Logging out runs through a confirm popup,
 * then viewModel.logout, then logoutState, which posts "user_quit" on LiveEventBus. Account
 * cancellation runs through a confirm dialog, then viewModel.cancellation, then cancellationSuc,
 * which logs out, clears the local database, opens LoginActivity and finishes this screen. In
 * parallel, the current company name is read from the database on an IO coroutine and applied to
 * the notice text on the main thread.
 */
package com.galdarix.haibian.ui.mine

import android.content.Intent
import android.view.Gravity
import androidx.lifecycle.ViewModelProvider
import com.elvishew.xlog.XLog
import com.galdarix.dcmsdk.data.db.IMInfoDatabase
import com.galdarix.haibian.R
import com.galdarix.haibian.databinding.ActivitySettingBinding
import com.galdarix.haibian.nimusage.config.LogoutHelper
import com.galdarix.haibian.ui.BaseActivity
import com.galdarix.haibian.ui.IMViewModelFactory
import com.galdarix.haibian.ui.login.LoginActivity
import com.galdarix.haibian.util.UpdateUtils
import com.galdarix.haibian.widget.CancellationDialog
import com.galdarix.haibian.widget.TipOptPopupWindow
import com.jeremyliao.liveeventbus.LiveEventBus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class SettingActivity: BaseActivity<MineViewModel>() {
    lateinit var binding: ActivitySettingBinding
    private var popupWindow: TipOptPopupWindow? = null
    private var cancellationDialog: CancellationDialog? = null
    /**
     * Filled in by the background load in initClick; it stays empty if that load finds no
     * enterprise.
     */
    var companyName = ""

    override fun initView() {
        binding = ActivitySettingBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun initViewModel() {
        viewModel = ViewModelProvider(this, IMViewModelFactory(this))[MineViewModel::class.java]
        binding.tvVersion.text = "1.0.7.1"
        initClick()
    }

    private fun initClick() {
        binding.ivBack.setOnClickListener { finish() }
        binding.layoutAgree.setOnClickListener {
            startActivity(Intent(this, AgreementActivity::class.java))
        }
        viewModel?.updateInfo?.observe(this) {
            // A null update result means no newer version exists, so only a toast is shown.
            if (it == null) {
                toastMessage(getString(R.string.update_allready_new))
            } else {
                UpdateUtils.checkUpdateInfoOnMine(this, it)
            }
        }

        viewModel?.logoutState?.observe(this) {
            // Null values are ignored, so only a real logout result broadcasts "user_quit".
            if (it == null) return@observe
            LiveEventBus.get<Boolean>("user_quit").post(true)
        }
        binding.layoutLogout.setOnClickListener {
            showLogoutView()
        }
        binding.layoutVersion.setOnClickListener {
            viewModel?.checkUpdate()
        }

        binding.llCancellation.setOnClickListener {
            // The dialog is built once and reused, so it keeps the companyName value from the
            // first tap even if the name loads later.
            if (cancellationDialog == null) {
                cancellationDialog = CancellationDialog(companyName)
                cancellationDialog?.listener = (object : CancellationDialog.OnConfirmListener {
                    override fun onConfirmClick() {
                        // The progress indicator shown here is dismissed by the cancellationSuc
                        // observer.
                        showProgress()
                        viewModel?.cancellation()
                    }
                })
            }
            cancellationDialog?.show(supportFragmentManager, "cancellation")
        }
        viewModel?.cancellationSuc?.observe(this) {
            // Progress is dismissed for any result, but only true continues with the logout steps.
            dismissProgress()
            if (it == true) {
                cancellationDialog?.dismiss()
                LogoutHelper.logout()
                // Clearing the tables runs on IO and is not awaited, so LoginActivity may start
                // before it finishes; failures are only logged.
                MainScope().launch(Dispatchers.IO) {
                    try {
                        IMInfoDatabase.getDatabase(this@SettingActivity).clearAllTables()
                    } catch (e: Exception) {
                        XLog.e(e.message)
                    }
                }
                startActivity(Intent(this, LoginActivity::class.java))
                finish()
            }
        }
        // Load the current company's name for the cancellation notice
        MainScope().launch(Dispatchers.IO) {
            var userInfo = IMInfoDatabase.getDatabase(this@SettingActivity).userDao().getUserInfo()
            // With no stored user row, id 0 is looked up instead.
            val lastCompanyId = if (userInfo.isNotEmpty()) userInfo[0].lastCompanyId else 0
            val enterpriseInfo =
                IMInfoDatabase.getDatabase(this@SettingActivity).enterpriseDao().getEnterpriseById(
                    lastCompanyId
                ) ?: return@launch
            // View and field updates must happen on the main thread, so they are switched back
            // from IO here.
            launch(Dispatchers.Main) {
                companyName = enterpriseInfo.ename ?: ""
                binding.tvNotice.text = getString(R.string.cancellation_notice, companyName)
            }
        }
    }

    private fun showLogoutView() {
        // The popup is created on first use and reused on later taps; cancel does nothing and only
        // confirm triggers logout.
        if (popupWindow == null) {
            popupWindow =
                TipOptPopupWindow(this, getString(R.string.confirm_logout))
            popupWindow?.listener = (object : TipOptPopupWindow.IOnOptionClick {
                override fun onConfirm() {
                    viewModel?.logout(this@SettingActivity)
                }

                override fun onCancel() {
                }
            })
        }
        popupWindow?.showAtLocation(binding.root, Gravity.CENTER, 0, 0)
    }

}
