/*
 * Runs a phone-number and SMS-code login screen. initView inflates the layout, keeps the launching
 * intent and logs out of IM; binding is lateinit, so initView must run before initViewModel.
 * initViewModel prefills the saved phone, builds the LoginViewModel and wires its LiveData to the
 * views. Edits and the agreement checkbox feed loginDataChanged, which enables the login button
 * through loginFormState. A successful loginResult saves the phone and work number to MMKV, logs
 * into IM and forwards to MainActivity.
 */
package com.galdarix.haibian.ui.login

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.blankj.utilcode.util.KeyboardUtils
import com.galdarix.analysissdk.AnalysisDataAPI
import com.galdarix.dcmsdk.data.model.EnterpriseBean
import com.galdarix.haibian.R
import com.galdarix.haibian.databinding.ActivityLoginBinding
import com.galdarix.haibian.nimusage.DemoCache
import com.galdarix.haibian.ui.BaseActivity
import com.galdarix.haibian.ui.IMViewModelFactory
import com.galdarix.haibian.ui.main.MainActivity
import com.galdarix.haibian.util.IMUtils
import com.galdarix.haibian.util.RegionUtil
import com.galdarix.haibian.util.UpdateUtils
import com.tencent.mmkv.MMKV
import org.json.JSONObject

class LoginActivity : BaseActivity<LoginViewModel>() {

    /**
     * Latest intent that started this activity, set in initView and onNewIntent; it is reused when
     * forwarding to MainActivity or WorkNoLoginActivity, so its extras carry over.
     */
    private var mIntent: Intent? = null
    private lateinit var binding: ActivityLoginBinding
    /**
     * Kotlin textSize is in sp: 18 while a field holds text, 14 while only the hint shows.
     */
    private val inputSize = 18f
    private val inputHintSize = 14f

