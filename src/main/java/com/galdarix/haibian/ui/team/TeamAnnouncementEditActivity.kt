/*
 * Lets a team announcement be edited and published. initView reads the team id from the intent and
 * limits the text box. observeViewModel loads the current notice into the box through
 * TeamViewModel. The publish button sends the trimmed text, and a successful result returns
 * RESULT_OK and closes the screen. The binding must be inflated by initView before
 * observeViewModel runs, because its observers and click listener use the lateinit binding.
 */
package com.galdarix.haibian.ui.team

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.text.InputFilter
import androidx.lifecycle.ViewModelProvider
import com.blankj.utilcode.util.BarUtils
import com.galdarix.dcmsdk.data.model.GroupNoticeBean
import com.galdarix.haibian.R
import com.galdarix.haibian.databinding.ActivityTeamAnnouncementEditBinding
import com.galdarix.haibian.ui.IMViewModelFactory
import com.galdarix.haibian.ui.login.afterTextChanged
import com.netease.nim.uikit.common.util.string.InputLengthFilter

class TeamAnnouncementEditActivity : TeamBaseActivity<TeamViewModel>() {

    companion object {
        private const val ARGUMENT_TEAM_ID = "team_id"
        /**
         * Stores the id as an Int extra under ARGUMENT_TEAM_ID, which initView reads back with a
         * default of 0.
         */
        fun getIntent(context: Context, id: Int): Intent {
            val intent = Intent(context, TeamAnnouncementEditActivity::class.java)
            intent.putExtra(ARGUMENT_TEAM_ID, id)
            return intent
        }

        fun startActivity(context: Context, id: Int) {
            context.startActivity(getIntent(context, id))
        }
    }

    /**
     * Team id taken from the intent. If the extra is missing it stays 0, and that 0 is still
     * passed to getGroupNotice and publishGroupNotice.
     */
    private var id = 0
    private var noticeBean: GroupNoticeBean? = null

    private lateinit var binding: ActivityTeamAnnouncementEditBinding

    override fun initView() {
        BarUtils.setStatusBarColor(this, Color.WHITE)
        BarUtils.setStatusBarLightMode(this, true)
        binding = ActivityTeamAnnouncementEditBinding.inflate(layoutInflater)
        setContentView(binding.root)
        BarUtils.addMarginTopEqualStatusBarHeight(binding.root)
        setUpToolBar(binding.toolbar)

        // A null intent and a missing extra both give 0.
        id = intent?.getIntExtra(ARGUMENT_TEAM_ID, 0) ?: 0

        // The button starts disabled because the box is empty. The listener enables it only when
        // the trimmed text is non-empty, so text such as "   " leaves it off.
        binding.btnPublic.isEnabled = false
        binding.editAnnounce.afterTextChanged {
            binding.btnPublic.isEnabled = it.trim().isNotEmpty()
        }
        binding.editAnnounce.requestFocus()
        // Assigning the array replaces any filters set in the layout and caps input at 10000
        // through InputLengthFilter.
        binding.editAnnounce.filters = arrayOf<InputFilter>(InputLengthFilter(10000))

    }

    override fun observeViewModel() {
        val factory = IMViewModelFactory(this)
        viewModel = ViewModelProvider(this, factory)[TeamViewModel::class.java]

        // Null notices are ignored. Otherwise the fetched content fills the box and the cursor
        // moves to its end.
        viewModel?.groupNotice?.observe(this) {
            it ?: return@observe
            noticeBean = it
            binding.editAnnounce.setText(it.content)
            binding.editAnnounce.setSelection(binding.editAnnounce.text.length)
        }

        viewModel?.publishNoticeResult?.observe(this){
            it ?: return@observe
            // On success the progress text changes to the success string, dismissProgress is
            // called with 100, the caller gets RESULT_OK and the screen closes.
            if (it.isSuccess) {
                showProgress(R.string.submit_suc)
                dismissProgress(100)
                setResult(Activity.RESULT_OK)
                finish()
            } else {
                // On failure the screen stays open so the text can be published again, and the
                // error is shown as a toast.
                showProgress(R.string.user_info_update_failed)
                dismissProgress()
                toastMessage(it.error)
            }
        }

        binding.btnPublic.setOnClickListener {
            showProgress(R.string.oss_upload_image_create)
            // Sends the same trimmed text that the enable check tested.
            viewModel?.publishGroupNotice(binding.editAnnounce.text.toString().trim(), id)
        }

        // This runs after the observers are attached, so the loaded notice reaches the groupNotice
        // observer above.
        viewModel?.getGroupNotice(id)
    }

    /**
     * Returns false to the base class, since initView already sets a white status bar in light
     * mode.
     */
    override fun canSetStatusBarColor(): Boolean {
        return false
    }
}
