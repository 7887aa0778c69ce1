/*
 * Shows the conversation settings for one account passed in the intent: a profile header, a
 * "notifications off" toggle, a pin-to-top toggle and an entry for creating a group with that
 * user. initView reads the account and builds the toggles, and initViewModel then reads that same
 * account and binding, so it has to run second. Toggle changes go out through FriendService or the
 * view model's editStickTop. The answers come back through LiveData observers and the mute-list
 * observer, which correct the switches. Group creation goes from the click to a member-count
 * check, then to the selector screen, then to TeamCreateActivity. It uses the user fields that the
 * userInfo observer filled in.
 */
package com.galdarix.haibian.ui.mine

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import com.galdarix.dcmsdk.util.GlideUtils
import com.galdarix.haibian.R
import com.galdarix.haibian.databinding.ActivitySessionSettingBinding
import com.galdarix.haibian.nimusage.DemoCache
import com.galdarix.haibian.ui.BaseActivity
import com.galdarix.haibian.ui.IMViewModelFactory
import com.galdarix.haibian.ui.addressbook.AddressBookViewModel
import com.galdarix.haibian.ui.addressbook.UserInfoActivity
import com.galdarix.haibian.ui.messagelist.StickTopDataHelper
import com.galdarix.haibian.ui.selector.SelectComponentActivity
import com.galdarix.haibian.ui.team.TeamCreateActivity
import com.galdarix.haibian.util.SelectUserUtils
import com.jeremyliao.liveeventbus.LiveEventBus
import com.netease.nim.uikit.api.NimUIKit
import com.netease.nim.uikit.common.ui.widget.SwitchButton
import com.netease.nim.uikit.common.util.IMClientUtil
import com.netease.nim.uikit.common.util.sys.NetworkUtil
import com.netease.nim.uikit.impl.NimUIKitImpl
import com.netease.nimlib.sdk.Observer
import com.netease.nimlib.sdk.RequestCallback
import com.netease.nimlib.sdk.friend.FriendService
import com.netease.nimlib.sdk.friend.FriendServiceObserve
import com.netease.nimlib.sdk.friend.model.MuteListChangedNotify
import com.tencent.mmkv.MMKV

class SessionSettingActivity : BaseActivity<AddressBookViewModel>() {

    private lateinit var binding: ActivitySessionSettingBinding
    /**
     * Checked means notifications are off, the reverse of FriendService's isNeedMessageNotify. It
     * stays null until initView adds the toggle.
     */
    private var noticeSwitch: SwitchButton? = null
    private var stickSwitch: SwitchButton? = null

    private var userId = 0
    /**
     * Local view of the pin state. updateStick sets it to the requested value before the server
     * answers, and the stickTopListV2 observer overwrites it from the server list.
     */
    private var stickFlag = false
    private var account = ""
    /**
     * A status of 1 counts as active. Any other value shows the invalid badge and blocks group
     * creation. The field keeps its default of 1 until userInfo arrives.
     */
    private var userStatus = 1
    private var userHead = ""
    private var userName = ""

    override fun initView() {
        binding = ActivitySessionSettingBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // A missing extra leaves account as an empty string.
        account = intent?.getStringExtra(PAR_ACCID).orEmpty()
        binding.btnBack.setOnClickListener { finish() }

        binding.layoutUserInfo.setOnClickListener {
            UserInfoActivity.start(this, account)
        }

        noticeSwitch = addToggleItemView(
            KEY_MSG_NOTICE, R.string.msg_notice_off, !IMClientUtil.getService(FriendService::class.java).isNeedMessageNotify(account)
        )
        stickFlag = StickTopDataHelper.isStickTop(account)
        stickSwitch = addToggleItemView(KEY_MSG_STICK, R.string.msg_sticky, stickFlag)
        binding.layoutCreateTeam.setOnClickListener {
            // userStatus comes from the userInfo observer. It is still the default 1 if that data
            // has not arrived yet.
            if (userStatus != 1) {
                toastMessage(R.string.user_cannot_create_team)
                return@setOnClickListener
            }
            // This does not open the selector directly. The groupMembersCount observer first
            // checks how many groups the user has already created.
            viewModel?.loadGroupMembersCount()
        }
    }

