/*
 * Shows the system splash screen, then opens LoginActivity when the default MMKV instance holds no
 * user_token, or MainActivity otherwise.
 */
package com.galdarix.haibian.ui.splash

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle

import androidx.activity.ComponentActivity
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen

import com.gyf.immersionbar.ImmersionBar
import com.galdarix.haibian.R
import com.galdarix.haibian.ui.login.LoginActivity
import com.galdarix.haibian.ui.main.MainActivity
import com.tencent.mmkv.MMKV

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

@SuppressLint("CustomSplashScreen")
class SplashActivity : ComponentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        installSplashScreen().apply {
            // The splash stays drawn as long as this activity lives. The coroutine runs on the
            // main dispatcher after onCreate returns, and startActivity then finishes the
            // activity.
            setKeepOnScreenCondition { true }
            setOnExitAnimationListener {

            }
            MainScope().launch {
                startActivity()
            }
        }
        super.onCreate(savedInstanceState)
        ImmersionBar.with(this).statusBarColor(R.color.white)
            .fitsSystemWindows(true)
            .statusBarDarkFont(true)
            .init()
    }

    /**
     * The launching intent is reused with only its target class changed, so its extras reach the
     * next screen; a null intent falls back to a new one. finish() keeps the splash out of the
     * back stack.
     */
    private fun startActivity() {
        (intent?.setClass(
            this,
            if (MMKV.defaultMMKV().decodeString("user_token").isNullOrEmpty()) LoginActivity::class.java else MainActivity::class.java
        )
            ?: Intent(
                this,
                if (MMKV.defaultMMKV().decodeString("user_token").isNullOrEmpty()) LoginActivity::class.java else MainActivity::class.java
            )).apply {
            startActivity(this)
        }
        finish()
    }
}
