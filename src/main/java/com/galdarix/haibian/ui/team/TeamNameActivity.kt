/*
 * Lets the user rename a team: it loads the team's info for the id in its intent, puts the name
 * into an edit field, and saves the edited name through the view model. Load and save results both
 * arrive as LiveData observed here. A successful save posts a bus event and closes the screen,
 * while a failure keeps it open with the error shown.
 */
package com.galdarix.haibian.ui.team

import android.content.Context
import android.content.Intent
import androidx.lifecycle.ViewModelProvider
import com.galdarix.dcmsdk.data.model.TeamInfoBean
import com.galdarix.haibian.R
import com.galdarix.haibian.databinding.ActivityTeamNameBinding
import com.galdarix.haibian.ui.IMViewModelFactory
import com.galdarix.haibian.ui.login.afterTextChanged
import com.galdarix.haibian.util.SpaceFilter
import com.jeremyliao.liveeventbus.LiveEventBus
import com.netease.nim.uikit.common.util.string.InputLengthFilter

class TeamNameActivity : TeamBaseActivity<TeamViewModel>() {
    companion object {
        private const val ARGUMENT_TEAM_ID = "team_id"

        /**
         * The id is the only extra the screen reads, and it is the id used for both fetching and
         * saving.
         */
        fun startActivity(context: Context, id: Int) {
            val intent = Intent(context, TeamNameActivity::class.java)
            intent.putExtra(ARGUMENT_TEAM_ID, id)
            context.startActivity(intent)
        }
    }

    private var id = 0
    private lateinit var binding: ActivityTeamNameBinding

    override fun initView() {
        binding = ActivityTeamNameBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setUpToolBar(binding.toolbar)

        binding.editName.requestFocus()
        binding.btnSave.isEnabled = false
        // Strip any spaces from the entered name and keep the cursor at the end
        binding.editName.afterTextChanged {
            if (it.contains(" ")) {
                val handleText = it.replace(" ", "")
                binding.editName.setText(handleText)
                binding.editName.setSelection(handleText.length)
                binding.btnSave.isEnabled = handleText.isNotEmpty()
            } else {
                binding.btnSave.isEnabled = it.isNotEmpty()
            }
        }
        binding.editName.filters = arrayOf(SpaceFilter(), InputLengthFilter(40))

        // A missing extra leaves id at 0, and that 0 is still sent to getTeamInfo and
        // updateTeamName.
        id = intent?.getIntExtra(ARGUMENT_TEAM_ID, 0) ?: 0
    }

    private var teamInfo: TeamInfoBean? = null

    override fun observeViewModel() {
        viewModel = ViewModelProvider(this, IMViewModelFactory(this)).get(TeamViewModel::class.java)

        // Null values are skipped, so the field keeps whatever it already holds until real info
        // arrives.
        viewModel?.teamInfo?.observe(this) {
            if (it == null) return@observe

            teamInfo = it
            binding.editName.setText(it.tname)
            // If moving the cursor fails, the exception is only printed and the loaded name stays
            // in the field.
            try {
                binding.editName.setSelection(it.tname.length)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        viewModel?.updateResult?.observe(this) {
            if (it == null) return@observe

            if (it.isSuccess) {
                showProgress(R.string.avatar_upload_success)
                dismissProgress(100L)
                // Subscribers to this key are told before the activity finishes.
                LiveEventBus.get<Boolean>("custom_avatar_change").post(true)
                finish()
            } else {
                showProgress(R.string.avatar_upload_failed)
                dismissProgress()
                toastMessage(it.error)
            }
        }

        binding.ivClear.setOnClickListener {
            binding.editName.setText("")
        }

        // The progress shown here is closed only by the updateResult observer, on success or on
        // failure.
        binding.btnSave.setOnClickListener {
            showProgress(R.string.oss_upload_image_create)
            val name = binding.editName.text.toString()
            viewModel?.updateTeamName(id, name)
        }

        // The request is made only after both observers are registered, so its results reach them.
        viewModel?.getTeamInfo(id)
    }
}
