/*
 * Shows a team's management screen, where owner-level members can set admins, hand over ownership,
 * dismiss the team and switch who may edit team info or invite. The team id comes from the
 * launching intent, and the enterprise user id is read from MMKV. The click handlers only send
 * requests through TeamViewModel. The screen changes only when its LiveData answers arrive:
 * teamInfo sets the switch states and which rows show, and updateResult flips a switch or finishes
 * the dismissal. A successful ownership transfer, reported by the member screen, posts an event
 * and closes this screen.
 */
package com.galdarix.haibian.ui.team

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import com.galdarix.dcmsdk.data.model.TeamInfoBean
import com.galdarix.dcmsdk.data.model.TYPE_INVITE_MODE_ALL
import com.galdarix.dcmsdk.data.model.TYPE_INVITE_MODE_MANAGE
import com.galdarix.dcmsdk.data.model.TYPE_MEMBER_LEVEL_OWNER
import com.galdarix.dcmsdk.data.model.TYPE_UPDATE_MODE_ALL
import com.galdarix.dcmsdk.data.model.TYPE_UPDATE_MODE_MANAGE
import com.galdarix.haibian.R
import com.galdarix.haibian.databinding.ActivityTeamMemberManageBinding
import com.galdarix.haibian.ui.IMViewModelFactory
import com.galdarix.haibian.widget.TipOptPopupWindow
import com.jeremyliao.liveeventbus.LiveEventBus
import com.tencent.mmkv.MMKV

class TeamManageActivity : TeamBaseActivity<TeamViewModel>() {
    private lateinit var binding: ActivityTeamMemberManageBinding
    private var teamInfo: TeamInfoBean? = null
    /**
     * The team id read from the intent extra, or 0 when the extra is absent. It is passed to every
     * view-model request.
     */
    private var id: Int = 0
    /**
     * The enterprise user id from MMKV key "id_enterprise", defaulting to 0. It is sent only as
     * the userId of the dismiss request.
     */
    private var enUserId: Int = 0
    /**
     * Built on the first dismiss click and reused after that, so the confirm listener is attached
     * once.
     */
    private var popupWindow: TipOptPopupWindow? = null
    private var editSwitch: ImageView? = null
    private var inviteSwitch: ImageView? = null

    companion object {
        private const val PAR_ACCOUNT = "team_id"
        private const val KEY_MSG_EDIT = "msg_edit"
        private const val KEY_MSG_INVITE = "msg_invite"

        /**
         * Puts the id under the "team_id" extra, which initView reads back.
         */
        fun startActivity(context: Context, id: Int) {
            val intent = Intent(context, TeamManageActivity::class.java)
            intent.putExtra(PAR_ACCOUNT, id)
            context.startActivity(intent)
        }
    }

    override fun initView() {
        binding = ActivityTeamMemberManageBinding.inflate(layoutInflater)
        setContentView(binding.root)
        id = intent?.getIntExtra(PAR_ACCOUNT, 0) ?: 0
        enUserId = MMKV.defaultMMKV().getInt("id_enterprise", 0)
        binding.btnBack.setOnClickListener { finish() }
        binding.layoutSetManager.setOnClickListener {
            TeamSetManagerActivity.startActivity(this@TeamManageActivity, id)
        }
        binding.teamSetOwner.setOnClickListener {
            // Opens the member list in change-owner mode. The answer is handled by
            // registerTeamOwnerActivity.
            registerTeamOwnerActivity.launch(
                TeamMemberActivity.getIntent(this, id, isChangeOwnerMode = true)
            )
        }

        binding.releaseTeam.setOnClickListener {
            showExitTeam()
        }

        // The edit row is added first and draws its divider line. The invite row below it does
        // not.
        editSwitch = addToggleItemView(
            KEY_MSG_EDIT,
            R.string.team_manage_owner,
            R.string.team_manage_owner_hint,
            true
        )

        editSwitch?.setOnClickListener {
            // For example, if the switch is selected (admins only), this sends
            // TYPE_UPDATE_MODE_ALL. The switch keeps its state until updateResult reports success.
            viewModel?.updateTeamUptin(id, if (editSwitch?.isSelected == true) TYPE_UPDATE_MODE_ALL else TYPE_UPDATE_MODE_MANAGE)
        }

        inviteSwitch = addToggleItemView(
            KEY_MSG_INVITE,
            R.string.team_manage_add,
            R.string.team_manage_add_hint,
            false
        )

        inviteSwitch?.setOnClickListener {
            viewModel?.updateTeamInvite(id, if (inviteSwitch?.isSelected == true) TYPE_INVITE_MODE_ALL else TYPE_INVITE_MODE_MANAGE)
        }
    }

