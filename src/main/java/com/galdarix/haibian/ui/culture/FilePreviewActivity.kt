/*
 * Hosts a single web preview fragment in the fl_content container and passes it the launch extras.
 * Key presses go to that fragment's web view first. The companion start helpers pack url, title,
 * ossUrl, popOption and size into the intent under the same keys the fragment reads back.
 */
package com.galdarix.haibian.ui.culture

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import com.galdarix.haibian.R
import com.galdarix.haibian.databinding.ActivityFilePreviewBinding
import com.galdarix.haibian.ui.BaseActivity
import com.galdarix.haibian.ui.BaseViewModel

class FilePreviewActivity : BaseActivity<BaseViewModel>() {

    lateinit var binding: ActivityFilePreviewBinding
    private lateinit var webFragment: FilePreviewWebFragment


    override fun initView() {
        binding = ActivityFilePreviewBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val bundle = intent?.extras
        // After recreation the fragment manager restores the fragment by itself, so reusing it
        // avoids stacking a second copy; only a fresh start creates and adds a new one.
        val restored = supportFragmentManager.findFragmentById(R.id.fl_content) as? FilePreviewWebFragment
        if (restored != null) {
            webFragment = restored
        } else {
            webFragment = FilePreviewWebFragment().apply { arguments = bundle }
            supportFragmentManager.beginTransaction().add(R.id.fl_content, webFragment).commit()
        }

    }

    override fun initViewModel() {

    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // The web view gets the key first, for example Back to return to the previous page, and
        // the activity's default handling runs only if the web view does not consume it.
        return if (webFragment.agentWeb.handleKeyEvent(keyCode, event)) {
            true
        } else super.onKeyDown(keyCode, event)
    }


    companion object {
        /**
         * @param popOption 文件Pop菜单的选项 (0 不需要）(1 显示”下载到设备“)（2 显示“发送给朋友”）（3 显示下载和发送）
         */
        fun start(
            context: Context,
            url: String?,
            title: String? = "",
            ossUrl: String? = "",
            popOption: Int,
            size: Long
        ) {
            val intent = Intent(context, FilePreviewActivity::class.java)
            val bundle = Bundle()
            bundle.putString("url", url)
            bundle.putString("title", title)
            bundle.putString("ossUrl", ossUrl)
            bundle.putInt("popOption", popOption)
            bundle.putLong("size", size)
            intent.putExtras(bundle)
            context.startActivity(intent)
        }

        /**
         * Passing an empty ossUrl keeps the fragment's more button hidden whatever popOption is,
         * since the button needs both popOption above zero and a non-empty ossUrl.
         */
        fun start(context: Context, url: String, title: String, popOption: Int, size: Long) {
            start(context, url, title, "", popOption, size)
        }
    }

}
