/*
 * Lets a signed-in user confirm or cancel a login request whose id arrives in the launching
 * Intent. On start it asks LoginViewModel for the QR login status, and a tap on login asks it to
 * confirm with the same device id and request id. The screen closes when confirmLoginResult
 * reports true or the user cancels.
 */
package com.galdarix.haibian.ui.login

import android.content.Context
import android.content.Intent

import androidx.lifecycle.ViewModelProvider

import com.blankj.utilcode.util.DeviceUtils
import com.gyf.immersionbar.ImmersionBar
import com.galdarix.haibian.R
import com.galdarix.haibian.databinding.ActivityConfirmLoginBinding
import com.galdarix.haibian.ui.BaseActivity
import com.galdarix.haibian.ui.IMViewModelFactory

import java.text.SimpleDateFormat
import java.util.Locale

class ConfirmLoginActivity:BaseActivity<LoginViewModel>() {
    companion object{
        const val DATA_REQUEST_ID = "request_id"
        /**
         * A null requestId is stored as is; initViewModel later turns a missing extra into an
         * empty string.
         */
        fun getIntent(context: Context, requestId: String?): Intent {
            val intent = Intent(context,ConfirmLoginActivity::class.java)
            intent.putExtra(DATA_REQUEST_ID,requestId)
            return intent
        }

    }
    private lateinit var binding:ActivityConfirmLoginBinding

    override fun initView() {
        binding = ActivityConfirmLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setUpToolBar(binding.toolbar)
        ImmersionBar.with(this).statusBarColor(R.color.color_bg_confirm_login).fitsSystemWindows(true)
            .statusBarDarkFont(true)
            .init()
    }

    override fun initViewModel() {
        val requestId = intent.getStringExtra(DATA_REQUEST_ID)?:""
        // Falls back to a timestamp when no unique device id is available
        val deviceId = DeviceUtils.getUniqueDeviceId().takeIf{ !it.isNullOrEmpty() }?:SimpleDateFormat("yyyyMMddHHmmssSSSZ", Locale.CHINA).format(System.currentTimeMillis())
        viewModel = ViewModelProvider(
            this,
            IMViewModelFactory(this)
        )[LoginViewModel::class.java]

        // The status check and the confirmation share one deviceId. This matters for the timestamp
        // fallback, because a second timestamp would differ.
        viewModel?.confirmLoginQRStatus(deviceId,requestId)

        binding.login.setOnClickListener {
            viewModel?.confirmLogin(deviceId,requestId)
        }

        binding.loginCancel.setOnClickListener {
            finish()
        }

        // Only true closes the screen; false or null leaves it open so the user can tap login
        // again.
        viewModel?.confirmLoginResult?.observe(this) {
            if (it == true) {
                finish()
            }
        }
    }

    override fun finish() {
        super.finish()
        // Called after super.finish, so every exit, whether cancel or success, uses the search_out
        // exit animation with no enter animation.
        overridePendingTransition(0,R.anim.search_out)
    }
}