    override fun initViewModel() {
        with(binding) {
            phoneLocation.text = RegionUtil.CHINA.typeStr
            // Phone saved under login_phone after the last successful login; null becomes empty so
            // the field keeps its hint size.
            var encoder = MMKV.mmkvWithID("phoneFileName").decodeString("login_phone")
            if (encoder == null) encoder = ""
            if (encoder.isNotEmpty()) {
                // This runs before afterTextChanged is attached below, so the prefill does not
                // call loginDataChanged.
                username.setText(encoder)
                username.textSize = inputSize
            }
            username.clearFocus()
            username.isSelected = false
            // Only the initial state; later phoneCodeState sets it from isValidPhone.
            tvCode.isEnabled = username.text.isNotEmpty()
            viewModel = ViewModelProvider(
                this@LoginActivity,
                IMViewModelFactory(this@LoginActivity)
            )
                .get(LoginViewModel::class.java)

            viewModel?.loginFormState?.observe(this@LoginActivity, Observer {
                // Null emissions are ignored and leave the button as it was.
                val loginState = it ?: return@Observer
                // disable login button unless both username / password is valid
                login.isEnabled = loginState

            })

            viewModel?.phoneCodeState?.observe(this@LoginActivity, Observer {
                val codeState = it ?: return@Observer

                tvCode.isEnabled = codeState.isValidPhone
                // codeTime -1 means an error and shows a toast, 0 restores the label, and any
                // other value is a countdown, e.g. 42 shows "42s".
                when (codeState.codeTime) {
                    -1 -> {//验证码出错
                        toastMessage(codeState.error)
                    }

                    0 -> {//倒计时结束
                        tvCode.text = getString(R.string.login_get_phone_code)
                    }

                    else -> {
                        tvCode.text = "${codeState.codeTime}s"
                    }
                }
            })

            viewModel?.loginResult?.observe(this@LoginActivity, Observer {
                // The spinner is hidden on every emission, including null, before the null check.
                loading.visibility = View.GONE
                val loginResult = it ?: return@Observer

                if (loginResult.error != null) {
                    toastMessage(loginResult.error)
                }
                if (loginResult.success != null) {
                    MMKV.mmkvWithID("phoneFileName")
                        .encode("login_phone", username.text.toString())
                    // With an empty or missing enterprise list, firstOrNull yields null for
                    // login_work_no.
                    MMKV.mmkvWithID("phoneFileName")
                        .encode(
                            "login_work_no",
                            loginResult.success.enterpriseList?.firstOrNull()?.username
                        )
                    // IM login is started before leaving, using only the first enterprise.
                    loginNIM(loginResult.success.enterpriseList)
                    setResult(Activity.RESULT_OK)
                    val startAppJson = JSONObject()
                    startAppJson.put("module_id", 13)
                    startAppJson.put("page_id", "13_001")
                    startAppJson.put("event_name", "start_main")
                    AnalysisDataAPI.getInstance().track("\$AppStart", startAppJson)

                    // setClass changes mIntent itself and returns it, so the fallback intent is
                    // built only when mIntent is null.
                    val intent = mIntent?.setClass(this@LoginActivity, MainActivity::class.java)
                        ?: Intent(this@LoginActivity, MainActivity::class.java)
                    startActivity(intent)
                    finish()
                }
            })

            tvCode.setOnClickListener {
                // Focus moves to the code field so the user can type the code once it arrives.
                code.requestFocus()
                viewModel?.getCode(username.text.toString(), RegionUtil.CHINA.region)
            }

            username.afterTextChanged {
                username.textSize =
                    if (TextUtils.isEmpty(it)) inputHintSize else inputSize
                viewModel?.loginDataChanged(
                    username.text.toString(), code.text.toString(), checkbox.isChecked
                )
            }
            // The checkbox state goes in as the third argument, so toggling it re-checks whether
            // login is allowed.
            checkbox.setOnCheckedChangeListener { buttonView, isChecked ->
                viewModel?.loginDataChanged(
                    username.text.toString(), code.text.toString(), isChecked
                )
            }
            tvAgreement.setOnClickListener {
                val uri: Uri = Uri.parse("http://agreement.example/")
                startActivity(Intent(Intent.ACTION_VIEW, uri))
            }

            code.afterTextChanged {
                code.textSize =
                    if (TextUtils.isEmpty(it)) inputHintSize else inputSize
                viewModel?.loginDataChanged(
                    username.text.toString(), code.text.toString(), checkbox.isChecked
                )
            }

            // Returning false leaves the action to the default handling after hiding the keyboard.
            code.setOnEditorActionListener { v, actionId, event ->
                when (actionId) {
                    EditorInfo.IME_ACTION_DONE ->
                        KeyboardUtils.hideSoftInput(this@LoginActivity)
                }
                false
            }

            login.setOnClickListener {
                KeyboardUtils.hideSoftInput(this@LoginActivity)
                // The spinner stays visible until loginResult emits.
                loading.visibility = View.VISIBLE
                viewModel?.login(
                    username.text.toString(), RegionUtil.CHINA.region, code.text.toString()
                )
            }

            viewModel?.updateInfo?.observe(this@LoginActivity, Observer {
                val value = it ?: return@Observer
                UpdateUtils.checkUpdateInfo(this@LoginActivity, value)
            })
            loginByWorkNo.setOnClickListener {
                // On API 26 and above the kept intent is reused after FLAG_ACTIVITY_FORWARD_RESULT
                // is removed; below that, or with no kept intent, a fresh intent without extras is
                // started.
                val intent = if (mIntent == null) {
                    Intent(this@LoginActivity, WorkNoLoginActivity::class.java)
                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        mIntent!!.removeFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT)
                        mIntent!!.setClass(this@LoginActivity, WorkNoLoginActivity::class.java)
                    } else {
                        Intent(this@LoginActivity, WorkNoLoginActivity::class.java)
                    }
                }
                startActivity(intent)
            }
        }
    }

    override fun initView() {
        binding = ActivityLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)
        mIntent = intent
        //先退出IM登录
        try {
            // Any exception from logout is swallowed so the screen still opens.
            IMUtils.getInstance().logout()
        } catch (e: Exception) {
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Only this field is updated, not getIntent(), so the forwarding code uses the newest
        // intent.
        this.mIntent = intent
    }

    /**
     * 登录成功后进行IM账号登录操作
     */
    private fun loginNIM(enterpriseList: List<EnterpriseBean>?) {
        // A null or empty list skips IM login and leaves DemoCache unchanged.
        if (enterpriseList.isNullOrEmpty()) return
        val accid = enterpriseList[0].accid
        // The callback is empty, so the IM login result is not handled here.
        IMUtils.getInstance().login(
            accid, enterpriseList[0].imToken
        ) {
        }
        // The account is cached right after the call, not inside the callback.
        DemoCache.setAccount(accid)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume; the result comes back through the updateInfo observer.
        viewModel?.checkUpdate()
    }
}
