/*
 * Shows a web page: start puts the url and title into the intent extras, initView hands those
 * extras as arguments to a CommonWebFragment in fl_content, and onKeyDown offers each key to the
 * fragment's agentWeb first. webFragment is lateinit, so initView must run before any key event
 * arrives.
 */
package com.galdarix.haibian.ui.culture

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.KeyEvent

import androidx.core.os.bundleOf
import com.blankj.utilcode.util.BarUtils
import com.galdarix.haibian.R
import com.galdarix.haibian.databinding.ActivityCommonWebviewBinding
import com.galdarix.haibian.ui.BaseActivity
import com.galdarix.haibian.ui.BaseViewModel

class CommonWebViewActivity : BaseActivity<BaseViewModel>() {

    private lateinit var binding: ActivityCommonWebviewBinding

    override fun canSetStatusBarColor() = false

    override fun initViewModel() {

    }

    override fun initView() {
        BarUtils.setStatusBarColor(this, Color.TRANSPARENT)
        BarUtils.setStatusBarLightMode(this, true)
        binding = ActivityCommonWebviewBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The status bar is made transparent above, so this margin keeps the content below it.
        BarUtils.addMarginTopEqualStatusBarHeight(binding.root)

        val bundle = intent?.extras
        // After recreation the fragment manager has already restored the fragment, so it is reused
        // rather than a second copy being added.
        val restored = supportFragmentManager.findFragmentById(R.id.fl_content) as? CommonWebFragment
        if (restored != null) {
            webFragment = restored
        } else {
            webFragment = CommonWebFragment()
            webFragment.arguments = bundle
            supportFragmentManager.beginTransaction().add(R.id.fl_content, webFragment).commit()
        }
    }

    private lateinit var webFragment: CommonWebFragment

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // A true result means agentWeb consumed the key, so the activity's default handling is
        // skipped.
        if (webFragment.agentWeb.handleKeyEvent(keyCode, event)) {
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    companion object {
        /**
         * 打开h5的activity
         */
        fun start(context: Context, url: String?, title: String? = "") {
            context.startActivity(Intent(context, CommonWebViewActivity::class.java).apply {
                putExtras(bundleOf(
                    Pair("url", url),
                    Pair("title", title),
                ))
            })
        }
    }
}
