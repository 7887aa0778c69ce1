/*
 * Lets the user choose where to forward a message that `startActivity` first stores in
 * `MessageForwardHelper`. It offers the user's own chat, up to 100 recent conversations, search,
 * the user's groups, an organization tree, and creating a new group. In single mode, tapping any
 * target opens `MessageForwardHelper.showForwardDialog` for that target alone. In multi mode,
 * picks collect in `SelectMemberOpt.selectedMemberList`, capped at 10, and the confirm button
 * sends them all together. Creating a group runs through the selector's result, then
 * `teamCreateTeam`, then the `teamCreateInfo` observer, which opens the dialog for the new team.
 */
package com.galdarix.haibian.ui.forward

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.galdarix.dcmsdk.data.model.MemberBean
import com.galdarix.dcmsdk.data.model.NodeHeadBean
import com.galdarix.dcmsdk.util.GlideUtils
import com.galdarix.haibian.R
import com.galdarix.haibian.databinding.ActivitySelectForwardBinding
import com.galdarix.haibian.nimusage.DemoCache
import com.galdarix.haibian.nimusage.MessageHelper
import com.galdarix.haibian.ui.IMViewModelFactory
import com.galdarix.haibian.ui.addressbook.AddressBookViewModel
import com.galdarix.haibian.ui.addressbook.MyGroupActivity
import com.galdarix.haibian.ui.addressbook.OrganizeActivity
import com.galdarix.haibian.ui.search.SearchContactActivity
import com.galdarix.haibian.ui.selector.SelectComponentActivity
import com.galdarix.haibian.ui.team.SelectMemberOpt
import com.galdarix.haibian.ui.team.TeamBaseActivity
import com.galdarix.haibian.ui.team.TeamSelectedMemberActivity
import com.galdarix.haibian.ui.team.TeamViewModel
import com.galdarix.haibian.ui.team.adapter.TeamMemberAdapter
import com.galdarix.haibian.util.SelectUserUtils
import com.jeremyliao.liveeventbus.LiveEventBus
import com.netease.nim.uikit.business.team.helper.TeamHelper
import com.netease.nim.uikit.common.util.IMClientUtil
import com.netease.nim.uikit.impl.NimUIKitImpl
import com.netease.nimlib.sdk.RequestCallbackWrapper
import com.netease.nimlib.sdk.ResponseCode
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.netease.nimlib.sdk.msg.model.RecentContact
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo
import com.netease.nimlib.sdk.uinfo.model.UserInfo
import com.tencent.mmkv.MMKV
import java.io.Serializable

/**
 * 选择分享窗口
 */
class SelectForwardActivity : TeamBaseActivity<AddressBookViewModel>() {

    /**
     * Inflated in `initView`; the observers and the recent-contact callback write to its views
     * afterwards.
     */
    private lateinit var binding: ActivitySelectForwardBinding

    private val adapter = TeamMemberAdapter()

    /**
     * Enterprise id read from MMKV key "id_enterprise", or 0 if absent; it is used to load the org
     * info and is always added to a new group's members.
     */
    private var enId = 0
    /**
     * Switched only by `showSingleView` and `showMultipleView`; it decides whether cancel and back
     * leave multi mode or close the screen, and whether search resets the shared selector first.
     */
    private var isMultiple = false
    /**
     * Stays null when the UIKit provider has no info for the current account.
     */
    private var mineInfo: NimUserInfo? = null
    private var teamViewModel: TeamViewModel? = null

