/*
 * Collects free-text feedback and submits it through MineViewModel. initView assigns the binding,
 * and initViewModel uses it, so initView has to run first. initViewModel reads the optional
 * extras, then wires up input validation, clicks and the keyboard listener. On submit the button
 * is disabled and a progress indicator is shown until feedbackSuc reports a result, which either
 * finishes the screen or re-enables the button.
 */
package com.galdarix.haibian.ui.mine

import android.os.Build
import android.widget.LinearLayout
import androidx.lifecycle.ViewModelProvider
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.ToastUtils
import com.galdarix.haibian.R
import com.galdarix.haibian.databinding.ActivityFeedBackBinding
import com.galdarix.haibian.ui.BaseActivity
import com.galdarix.haibian.ui.IMViewModelFactory
import com.galdarix.haibian.ui.login.afterTextChanged

class FeedBackActivity : BaseActivity<MineViewModel>() {

    private lateinit var binding: ActivityFeedBackBinding

    private var appId = ""
    private var title = ""
    private var placeholder = ""
    /**
     * Makes sure the bottom margin is adjusted only once, on the first report of a visible
     * keyboard, and later height changes are ignored.
     */
    private var isNeedRelayout = true

    override fun initView() {

        binding = ActivityFeedBackBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun initViewModel() {

        intent?.extras?.let {

            // Missing keys give "", which leaves the layout's own title and hint unchanged below.
            appId = it.getString("appId", "")
            title = it.getString("title", "")
            placeholder = it.getString("placeholder", "")
        }

        if (title.isNotEmpty()) binding.tvTitle.text = title
        if (placeholder.isNotEmpty()) binding.etInput.hint = placeholder

        viewModel = ViewModelProvider(this, IMViewModelFactory(this))[MineViewModel::class.java]

        binding.etInput.afterTextChanged {
            // Whitespace-only text disables the button, because checkInput trims the text before
            // checking it.
            binding.tvSubmit.isEnabled = checkInput(it)
        }

        initClick()

        KeyboardUtils.showSoftInput(binding.etInput)
        KeyboardUtils.registerSoftInputChangedListener(this) {
            if (it > 0 && isNeedRelayout) {
                // The cast requires the scroll view's parent to be a LinearLayout.
                val layoutParams = binding.scrollView.layoutParams as LinearLayout.LayoutParams
                // For example, with a keyboard height of 800 px and a density of 2, dp2px(20f)
                // gives 40, so the margin is 840 px.
                layoutParams.bottomMargin = it + SizeUtils.dp2px(20f)
                binding.scrollView.layoutParams = layoutParams
                isNeedRelayout = false
            }
        }
    }

    private fun initClick() {

        binding.ivBack.setOnClickListener {
            finish()
        }

        binding.tvSubmit.setOnClickListener {

            // Disabling the button blocks a second submit while the request is pending. It is
            // enabled again only after a failed result.
            binding.tvSubmit.isEnabled = false
            KeyboardUtils.hideSoftInput(this)
            showProgress()

            viewModel?.feedback(
                appId,
                binding.etInput.text.toString().trim(),
                "1.0.7.1",
                Build.VERSION.RELEASE
            )

            // Observed from the first submit on; a retry gets its answer through the same observer.
            if (viewModel?.feedbackSuc?.hasObservers() != true) viewModel?.feedbackSuc?.observe(this) {

                dismissProgress()

                // A null or false result counts as failure.
                if (it == true) {
                    ToastUtils.showShort(R.string.submit_suc)
                    finish()
                } else binding.tvSubmit.isEnabled = true
            }
        }
    }

    private fun checkInput(input: String): Boolean {

        // Empty text is rejected before trimming.
        if (input.isEmpty()) return false

        val newInput = input.trim()

        return when (newInput.isEmpty()) {
            true -> false
            else -> {

                // Drops the last typed character once the text exceeds 5000 characters
                if (newInput.length > 5000) {
                    // With 5001 characters, this deletes the range 5000 to 5001 of the untrimmed
                    // text, and the method still returns true.
                    binding.etInput.text.delete(input.length - 1, input.length)
                }
                true
            }
        }
    }
}