    /**
     * Registered as a property initializer, so registration happens before the activity starts, as
     * the Activity Result API requires. Only RESULT_OK continues, passing the peer's id, avatar
     * and name taken from userInfo.
     */
    private val registerSelectActivity =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode != Activity.RESULT_OK) return@registerForActivityResult
            TeamCreateActivity.startActivity(
                this,
                userId,
                userHead,
                userName
            )

        }

    private fun startSelectAct() {
        // With no config this is 400 - 1 = 399. The same number goes to SelectUserUtils as a
        // string and to the selector intent.
        val selectLimit = (DemoCache.getImConfig()?.group?.groupCanSelectCount ?: 400) - 1
        val compId = MMKV.defaultMMKV().getInt("id_enterprise", 0)
        SelectUserUtils.reset(selectLimit.toString())
        // compId is read from MMKV key "id_enterprise" and is 0 if never stored. Both it and the
        // peer's userId must be selected, and the peer is also pre-selected.
        SelectUserUtils.setMustSelectUserId(arrayListOf(compId, userId))
        SelectUserUtils.setHasSelectUser(arrayListOf(userId))
        registerSelectActivity.launch(
            SelectComponentActivity.getIntent(this, getString(R.string.edit_team_add_member), selectLimit)
        )
    }

    override fun initViewModel() {
        viewModel = ViewModelProvider(this, IMViewModelFactory(this))[AddressBookViewModel::class.java]
        // The user type picks the layout. Type 0 loads server user info. Types 7, 8 and 9 show a
        // read-only header from the local provider, with a group title only for 9. Any other type
        // hides the header and uses the assistant settings title.
        val userType = NimUIKitImpl.getUserInfoProvider().getUserType(account)
        when (userType) {
            0 -> {
                // The create-group entry is hidden when the account is the logged-in user.
                binding.layoutCreateTeam.visibility = if (account != NimUIKit.getAccount()) View.VISIBLE else View.GONE
                // Only type 0 requests server user info, so for other types the userInfo observer
                // has nothing to act on and the user fields keep their defaults.
                viewModel?.getUserInfo(account)
            }
            7, 8, 9 -> {
                binding.title.text = if (userType == 9)
                    getString(R.string.settings_group)
                else getString(R.string.settings)

                binding.layoutUserInfo.isClickable = false
                binding.layoutUserInfo.visibility = View.VISIBLE
                binding.tvUserCom.visibility = View.INVISIBLE
                binding.layoutCreateTeam.visibility = View.GONE

                binding.tvUserCom.visibility = View.GONE
                // Name and avatar come from the local user info provider, not from the view model.
                val userInfo = NimUIKitImpl.getUserInfoProvider().getUserInfo(account)
                binding.tvUserName.text = userInfo.name
                binding.tvUserName.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)

                GlideUtils.loadCircleImage(
                    this,
                    userInfo.avatar,
                    binding.imageHead
                )
            }
            else -> {
                binding.layoutCreateTeam.visibility = View.GONE
                binding.title.text = getString(R.string.text_assistant_setting)
                binding.layoutUserInfo.isClickable = false
                binding.layoutUserInfo.visibility = View.GONE
            }
        }

        viewModel?.userInfo?.observe(this) {
            if (it == null) return@observe
            // Missing fields fall back to defaults: status 1, id 0 and empty strings.
            userStatus = it.status ?: 1
            userId = it.id ?: 0
            userHead = it.headImg ?: ""
            userName = it.name ?: ""
            GlideUtils.loadCircleImageWithStroke(
                this,
                it.headImg,
                binding.imageHead,
                1.0f,
                Color.WHITE
            )

            binding.tvUserName.text = it.name
            binding.imageStatus.visibility = if (userStatus == 1) View.GONE else View.VISIBLE
            binding.tvUserInvalidate.visibility = if (userStatus == 1) View.GONE else View.VISIBLE
            if (userStatus == 1) {
                binding.tvUserCom.visibility = View.VISIBLE
                // Shows the first org's orgUrlName, or an empty string when the list is null or
                // empty.
                binding.tvUserCom.text = it.orgList?.takeIf { org -> org.isNotEmpty() }?.let { list -> list[0].orgUrlName }.orEmpty()
            } else {
                binding.tvUserCom.visibility = View.GONE
            }
        }

        viewModel?.groupMembersCount?.observe(this) {
            if (it == null) return@observe
            // The default limit is 500. With that limit, 499 created groups opens the selector,
            // while 500 shows a failure toast that includes the limit.
            val groupMaxCount = DemoCache.getImConfig()?.group?.groupMaxCount ?: 500
            if (it.myCreatedGroup < groupMaxCount) {
                startSelectAct()
            } else {
                toastMessage(String.format(getString(R.string.team_create_failed, groupMaxCount)))
            }
        }
        viewModel?.stickTopItem?.observe(this) {
            // A null data field counts as failure. The switch goes back to !stickFlag, the state
            // before the optimistic update, but stickFlag itself keeps the requested value.
            if (it?.data == null) {
                stickSwitch?.setCheck(!stickFlag)
                return@observe
            }
            // On success both branches post the item on the "recent_contact_stick_top" bus, and
            // only the toast text differs.
            stickSwitch?.setCheck(stickFlag)
            if (it.top == true) {
                LiveEventBus.get<Any>("recent_contact_stick_top").post(it)
                toastMessage(getString(R.string.main_msg_list_sticky_add_top))
            } else {
                LiveEventBus.get<Any>("recent_contact_stick_top").post(it)
                toastMessage(getString(R.string.main_msg_list_sticky_remove_top))
            }
        }
        viewModel?.stickTopListV2?.observe(this) {
            if (it == null) return@observe
            // When there is no list, stickFlag and the switch stay as they are.
            if (it.topDTOList == null) return@observe
            // Pinned when an entry's dataId is this account.
            stickFlag = it.topDTOList?.any { item -> item.dataId == account } == true
            stickSwitch?.setCheck(stickFlag)
        }
        // Paired with the unregistration (false) in onDestroy.
        IMClientUtil.getService(FriendServiceObserve::class.java).observeMuteListChangedNotify(muteListChanged, true)
        // Any post on this bus makes the view model reload the pinned list, which then arrives in
        // the stickTopListV2 observer.
        LiveEventBus.get<Boolean>("refresh_setting_stick_top").observe(this) {
            viewModel?.getStickTopsV2()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        IMClientUtil.getService(FriendServiceObserve::class.java).observeMuteListChangedNotify(muteListChanged, false)
    }

    /**
     * isMute maps straight onto the checked "notifications off" state of noticeSwitch.
     */
    private val muteListChanged: Observer<MuteListChangedNotify> = Observer {
        noticeSwitch?.setCheck(it.isMute)
    }

    private fun addToggleItemView(key: String, titleId: Int, initState: Boolean): SwitchButton {
        // The view is inflated without a parent, so the layout params, with a height from a dimen
        // resource, are set by hand before it is added.
        val view = layoutInflater.inflate(R.layout.nim_user_profile_toggle_item, null)
        view.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            view.resources.getDimension(R.dimen.isetting_item_height).toInt()
        )
        val title = view.findViewById<TextView>(R.id.user_profile_title)
        title.setText(titleId)
        val toggle = view.findViewById<SwitchButton>(R.id.user_profile_toggle)
        toggle.setCheck(initState)
        // The key decides which update method handles the change. The same key is also stored as
        // the view's tag.
        toggle.setOnChangedListener { _, checkState ->
            if (KEY_MSG_NOTICE == key) {
                updateNotice(checkState)
            } else if (KEY_MSG_STICK == key) {
                updateStick(checkState)
            }
        }
        toggle.tag = key
        binding.toggleLayout.addView(view)
        return toggle
    }

    private fun updateStick(checkState: Boolean) {
        // When offline, both the switch and stickFlag go back to the previous state and no request
        // is sent.
        if (!NetworkUtil.isNetAvailable(this)) {
            toastMessage(getString(R.string.network_is_not_available))
            stickSwitch?.setCheck(!checkState)
            stickFlag = !checkState
            return
        }
        // When stickTopList is null the limit is not checked, and unpinning (checkState false) is
        // never blocked.
        val stickList = StickTopDataHelper.stickTopList
        // at most 35 sessions can be pinned
        if (checkState && (stickList != null && stickList.size >= 35)) {
            toastMessage(getString(R.string.main_msg_list_sticky_add_top_fail))
            stickSwitch?.setCheck(!checkState)
            return
        }
        val userType = NimUIKitImpl.getUserInfoProvider().getUserType(account)
        val type: Int
        // Type mapping: 9 stays 9, 4 stays 4, any other positive type becomes 3, and 0 or below
        // becomes 1. For example, userType 7 is sent as 3.
        if (userType >= 1) {
            type = when (userType) {
                9 -> 9
                4 -> 4
                else -> 3
            }
        } else {
            type = 1
        }
        stickFlag = checkState // prepare value
        // Sends the local version plus one, for example 12 becomes 13. The result arrives in the
        // stickTopItem observer.
        viewModel?.editStickTop(account, checkState, type, StickTopDataHelper.stickTopVersion + 1)
    }

    private fun updateNotice(checkState: Boolean) {
        if (!NetworkUtil.isNetAvailable(this)) {
            toastMessage(getString(R.string.network_is_not_available))
            // Offline: the switch goes back to its previous state and the server is never
            // contacted.
            noticeSwitch?.setCheck(!checkState)
            return
        }
        IMClientUtil.getService(FriendService::class.java)
            .setMessageNotify(account, !checkState)
            .setCallback(object : RequestCallback<Void?> {
                override fun onSuccess(param: Void?) {
                }

                override fun onFailed(code: Int) {
                    // Code 408 is reported as no network, and any other code is shown raw. In both
                    // cases the switch goes back to its previous state.
                    if (code == 408) {
                        toastMessage(getString(R.string.network_is_not_available))
                    } else {
                        toastMessage("on failed:$code")
                    }
                    noticeSwitch?.setCheck(!checkState)
                }

                // An exception leaves the switch in its new state with no message.
                override fun onException(exception: Throwable) {}
            })
    }

    companion object {
        /**
         * Public so callers can build the intent themselves. startActivity below puts the account
         * under this key.
         */
        const val PAR_ACCID = "accid"
        private const val KEY_MSG_STICK = "msg_stick"
        private const val KEY_MSG_NOTICE = "msg_notice"
        fun startActivity(context: Context, accid: String) {
            val intent = Intent(context, SessionSettingActivity::class.java)
            intent.putExtra(PAR_ACCID, accid)
            context.startActivity(intent)
        }
    }
}
