/*
 * Base class for screens that pair with a BaseViewModel. In onCreate it optionally styles the
 * status bar, injects ARouter fields, and calls initView and then initViewModel. After that it
 * subscribes to the view model's apiErrorState, so subclasses must assign viewModel inside
 * initViewModel or errors go unobserved. Errors hide the progress popup and are routed by code:
 * token errors open LoginActivity and finish, a network error shows a fixed string, and anything
 * else shows its message. It also gives subclasses lazily created, centered progress popups.
 */
package com.galdarix.haibian.ui

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.MenuItem
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.Toolbar
import com.alibaba.android.arouter.launcher.ARouter
import com.gyf.immersionbar.ImmersionBar
import com.galdarix.dcmsdk.data.model.ApiErrorBean
import com.galdarix.haibian.R
import com.galdarix.haibian.ui.login.LoginActivity
import com.galdarix.haibian.widget.ProgressPopupView
import com.galdarix.haibian.widget.ToastDialog
import com.galdarix.haibian.widget.UnCloseableProgressPopupView
import com.galdarix.haibian.widget.UpdateDialog
import com.jeremyliao.liveeventbus.LiveEventBus
import com.netease.nim.uikit.common.activity.UI

abstract class BaseActivity<T : BaseViewModel> : UI() {
    /**
     * Only subclasses can assign this, normally in initViewModel.
     */
    var viewModel: T? = null
        protected set

    private var mProgress: ProgressPopupView? = null
    var updateDialog: UpdateDialog? = null

    var mUnCloseableProgress: UnCloseableProgressPopupView? = null

    open fun canSetStatusBarColor(): Boolean {
        return true
    }

    /**
     * Registering as a property initializer happens during construction, before the activity
     * starts, as the result API requires. The result itself is ignored.
     */
    val loginRegister: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (canSetStatusBarColor()) {
            ImmersionBar.with(this)
                .statusBarColor(R.color.white)
                .fitsSystemWindows(true)
                .statusBarDarkFont(true)
                .init()
        }
        ARouter.getInstance().inject(this)
        initView()
        initViewModel()
        addApiErrorResponse(viewModel)
        // The observer is tied to this activity's lifecycle and only finishes it when it is a
        // LoginActivity and the posted value is true.
        LiveEventBus.get<Boolean>("finish_login_act").observe(this) {
            if (this is LoginActivity && it) {
                finish()
            }
        }
    }

    abstract fun initView()

    abstract fun initViewModel()

    /**
     * Generic so a subclass can attach more view models; each call adds another observer.
     */
    fun <F : BaseViewModel> addApiErrorResponse(viewModel: F?) {
        viewModel?.apiErrorState?.observe(this) {
            // Runs before the null check, so even a null error value hides the progress popup.
            dismissProgress()
            it ?: return@observe
            if (it.code == ApiErrorBean.TOKEN_EXPIRED.code ||
                it.code == ApiErrorBean.NEED_TOKEN.code
            ) {
                // Starts login and then closes the current screen, so it is not left behind the
                // login screen.
                loginRegister.launch(Intent(this, LoginActivity::class.java))
                finish()
            } else if (it.code == ApiErrorBean.NET_ERROR.code) {
                toastMessage(getString(R.string.net_request_failed))
            } else {
                toastMessage(it.message)
            }
        }
    }

    fun setUpToolBar(toolbar: Toolbar){
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeButtonEnabled(true)
    }

    fun toastMessage(strId: Int){
        toastMessage(getString(strId))
    }

    fun toastMessage(message: String?) {
        val fragment = ToastDialog(message)
        // The activity's local class name serves as the fragment tag.
        fragment.show(supportFragmentManager,localClassName,0)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // The home item is the up arrow enabled by setUpToolBar; after finishing, the
                // event still goes to super.
                finish()
            }
        }
        return super.onOptionsItemSelected(item)
    }



    /**
     * A null or non-positive resId gives an empty tip, so showProgress() with the default 0 shows
     * "". A null cancel falls back to true.
     */
    fun showProgress(resId: Int? = 0, cancel:Boolean? = true) {
        resId?.let {
            if (it > 0) {
                showProgress(getString(it), cancel ?: true)
            } else {
                showProgress("", cancel ?: true)
            }
        } ?: showProgress("", cancel ?: true)
    }

    fun showProgress(tipString: String, cancel: Boolean = true) {
        // The popup is built once with the first call's cancel flag, and later calls never change
        // it.
        if (mProgress == null) {
            mProgress = ProgressPopupView(this, cancel)
        }
        mProgress?.let {
            if (!it.isShowing) {
                it.showAtLocation(
                    window.decorView,
                    Gravity.CENTER, 0, 0
                )
            }
            // Calling again while the popup shows only updates the tip text.
            it.setTips(tipString)
        }
    }

    fun dismissProgress() {
        mProgress?.dismiss()
    }

    fun dismissProgress(delay: Long){
        // The dismissal runs on the main thread after `delay` milliseconds.
        val handler = Handler(Looper.getMainLooper())
        handler.postDelayed({dismissProgress()},delay)
    }

    fun showUnCloseableProgress(tipString: String) {
        // Same create-once, show-if-hidden, update-tips pattern as showProgress, but with no
        // cancel option.
        if (mUnCloseableProgress == null) {
            mUnCloseableProgress = UnCloseableProgressPopupView(this)
        }
        mUnCloseableProgress?.let {
            if (!it.isShowing) {
                it.showAtLocation(
                    window.decorView,
                    Gravity.CENTER, 0, 0
                )
            }
            it.setTips(tipString)
        }
    }

    fun dismissUnCloseableProgress() {
        mUnCloseableProgress?.dismiss()
    }
}
