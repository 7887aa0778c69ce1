/*
 * Lets the user assemble a group chat from the current shared selection and then create it.
 * getUserData rebuilds the member list from SelectUserUtils.selectBean, puts the current user
 * first, refreshes the grid and enables the done button at three or more members; it runs again
 * when the selector or removal screen returns. Tapping done with an empty name creates the team at
 * once; with a name, a text avatar is rendered and uploaded first, and the putResult observer then
 * creates the team with that URL and name. When teamCreateInfo arrives, the team session opens, an
 * analytics event is sent and the activity finishes.
 */
package com.galdarix.haibian.ui.team

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.InputFilter
import android.view.Gravity
import android.view.KeyEvent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import com.galdarix.analysissdk.AnalysisDataAPI
import com.galdarix.haibian.R
import com.galdarix.haibian.databinding.ActivityTeamCreateBinding
import com.galdarix.haibian.nimusage.DemoCache
import com.galdarix.haibian.nimusage.session.SessionHelper
import com.galdarix.haibian.ui.BaseActivity
import com.galdarix.haibian.ui.IMViewModelFactory
import com.galdarix.haibian.ui.login.afterTextChanged
import com.galdarix.haibian.ui.mine.avatar.CustomAvatarViewModel
import com.galdarix.haibian.ui.mine.avatar.PutState
import com.galdarix.haibian.ui.selector.SelectComponentActivity
import com.galdarix.haibian.ui.selector.SelectedActivity
import com.galdarix.haibian.ui.team.adapter.TeamCreateUserAdapter
import com.galdarix.haibian.util.AvatarUtil
import com.galdarix.haibian.util.SelectUserUtils
import com.galdarix.haibian.util.SpaceFilter
import com.galdarix.haibian.widget.TipOptPopupWindow
import com.galdarix.dcmsdk.data.model.SelectDataBean
import com.galdarix.dcmsdk.data.model.SelectUserBean
import com.netease.nim.uikit.api.NimUIKit
import com.netease.nim.uikit.common.util.string.InputLengthFilter
import com.tencent.mmkv.MMKV
import org.json.JSONException
import org.json.JSONObject

class TeamCreateActivity : BaseActivity<TeamViewModel>() {

    /**
     * Created on the first getUserData call and reused afterwards, with setNewData swapping in the
     * rebuilt list.
     */
    private var adapter: TeamCreateUserAdapter? = null

    /**
     * Built once on the first exit prompt, then shown again on later back presses.
     */
    private var popupWindow: TipOptPopupWindow? = null

    private var avatarViewModel: CustomAvatarViewModel? = null

    /**
     * Avatar of the logged-in account, read in initViewModel and used for the first member entry.
     */
    private lateinit var mineHead: String

    private var mineId: Int = 0
    private var userId: Int = 0

    /**
     * Set from the name field on each done tap and sent with the avatar URL once the upload
     * succeeds.
     */
    private var tname: String? = null

    /**
     * headImg and name come from intent extras and fall back to an empty string when absent.
     */
    private lateinit var mineName: String
    private lateinit var headImg: String
    private lateinit var name: String

    /**
     * Holds the current user at index 0, followed by the selected users; getUserData clears and
     * refills it on every call.
     */
    private val selectedUsers = ArrayList<SelectUserBean>()
    private lateinit var binding: ActivityTeamCreateBinding


    /**
     * These keys must match the literal strings that the companion startActivity writes.
     */
    private val CREATE_USER_ID = "create_user_id"
    private val CREATE_USER_HEAD = "create_user_head"
    private val CREATE_USER_NAME = "create_user_name"