    override fun observeViewModel() {
        // viewModel is assigned here. The click handlers use viewModel?, so a click before this
        // point sends nothing.
        viewModel = ViewModelProvider(
            this, IMViewModelFactory(
                this
            )
        )[TeamViewModel::class.java]
        viewModel?.teamInfo?.observe(this) { teamInfo ->
            teamInfo ?: return@observe
            // The field must be set before loadTeamInfo, because the visibility getter reads this
            // field rather than the parameter.
            this.teamInfo = teamInfo

            loadTeamInfo(teamInfo)

        }

        viewModel?.updateResult?.observe(this@TeamManageActivity) { result ->
            result ?: return@observe
            if (result.isSuccess) {
                when (result.type) {
                    // Switches are not flipped on click; they change only here, after the server
                    // confirms, so a failed request leaves them matching the server. The invite
                    // type belongs to the invite switch and the uptin type to the edit switch.
                    TEAM_UPDATE_TYPE_INVITE -> inviteSwitch?.run { isSelected = !isSelected }
                    TEAM_UPDATE_TYPE_UPTIN -> editSwitch?.run { isSelected = !isSelected }
                    // The tid posted here is null if teamInfo never arrived.
                    TEAM_UPDATE_TYPE_DISMISS -> {
                        toastMessage(R.string.team_dismiss)
                        exitTeam()

                        LiveEventBus.get<String>("team_dismiss_contact_stick_top").post(teamInfo?.tid)

                    }
                }
                // Posted after every successful result, including toggle changes.
                LiveEventBus.get<Boolean>("custom_avatar_change").post(true)

            } else {
                // On failure only the error is shown, and neither switch changes.
                toastMessage(result.error)
            }
        }
        // Requested after both observers are registered, so the answer reaches loadTeamInfo.
        viewModel?.getTeamInfo(id)
    }

    private fun showExitTeam() {
        if (popupWindow == null) {
            popupWindow = TipOptPopupWindow(
                this,
                getString(R.string.confirm_dismiss_team)
            ).apply {

                listener = object : TipOptPopupWindow.IOnOptionClick {

                    // Confirm sends the dismiss request. Its outcome arrives as a
                    // TEAM_UPDATE_TYPE_DISMISS result.
                    override fun onConfirm() {
                        viewModel?.dismissTeam(
                            id = id,
                            userId = enUserId
                        )

                    }

                    override fun onCancel() {}
                }
            }
        }
        // Shown centred over the root view on each call, reusing the same window.
        popupWindow?.showAtLocation(binding.root, Gravity.CENTER, 0, 0)
    }

    private fun loadTeamInfo(teamInfo: TeamInfoBean) {
        // A switch shows as on when its mode is admins only, so a click sends the everyone mode
        // while it is on and the admins-only mode while it is off, asking the server for the
        // opposite state.
        editSwitch?.isSelected = teamInfo.uptinfomode == TYPE_UPDATE_MODE_MANAGE
        inviteSwitch?.isSelected = teamInfo.invitemode == TYPE_INVITE_MODE_MANAGE
        // VISIBLE for the owner role level, GONE for anyone else.
        binding.layoutSetManager.visibility = visibility
        binding.teamSetOwner.visibility = visibility
        binding.releaseTeam.visibility = visibility
        // isVisible overwrites the value set just above, so releaseTeam shows exactly when type is
        // 0, whatever the role. The toggle rows follow the same type rule.
        binding.releaseTeam.isVisible = teamInfo.type == 0
        binding.toggleLayout.isVisible = teamInfo.type == 0
    }

    /**
     * This reads the stored teamInfo, so it must only be used after that field is set. Only the
     * owner role level gets VISIBLE.
     */
    private val visibility: Int
        get() {
            // 群主角色才能修改
            return if (teamInfo?.roleLevel == TYPE_MEMBER_LEVEL_OWNER) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }

    @SuppressLint("SetTextI18n")
    private fun addToggleItemView(
        key: String,
        titleId: Int,
        titleHitId: Int,
        isShowLine: Boolean
    ): ImageView {
        // Inflated with no parent, so the layout params are set by hand: full width, with the
        // height taken from the large item dimension.
        val view = this.layoutInflater.inflate(R.layout.nim_user_profile_toggle_item_height, null)
        view.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            resources.getDimension(R.dimen.isetting_item_height_large)
                .toInt()
        )
        val textView = view.findViewById<TextView>(R.id.user_profile_title)
        textView.setText(titleId)
        val hintTextView = view.findViewById<TextView>(R.id.user_profile_title_hint)
        hintTextView.setText(titleHitId)
        val toggle = view.findViewById<ImageView>(R.id.user_profile_toggle)
        // Every toggle starts unselected until loadTeamInfo applies the server modes. The key is
        // stored only as the view tag.
        toggle.isSelected = false
        toggle.tag = key

        view.findViewById<View>(R.id.line).isVisible = isShowLine
        // Rows are appended in call order, so the edit row sits above the invite row.
        binding.toggleLayout.addView(view)
        return toggle
    }

    /**
     * Registered in a property initializer, so the launcher exists before the activity starts, as
     * registerForActivityResult requires.
     */
    private val registerTeamOwnerActivity: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result: ActivityResult ->
            if (result.resultCode == Activity.RESULT_OK) {
                LiveEventBus.get<Boolean>("team_owner_change").post(true)
                finish()
            }
        }
}
