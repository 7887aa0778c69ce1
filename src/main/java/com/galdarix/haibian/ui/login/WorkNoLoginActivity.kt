/*
 * Work-number login. The button is enabled only through loginDataChanged, and the view model does
 * the login. The result observer then stores the work number in MMKV for the next start, signs in
 * to IM with the first enterprise's account, tells the phone login screen to close and opens main.
 */
package com.galdarix.haibian.ui.login

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.blankj.utilcode.util.KeyboardUtils
import com.galdarix.haibian.databinding.ActivityWorkNoLoginBinding
import com.galdarix.haibian.nimusage.DemoCache
import com.galdarix.haibian.ui.BaseActivity
import com.galdarix.haibian.ui.IMViewModelFactory
import com.galdarix.haibian.ui.main.MainActivity
import com.galdarix.haibian.util.IMUtils
import com.jeremyliao.liveeventbus.LiveEventBus
import com.tencent.mmkv.MMKV

/**
 * Login with work number and password, opened from the phone login screen; on success it closes
 * that screen too and goes to main.
 */
class WorkNoLoginActivity : BaseActivity<LoginViewModel>() {

    private lateinit var binding: ActivityWorkNoLoginBinding

    override fun initView() {
        binding = ActivityWorkNoLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun initViewModel() {
        viewModel = ViewModelProvider(this, IMViewModelFactory(this)).get(LoginViewModel::class.java)
        with(binding) {
            // The work number of the last successful login is filled in again.
            username.setText(MMKV.mmkvWithID("phoneFileName").decodeString("login_work_no") ?: "")
            login.isEnabled = false
            // The watchers are added after the stored number is filled in, so that setText does
            // not run loginDataChanged. The button stays off until the user types or ticks the
            // box.
            username.afterTextChanged { loginDataChanged() }
            passWord.afterTextChanged { loginDataChanged() }
            checkbox.setOnCheckedChangeListener { _, _ -> loginDataChanged() }
            tvAgreement.setOnClickListener {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("http://agreement.example/")))
            }
            tvLoginByPhone.setOnClickListener { finish() }
            login.setOnClickListener {
                KeyboardUtils.hideSoftInput(this@WorkNoLoginActivity)
                loading.visibility = View.VISIBLE
                viewModel?.loginByWorkNo(username.text.toString(), passWord.text.toString())
            }
        }
        viewModel?.loginResult?.observe(this, Observer {
            binding.loading.visibility = View.GONE
            val loginResult = it ?: return@Observer
            // An error is shown but does not end the handling; whether to go on depends only on
            // success being set.
            if (loginResult.error != null) {
                toastMessage(loginResult.error)
            }
            val success = loginResult.success ?: return@Observer
            MMKV.mmkvWithID("phoneFileName").encode("login_work_no", binding.username.text.toString())
            // Only the first enterprise's account is used for IM. With none, the login still goes
            // on to main without an IM login.
            success.enterpriseList?.firstOrNull()?.let { enterprise ->
                IMUtils.getInstance().login(enterprise.accid, enterprise.imToken) {}
                DemoCache.setAccount(enterprise.accid)
            }
            setResult(Activity.RESULT_OK)
            // The phone login screen below closes itself on this event.
            LiveEventBus.get<Boolean>("finish_login_act").post(true)
            startActivity(Intent(this, MainActivity::class.java))
            finish()
        })
    }

    private fun loginDataChanged() {
        with(binding) {
            // A blank work number such as "  " fails. A password of spaces passes, since only
            // emptiness is checked. The agreement box must be ticked.
            login.isEnabled = username.text.isNotBlank() && passWord.text.isNotEmpty() && checkbox.isChecked
        }
    }
}