    /**
     * Reloads only when the removal screen finishes with RESULT_CANCELED; any other result leaves
     * the list unchanged.
     */
    private val registerRemoveActivity =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_CANCELED) {
                getUserData()
            }
        }

    /**
     * Reloads only on RESULT_OK, so backing out of the selector keeps the current members.
     */
    private val registerSelectActivity =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                getUserData()
            }
        }


    companion object {
        //内部对外接口，支持从其他页面快速发起群聊
        fun startActivity(context: Context) {
            // With a null headImg no extras are written, so the receiver falls back to 0 and empty
            // strings.
            startActivity(context, 0, null, null)
        }

        fun startActivity(
            context: Context,
            userId: Int,
            headImg: String?,
            name: String?
        ) {
            val intent = Intent(context, TeamCreateActivity::class.java)
            // Extras are written only when headImg is non-null, so a name passed with a null head
            // is dropped.
            if (headImg != null) {
                intent.putExtra("create_user_id", userId)
                intent.putExtra("create_user_head", headImg)
                intent.putExtra("create_user_name", name)
            }
            context.startActivity(intent)
        }
    }


    override fun initView() {
        binding = ActivityTeamCreateBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.ivBack.setOnClickListener {
            showExitTeam()
        }
        // Members are laid out eight per row.
        binding.members.layoutManager = GridLayoutManager(this, 8)
        binding.editName.afterTextChanged {
            // Strips any spaces that get past SpaceFilter, then moves the cursor to the end. The
            // setText call fires this listener again, but the new text has no spaces, so it stops
            // there.
            if (it.contains(" ")) {
                val content = it.replace(" ", "")
                binding.editName.setText(content)
                binding.editName.setSelection(content.length)
            }
        }
        // Besides blocking spaces, input is capped by InputLengthFilter at 40.
        binding.editName.filters = arrayOf(SpaceFilter(), InputLengthFilter(40))
        binding.editDone.setOnClickListener {
            tname = binding.editName.text.toString()
            // An empty name creates the team from member ids alone; a non-empty name goes through
            // avatar generation first.
            if (tname.isNullOrEmpty()) {
                viewModel?.teamCreateTeam(getAllUserId())
            } else {
                createAvatar(tname!!)
            }
        }
    }

    private fun showExitTeam() {
        if (popupWindow == null) {
            popupWindow = TipOptPopupWindow(
                this,
                getString(R.string.confirm_exit_create_team)
            )
            popupWindow?.listener = object : TipOptPopupWindow.IOnOptionClick {
                override fun onConfirm() {
                    finish()
                }

                override fun onCancel() {
                }
            }
        }
        popupWindow?.showAtLocation(
            binding.root,
            Gravity.CENTER,
            0,
            0
        )
    }

    private fun createAvatar(name: String) {
        //生成随机颜色
        val color = AvatarUtil.getRandomColor()
        binding.textHead.setBGColor(color)
        // Only the last eight characters fit, e.g. "ProjectTeamAlpha" (16 chars) becomes
        // substring(8), which is "eamAlpha".
        binding.textHead.setHeadText(if (name.length > 8) name.substring(name.length - 8) else name)
        // Progress and the resulting URL come back through the putState and putResult observers
        // set up in initViewModel.
        avatarViewModel?.createHeadImgAndUploadToOSS(this, binding.textHead, color)
    }

    private fun getAllUserId(): ArrayList<Int> {
        val list = ArrayList<Int>()
        selectedUsers.forEach { list.add(it.id) }
        return list
    }

    override fun initViewModel() {
        val avatarModel = ViewModelProvider(this, IMViewModelFactory(this))
            .get(CustomAvatarViewModel::class.java)
        avatarViewModel = avatarModel
        addApiErrorResponse(avatarModel)
        viewModel = ViewModelProvider(this, IMViewModelFactory(this))
            .get(TeamViewModel::class.java)
        // Falls back to 0 when the key is missing.
        mineId = MMKV.defaultMMKV().getInt("id_enterprise", 0)
        mineHead = NimUIKit.getUserInfoProvider().getUserInfo(DemoCache.getAccount()).avatar
        mineName = NimUIKit.getUserInfoProvider().getUserInfo(DemoCache.getAccount()).name
        userId = intent?.getIntExtra(CREATE_USER_ID, 0) ?: 0
        headImg = intent?.getStringExtra(CREATE_USER_HEAD) ?: ""
        name = intent?.getStringExtra(CREATE_USER_NAME) ?: ""
        getUserData()
        viewModel?.teamCreateInfo?.observe(
            this
        ) {
            // Null values are ignored, so the screen stays open until a created team arrives.
            if (it != null) {
                SessionHelper.startTeamSession(this, it.tid)
                uploadEvent(it.tid)
                finish()
            }
        }

        avatarViewModel?.putState?.observe(
            this
        ) {
            if (it == null) {
                return@observe
            }
            // Both failure states hide progress and show their tip; every other state keeps
            // progress visible with its own tip text.
            when (it.state) {
                PutState.AVATAR_FAILED.state -> {
                    dismissProgress()
                    toastMessage(PutState.AVATAR_FAILED.tipRes)
                }

                PutState.AVATAR_NET_ERROR.state ->{
                    dismissProgress()
                    toastMessage(PutState.AVATAR_NET_ERROR.tipRes)
                }

                else -> {
                    showProgress(it.tipRes)
                }
            }

        }
        avatarViewModel?.putResult?.observe(
            this
        ) {
            showProgress(R.string.avatar_upload_success)
            dismissProgress()
            // An empty or null URL stops here, leaving the screen open with progress already
            // dismissed.
            if (!it.isNullOrEmpty()) {
                viewModel?.teamCreateTeam(
                    getAllUserId(),
                    it,
                    tname
                )
            }

        }
    }

    private fun getUserData() {
        val selectBean: SelectDataBean? = SelectUserUtils.selectBean.value
        selectedUsers.clear()
        // Clearing first means repeated calls rebuild the list rather than appending duplicates.
        selectedUsers.addAll(selectBean?.users!!)
        // The current user is inserted at position 0 on each rebuild, so it always counts toward
        // the total.
        selectedUsers.add(0, SelectUserBean(mineId, mineName, "", mineHead))
        if (adapter == null) {
            initAdapter()
        }
        adapter?.setNewData(selectedUsers)
        // For example, the current user plus two selected users gives 3 and enables the button;
        // with one selected user the total is 2 and the button stays disabled.
        binding.editDone.isEnabled = selectedUsers.size >= 3
        binding.tvCount.text =
            String.format(getString(R.string.edit_team_member_count, selectedUsers.size))
    }

    private fun initAdapter() {
        adapter = TeamCreateUserAdapter()
        adapter?.itemClickListener = object : TeamCreateUserAdapter.IOnItemClickListener {
            override fun onItemClick(position: Int) {

            }

            override fun onAddClick() {
                startSelectAct()
            }

            override fun onRemoveClick() {
                registerRemoveActivity.launch(
                    Intent(
                        this@TeamCreateActivity,
                        SelectedActivity::class.java
                    )
                )
            }
        }
        binding.members.adapter = adapter
    }

    private fun startSelectAct() {
        // Uses 400 when no config is present, then subtracts one to leave a slot for the current
        // user, so 400 becomes 399 selectable.
        val maxSelectCount: Int = (DemoCache.getImConfig()?.group?.groupCanSelectCount ?: 400) - 1
        registerSelectActivity.launch(
            SelectComponentActivity.getIntent(
                this,
                getString(R.string.create_group),
                maxSelectCount
            )
        )
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // The hardware back key opens the same confirm prompt as the back icon, and returning true
        // consumes the event so the activity does not close directly.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showExitTeam()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * @param groupId 群id
     */
    private fun uploadEvent(groupId: String) {
        // Builds the event properties; any JSONException is caught and printed, so tracking
        // problems don't block the finish that follows in the observer.
        val properties = JSONObject()
        try {
            properties.put("event_name", "cmu_groupchat_create_ck")
            properties.put("module_id", 1)
            properties.put("page_id", "1_003") //本页（源）id
            properties.put("element_id", "E1_003_001")
            properties.put("element_to_page_id", "1_006") //目标页id
            properties.put("group_id", groupId)

            // The track call's event name carries a literal dollar sign, escaped in the Kotlin
            // string.
            AnalysisDataAPI.getInstance()
                .track("\$cmu_groupchat_create_ck", properties)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }
}