    /**
     * Result of the member selector used for "create group"; the chosen users are read from the
     * shared `SelectUserUtils.selectBean`, not from the result Intent.
     */
    private val registerSelectActivity =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == Activity.RESULT_OK) {
                showProgress()
                val ids: ArrayList<Int> = arrayListOf()
                val users = SelectUserUtils.selectBean.value?.users
                if (users.isNullOrEmpty()){
                    return@registerForActivityResult
                }
                users.forEach { user -> ids.add(user.id) }
                // The enterprise id is appended after the picked ids, e.g. picks [5, 7] with
                // `enId` 3 give [5, 7, 3].
                ids.add(enId)
                teamViewModel?.teamCreateTeam(ids)
            }
        }

    companion object {
        /**
         * The message and share flag travel through static fields rather than Intent extras, so
         * they must be set before the activity starts.
         */
        fun startActivity(context: Context, message: IMMessage, isFromShare: Boolean = false) {
            MessageForwardHelper.forwardMessage = message
            MessageForwardHelper.isFromShare = isFromShare
            context.startActivity(Intent(context, SelectForwardActivity::class.java))
        }
    }

    @SuppressLint("SetTextI18n")
    override fun initView() {
        binding = ActivitySelectForwardBinding.inflate(layoutInflater)
        setContentView(binding.root)
        enId = MMKV.defaultMMKV().getInt("id_enterprise", 0)
        // Looks up the current account through the UIKit provider; when nothing comes back, the
        // "me" row keeps its default avatar and name.
        val info: UserInfo? = NimUIKitImpl.getUserInfoProvider()?.getUserInfo(DemoCache.getAccount())
        info?.let {
            mineInfo = it as NimUserInfo
            GlideUtils.loadCircleImage(this, mineInfo?.avatar, binding.imageHead)
            binding.tvMineName.text = String.format(getString(R.string.text_forward_me), mineInfo?.name)
        }

        // In multi mode, cancel returns to single mode first; only from single mode does it close
        // the screen.
        binding.tvSelectCancel.setOnClickListener {
            if (isMultiple) {
                showSingleView()
            } else {
                finish()
            }
        }
        binding.tvSelectMulti.setOnClickListener {
            showMultipleView(-1)
        }

        binding.llSearch.setOnClickListener {
            if (isMultiple) {
                // Resets the shared selector with "10", matching the adapter's limit of 10.
                SelectUserUtils.reset("10")
            }
            SearchContactActivity.start(this, "", true, isMultiple)
        }
        binding.tvMyGroup.setOnClickListener {
            MyGroupActivity.start(this, true)
        }
        binding.tvCreateNew.setOnClickListener {
            // The group size comes from the IM config, or 400 when unset, minus one. For example,
            // 400 becomes a selector limit of 399. `enId` is then registered as an id that must be
            // selected.
            var max = DemoCache.getImConfig()?.group?.groupCanSelectCount ?: 400
            max -= 1
            SelectUserUtils.reset(max.toString())
            val userIds = arrayListOf<Int>()
            userIds.add(enId)
            SelectUserUtils.mustSelectUserIds = userIds
            val title = getString(R.string.create_group)
            registerSelectActivity.launch(SelectComponentActivity.getIntent(this, title, max))
        }
        binding.llMine.setOnClickListener {
            // The user's own P2P target; empty strings stand in for any field while `mineInfo` is
            // null.
            val member =
                MemberBean(
                    mineInfo?.account ?: "",
                    0,
                    mineInfo?.avatar ?: "", mineInfo?.name ?: "",
                    sessionType = SessionTypeEnum.P2P.value
                )
            MessageForwardHelper.showForwardDialog(this, mutableListOf(member))
        }
        binding.recycler.layoutManager = LinearLayoutManager(this)
        binding.recycler.adapter = adapter

        binding.tvSelectCount.setOnClickListener {
            TeamSelectedMemberActivity.start(this, isDelete = true, isInSearch = true)
        }
        binding.tvConfirm.setOnClickListener {
            // Forwards the whole current selection at once; nothing happens while the LiveData
            // holds no value.
            SelectMemberOpt.selectedMemberList.value?.let {
                MessageForwardHelper.showForwardDialog(this, it)
            }
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Back in multi mode returns to single mode and consumes the event; otherwise the default
        // handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && isMultiple) {
            showSingleView()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    private fun showSingleView() {
        isMultiple = false
        binding.scrollView.smoothScrollTo(0, 0)
        binding.tvSelectMulti.visibility = View.VISIBLE
        binding.layoutMine.visibility = View.VISIBLE
        binding.llSelectBottom.visibility = View.GONE
        // Leaves the adapter's selection mode; `showMultipleView` is the counterpart that also
        // hides the "me" row and shows the bottom bar.
        adapter.changeModeStatus(false, 0)
    }

    private fun showMultipleView(index: Int) {
        isMultiple = true
        binding.scrollView.smoothScrollTo(0, 0)
        binding.tvSelectMulti.visibility = View.GONE
        binding.layoutMine.visibility = View.GONE
        binding.llSelectBottom.visibility = View.VISIBLE
        adapter.changeModeStatus(true, index)
    }

    @SuppressLint("SetTextI18n")
    override fun observeViewModel() {
        viewModel = ViewModelProvider(this, IMViewModelFactory(this))[AddressBookViewModel::class.java]
        teamViewModel = ViewModelProvider(this, IMViewModelFactory(this))[TeamViewModel::class.java]
        // Routes `teamViewModel` API errors through the base activity's error handling.
        addApiErrorResponse(teamViewModel)
        /**
         * 获取到 tid 后，发送群消息
         */
        teamViewModel?.teamCreateInfo?.observe(this) {
            // The progress shown in the selector callback is dismissed on every emission,
            // including null.
            dismissProgress()
            if (it == null) return@observe
            // Wraps the new team's tid, icon and name as a Team target so the forward dialog sends
            // the message into the new group.
            val member =
                MemberBean(
                    it.tid,
                    0,
                    it.icon, it.tname,
                    sessionType = SessionTypeEnum.Team.value
                )
            MessageForwardHelper.showForwardDialog(this, mutableListOf(member))
        }

        loadRecentContacts()
        // Requests org info for the enterprise; the result arrives through `userInfo` below.
        viewModel?.getUserInfo("", enId)
        val userInfo = viewModel?.userInfo
        userInfo?.observe(this) {
            if (it == null) return@observe
            val orgList = it.orgList
            if (orgList.isNullOrEmpty()) {
                return@observe
            } else {
                for (support in it.orgList) {
                    binding.tvMyChine.setOnClickListener {
                        val headData: MutableList<NodeHeadBean> = ArrayList()
                        // The org's URL nodes become a breadcrumb. The last node is the
                        // organization to open and is removed from the list. For example, nodes A,
                        // B, C open C with header list [A, B].
                        val urlNodes = support.orgUrlNodes ?: return@setOnClickListener
                        for (urlNode in urlNodes) {
                            headData.add(NodeHeadBean(urlNode.orgName, urlNode.id))
                        }
                        val head = headData[headData.size - 1]
                        headData.removeAt(headData.size - 1)
                        toOrganizeList(head.name, head.oid, headData, head)
                    }
                }
            }
        }
        // The cap of 10 matches the selector reset above and the "of 10" in the confirm button's
        // text.
        adapter.selectLimit = 10
        adapter.selectLimitListener = (object : TeamMemberAdapter.IOnSelectLimit {
            override fun onSelectLimit() {
                toastMessage(R.string.limit_default)
            }
        })
        adapter.itemClickListener = (object : TeamMemberAdapter.IOnItemClickListener {
            override fun onItemClick(position: Int, memberBean: MemberBean) {
                // In single mode, each tap forwards straight to the tapped target.
                MessageForwardHelper.showForwardDialog(this@SelectForwardActivity, mutableListOf(memberBean))
            }

            override fun onItemLongClick(position: Int, memberBean: MemberBean) {

            }
        })

        // Selection changes made on other screens arrive under this key and refresh the matching
        // row.
        LiveEventBus.get<String>("team_select_change").observe(this) {
            adapter.notifyItemStateChange(it)
        }

        SelectMemberOpt.selectedMemberList.observe(this) { members ->
            binding.tvSelectCount.visibility = if (members.size > 0) View.VISIBLE else View.GONE
            var userCount = 0
            var teamCount = 0
            // Anything that is not P2P is counted as a group. For example, two users and one team
            // show "2人、1群组".
            members.forEach {
                if (it.sessionType == SessionTypeEnum.P2P.value) {
                    userCount++
                } else {
                    teamCount++
                }
            }

            binding.tvSelectCount.text = if (userCount > 0) {
                if (teamCount > 0) {
                    "${userCount}人、${teamCount}群组"
                } else {
                    "${userCount}人"
                }
            } else {
                "${teamCount}群组"
            }
            // Confirm is enabled only when at least one target is selected.
            binding.tvConfirm.isEnabled = members.size > 0
            binding.tvConfirm.text = String.format(getString(R.string.confirm_btn_text), members.size, 10)
        }
    }

    /**
     * Opens `OrganizeActivity` in forward mode; the bundle keys are the extras it is given for the
     * title, org id, breadcrumb and last node.
     */
    private fun toOrganizeList(titleName: String, oid: Int, headData: List<NodeHeadBean>, oldHeadBean: NodeHeadBean) {
        val bundle = Bundle()
        bundle.putString("titleName", titleName)
        bundle.putInt("oid", oid)
        bundle.putSerializable("headList", headData as Serializable)
        bundle.putSerializable("lastNode", oldHeadBean as Serializable)
        bundle.putBoolean("isShowClose", false)
        bundle.putBoolean("isForward", true)
        val intent = Intent(this, OrganizeActivity::class.java)
        intent.putExtras(bundle)
        startActivity(intent)
    }

    /**
     * 加载最近会话，异步加载
     */
    private fun loadRecentContacts() {
        val service = IMClientUtil.getService(MsgService::class.java)
        // Asks for at most 100 recent contacts; the result is delivered to the callback below.
        val recents = service.queryRecentContacts(100)
        recents.setCallback(object : RequestCallbackWrapper<List<RecentContact>>() {
            override fun onResult(code: Int, recents: List<RecentContact>?, exception: Throwable?) {
                // Only RES_SUCCESS with a non-empty list is shown; any failure or empty result
                // hides the recent list.
                if (code == ResponseCode.RES_SUCCESS && !recents.isNullOrEmpty()) {
                    onRecentLoaded(recents)
                } else {
                    binding.contactList.visibility = View.GONE
                }
            }
        })
    }

    private fun onRecentLoaded(recents: List<RecentContact>) {
        // A lone recent session whose last sender is the user themself hides the list entirely.
        if (recents.size == 1 && TextUtils.equals(recents[0].fromAccount, DemoCache.getAccount())) {
            binding.contactList.visibility = View.GONE
            return
        }
        val list = arrayListOf<MemberBean>()
        for (contact in recents) {
            // Name and avatar are resolved for every contact, before the filter below decides
            // whether it is kept.
            val uname: String = MessageHelper.getName(contact.contactId, contact.sessionType)
            val head: String = MessageHelper.loadHeadAvatar(contact.contactId, contact.sessionType)

            // 过滤不支持转发的会话及与自己的单聊
            if (MessageForwardHelper.canForwardToRecent(contact)) {
                // Keeps every team session, and keeps a P2P session only when it is with someone
                // other than the user.
                if (contact.sessionType != SessionTypeEnum.P2P || !TextUtils.equals(contact.contactId, DemoCache.getAccount())) {
                    list.add(
                        MemberBean(
                            contact.contactId,
                            0,
                            head, uname,
                            sessionType = contact.sessionType.value,
                            memberCount = if (contact.sessionType == SessionTypeEnum.Team ) {
                                // Member count is looked up for team sessions only; P2P entries
                                // get 0.
                                TeamHelper.getTeamMemberCount(contact.contactId)
                            } else {
                                0
                            })
                    )
                }
            }
        }
        // Replaces the adapter's rows with the filtered recent targets.
        adapter.setMemberData(list, true, false)
    }

}
