/*
 * Shows a single result string on its own screen under a toolbar titled with the scan-result text.
 * The companion startActivity puts the string into the Intent extra, and initView reads it back
 * from that same extra when the screen builds its views.
 */
package com.galdarix.haibian.ui.main

import android.content.Context
import android.content.Intent
import com.galdarix.haibian.R
import com.galdarix.haibian.databinding.ActivityScanResultBinding
import com.galdarix.haibian.ui.BaseActivity
import com.galdarix.haibian.ui.login.LoginViewModel

class ScanResultActivity : BaseActivity<LoginViewModel>() {

    companion object {
        private const val RESULT = "result"

        fun startActivity(context: Context, result: String?) {
            context.startActivity(Intent(context, ScanResultActivity::class.java).apply {
                // The key is written as a literal here and again in initView, so both must change
                // together or the result will not be found.
                putExtra("result", result)
            })
        }
    }

    private lateinit var binding: ActivityScanResultBinding

    override fun initView() {
        binding = ActivityScanResultBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setUpToolBar(binding.toolbar)
        binding.tbTitle.text = getString(R.string.scan_result)
        // If the extra is missing, getStringExtra returns null and the text view is left showing
        // nothing.
        binding.tvResult.text = intent?.getStringExtra("result")
    }

    override fun initViewModel() {

    }
}
