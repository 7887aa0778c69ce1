/*
 * Builds the conversation list from two sources. The first is the IM SDK's recent contacts, held
 * in recents and kept current by SDK observers. The second is the server's pin list, cached by
 * StickTopDataHelper and refetched through the view model. Every change from either side ends in
 * refreshList, which rebuilds both adapters from scratch: pinned sessions become StickTopBean
 * cells in a five-column grid, and the remaining recents fill the main list. A pin edit is sent
 * with the cached version plus one and is followed by a refetch, so the cache, not local state,
 * decides what shows as pinned. Observers registered in viewCreated are removed in onDestroyView.
 */
package com.galdarix.haibian.ui.messagelist

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.NetworkUtils
import com.galdarix.dcmsdk.data.model.StickTopBean
import com.galdarix.dcmsdk.util.GlideUtils
import com.galdarix.dcmsdk.util.MMKVConfig
import com.galdarix.dcmsdk.util.QRCodeUtil
import com.galdarix.haibian.R
import com.galdarix.haibian.databinding.FragmentMessageListBinding
import com.galdarix.haibian.nimusage.DemoCache
import com.galdarix.haibian.nimusage.session.SessionHelper
import com.galdarix.haibian.ui.BaseFragment
import com.galdarix.haibian.ui.IMViewModelFactory
import com.galdarix.haibian.ui.addressbook.AddressBookViewModel
import com.galdarix.haibian.ui.main.tab.TAB_ITEM_TYPE_MSG
import com.galdarix.haibian.ui.search.SearchContactActivity
import com.galdarix.haibian.ui.selector.SelectComponentActivity
import com.galdarix.haibian.ui.team.TeamCreateActivity
import com.galdarix.haibian.util.SelectUserUtils
import com.galdarix.haibian.widget.HomeMenuPopwindow
import com.galdarix.haibian.widget.LogoutPcPopupWindow
import com.google.zxing.activity.CaptureActivity
import com.jeremyliao.liveeventbus.LiveEventBus
import com.netease.nim.uikit.api.NimUIKit
import com.netease.nim.uikit.business.recent.RecentContactsCallback
import com.netease.nim.uikit.business.recent.adapter.RecentContactAdapter
import com.netease.nim.uikit.business.session.helper.MessageHelper
import com.netease.nim.uikit.common.util.IMClientUtil
import com.netease.nim.uikit.common.util.sys.NetworkUtil
import com.netease.nimlib.sdk.Observer
import com.netease.nimlib.sdk.auth.AuthServiceObserver
import com.netease.nimlib.sdk.auth.OnlineClient
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.MsgServiceObserve
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.msg.model.RecentContact
import com.tencent.mmkv.MMKV

/**
 * 消息页：最近会话。服务端置顶列表里的会话按服务端顺序排在上方的置顶区，其余会话按最后一条消息
 * 的时间倒序排列；长按会话可置顶、取消置顶或删除。右上角菜单发起群聊、扫一扫。
 */
class MessageListFragment : BaseFragment<AddressBookViewModel>(), IHomeMenuListener {

    private lateinit var binding: FragmentMessageListBinding
    private lateinit var recentAdapter: RecentContactAdapter<RecentContact>
    private lateinit var stickAdapter: RecentContactAdapter<StickTopBean>

    // 全部最近会话，置顶的也在其中
    private val recents = mutableListOf<RecentContact>()
    /**
     * Other logged-in clients as last reported by the SDK; the status bar click uses only the
     * first one.
     */
    private var onlineClients: List<OnlineClient> = emptyList()

    private val registerCapture = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == Activity.RESULT_OK) {
            // A non-OK result, such as the user backing out, is ignored. The scanned text comes
            // back in the qr_scan_result extra and is handed to QRCodeUtil.
            QRCodeUtil.decodeResult(requireContext(), it.data?.extras?.getString("qr_scan_result"))
        }
    }
    /**
     * Result launchers are fields because they must be registered while the fragment is being
     * initialised. A denied permission does nothing.
     */
    private val registerCameraPermission = registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        if (granted) {
            registerCapture.launch(Intent(requireContext(), CaptureActivity::class.java))
        }
    }

    // 与会话设置里的发起群聊一样：先选成员，选定后用这些成员建群
    private val registerSelect = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == Activity.RESULT_OK) {
            TeamCreateActivity.startActivity(requireContext())
        }
    }

    override fun inflateView(): View {
        binding = FragmentMessageListBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun viewCreated(view: View) {
        // The view model must exist before observeViewModel and getStickTopsV2 use it. Both calls
        // go through ?., so a null view model skips them silently.
        viewModel = ViewModelProvider(this, IMViewModelFactory(requireContext()))[AddressBookViewModel::class.java]
        initHeader()
        initList()
        observeViewModel()
        // Changes delivered after the load are merged into recents by contact id and session type
        // rather than appended, so an already loaded contact is replaced in place.
        registerObservers(true)
        loadRecentContacts()
        // The reply arrives through stickTopListV2 and is cached before the rows are redrawn.
        // Until then, refreshList uses whatever pin list is already cached.
        viewModel?.getStickTopsV2()
    }

    override fun onDestroyView() {
        // Removed before the view goes, because these observers touch binding and the adapters.
        registerObservers(false)
        super.onDestroyView()
    }

    private fun initHeader() {
        // The avatar URL is read from MMKV; a missing value is passed on as null.
        GlideUtils.loadCircleImage(requireContext(), MMKV.defaultMMKV().decodeString(MMKVConfig.SP_USER_HEAD_IMAGE), binding.imageHead)
        binding.imageHead.setOnClickListener {
            // Only posts to show_drawer; nothing is opened here.
            LiveEventBus.get<Boolean>("show_drawer").post(true)
        }
        binding.ivSearch.setOnClickListener {
            SearchContactActivity.start(requireActivity())
        }
        binding.ivMenu.setOnClickListener {
            val pop = HomeMenuPopwindow(requireActivity())
            pop.listener = this
            pop.showAsDropDown(binding.ivMenu)
        }
        // 网络断开提示
        binding.llNetStatus.visibility =
            if (NetworkUtils.getNetworkType() == NetworkUtils.NetworkType.NETWORK_NO) View.VISIBLE else View.GONE
        // An event value of true means connected and hides the banner.
        LiveEventBus.get<Boolean>("net_state_change").observe(viewLifecycleOwner) {
            binding.llNetStatus.visibility = if (it) View.GONE else View.VISIBLE
        }
        // 电脑端在线，点击可设置消息提醒或下线电脑端
        binding.llMultiportStatus.root.setOnClickListener {
            // Does nothing when no other client is listed; showOnlineClients hides the bar in that
            // case anyway.
            val client = onlineClients.firstOrNull() ?: return@setOnClickListener
            LogoutPcPopupWindow(requireActivity(), client, binding.root).showAsDropDown(binding.header)
        }
    }

    private fun initList() {
        val callback = object : RecentContactsCallback {
            override fun onItemClick(recent: RecentContact) {
                openSession(recent.contactId, recent.sessionType)
            }

            // 自定义消息的会话摘要即消息内容（发送时写入的描述），交给默认显示
            override fun getDigestOfAttachment(recent: RecentContact, attachment: MsgAttachment?): String? = null
        }
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        recentAdapter = RecentContactAdapter(binding.recyclerView, mutableListOf())
        recentAdapter.callback = callback
        // Rows in the main list are RecentContacts, so the menu receives the contact it needs for
        // its delete option.
        recentAdapter.setOnItemLongClickListener { _, _, position ->
            val recent = recentAdapter.getItem(position)
            showLongClickMenu(recent.contactId, recent.sessionType, recent)
            true
        }
        binding.recyclerView.adapter = recentAdapter

        binding.stickTopRecyclerView.layoutManager = GridLayoutManager(requireContext(), 5)
        // The grid shares the callback, but its taps are handled by the listener below, which
        // turns the bean's numeric type into a session type.
        stickAdapter = RecentContactAdapter(binding.stickTopRecyclerView, mutableListOf())
        stickAdapter.callback = callback
        stickAdapter.setOnItemClickListener { _, _, position ->
            val bean = stickAdapter.getItem(position)
            openSession(bean.sessionId, sessionTypeOf(bean.type))
        }
        stickAdapter.setOnItemLongClickListener { _, _, position ->
            val bean = stickAdapter.getItem(position)
            // A pinned session may have no recent contact. findRecent then returns null and the
            // menu offers only the pin toggle.
            showLongClickMenu(bean.sessionId, sessionTypeOf(bean.type), findRecent(bean.sessionId, sessionTypeOf(bean.type)))
            true
        }
        binding.stickTopRecyclerView.adapter = stickAdapter
    }

    private fun observeViewModel() {
        viewModel?.stickTopListV2?.observe(viewLifecycleOwner) {
            // A null value is skipped, leaving the cache and the rows as they were.
            it ?: return@observe
            // Must be cached before refreshList runs, because refreshList reads the cache and not
            // this value.
            StickTopDataHelper.saveStickTop(it)
            refreshList()
            // 置顶列表变了，会话设置页跟着刷新
            LiveEventBus.get<Boolean>("refresh_setting_stick_top").post(true)
        }
        viewModel?.stickTopItem?.observe(viewLifecycleOwner) {
            // The reply only reports the item's new state. The whole list is fetched again, so
            // order and version come from the server.
            it ?: return@observe
            toastMessage(getString(if (it.top == true) R.string.main_msg_list_sticky_add_top else R.string.main_msg_list_sticky_remove_top))
            viewModel?.getStickTopsV2()
        }
        // 会话设置页、群设置页修改了置顶
        LiveEventBus.get<Any>("recent_contact_stick_top").observe(viewLifecycleOwner) {
            viewModel?.getStickTopsV2()
        }
        // 再次点击消息 tab：滚到下一个有未读消息的会话
        LiveEventBus.get<Int>("on_tab_reselected").observe(viewLifecycleOwner) {
            if (it == TAB_ITEM_TYPE_MSG) scrollToNextUnread()
        }
        // 群解散后去掉它的置顶
        LiveEventBus.get<Any>("team_dismiss_contact_stick_top").observe(viewLifecycleOwner) { tid ->
            if (tid is String && StickTopDataHelper.isStickTop(tid)) {
                // Type 2 marks a group, as in stickType. The version follows the same rule as a
                // user edit: the cached version plus one.
                viewModel?.editStickTop(tid, false, 2, StickTopDataHelper.stickTopVersion + 1)
            }
        }
    }

    private fun registerObservers(register: Boolean) {
        val observe = IMClientUtil.getService(MsgServiceObserve::class.java)
        // The observers are fields, so the unregister call passes the same instances that were
        // registered.
        observe.observeRecentContact(recentChanged, register)
        observe.observeRecentContactDeleted(recentDeleted, register)
        IMClientUtil.getService(AuthServiceObserver::class.java).observeOtherClients(otherClients, register)
    }

    private val recentChanged = Observer<List<RecentContact>> { changed ->
        changed.forEach { r ->
            val index = recents.indexOfFirst { it.contactId == r.contactId && it.sessionType == r.sessionType }
            // Keyed on contact id and session type together, so a P2P session and a Team session
            // with the same id stay separate entries.
            if (index >= 0) recents[index] = r else recents.add(r)
        }
        refreshList()
    }

    /**
     * Removes every entry with that id and session type, then redraws.
     */
    private val recentDeleted = Observer<RecentContact> { r ->
        recents.removeAll { it.contactId == r.contactId && it.sessionType == r.sessionType }
        refreshList()
    }

    private val otherClients = Observer<List<OnlineClient>> { showOnlineClients(it) }

    private fun showOnlineClients(clients: List<OnlineClient>?) {
        onlineClients = clients.orEmpty()
        binding.llMultiportStatus.root.visibility = if (onlineClients.isEmpty()) View.GONE else View.VISIBLE
        // The label text is fixed; it does not depend on which clients are online or how many.
        binding.llMultiportStatus.multiportDescLabel.text = getString(R.string.multiport_logging)
    }

    private fun loadRecentContacts() {
        recents.clear()
        // A blocking query on the calling thread; its result replaces recents entirely.
        recents.addAll(IMClientUtil.getService(MsgService::class.java).queryRecentContactsBlock())
        refreshList()
    }

    private fun refreshList() {
        // Entries without a dataId are dropped, which is what the !! calls below rely on.
        val stickList = StickTopDataHelper.stickTopList.orEmpty().filter { !it.dataId.isNullOrEmpty() }
        val stickBeans = stickList.map {
            val type = sessionTypeOf(it.type)
            // Uses the locally known name, falling back to the name stored with the pin when that
            // is empty.
            val name = MessageHelper.getName(it.dataId, type)
            // The unread count comes from the matching recent contact, or 0 when the session has
            // none.
            StickTopBean(it.dataId!!, it.type, if (name.isNullOrEmpty()) it.name else name, findRecent(it.dataId!!, type)?.unreadCount ?: 0)
        }
        // A pinned session appears only in the grid. E.g. recents {A, B, C} with A pinned leave B
        // and C here, latest time first.
        val others = recents.filter { r -> stickBeans.none { it.sessionId == r.contactId && sessionTypeOf(it.type) == r.sessionType } }
            .sortedByDescending { it.time }
        stickAdapter.setNewData(stickBeans)
        recentAdapter.setNewData(others)
        binding.llStickTop.visibility = if (stickBeans.isEmpty()) View.GONE else View.VISIBLE
        // The empty background shows only when both the grid and the list have nothing.
        binding.emptyBg.visibility = if (stickBeans.isEmpty() && others.isEmpty()) View.VISIBLE else View.GONE
    }

    private fun scrollToNextUnread() {
        val manager = binding.recyclerView.layoutManager as LinearLayoutManager
        val rows = recentAdapter.data
        // findFirstVisibleItemPosition returns -1 when no row is laid out, and then the first
        // filter covers every row.
        val first = manager.findFirstVisibleItemPosition()
        // 从当前第一行之后找起，到底后从头再找
        val next = (rows.indices.filter { it > first } + rows.indices.filter { it <= first })
            .firstOrNull { rows[it].unreadCount > 0 } ?: return
        // E.g. with 6 rows, first visible row 2 and unread rows at 1 and 4, the order tried is 3,
        // 4, 5, 0, 1, 2, so the scroll goes to 4. The next tap from 4 goes to 1. With no unread
        // row, nothing scrolls.
        manager.startSmoothScroll(LinearTopSmoothScroller(requireContext()).apply { targetPosition = next })
    }

    private fun findRecent(sessionId: String, type: SessionTypeEnum): RecentContact? {
        return recents.find { it.contactId == sessionId && it.sessionType == type }
    }

    private fun showLongClickMenu(sessionId: String, type: SessionTypeEnum, recent: RecentContact?) {
        // Pinned state is read from the cache, so the menu shows the last fetched server list, not
        // any edit still in flight.
        val isStick = StickTopDataHelper.isStickTop(sessionId)
        // Item 0 is always the pin toggle. Item 1, delete, exists only when there is a recent
        // contact, which the which == 0 branch below relies on.
        val items = mutableListOf(getString(if (isStick) R.string.main_msg_list_clear_sticky_on_top else R.string.main_msg_list_sticky_on_top))
        if (recent != null) {
            items.add(getString(R.string.main_msg_list_delete_chatting))
        }
        AlertDialog.Builder(requireContext())
            .setTitle(MessageHelper.getName(sessionId, type))
            .setItems(items.toTypedArray()) { _, which ->
                if (which == 0) {
                    updateStick(sessionId, type, !isStick)
                } else if (recent != null) {
                    // The local list is not touched here; rows change only through the observers.
                    IMClientUtil.getService(MsgService::class.java).deleteRecentContact(recent)
                }
            }
            .show()
    }

    private fun updateStick(sessionId: String, type: SessionTypeEnum, top: Boolean) {
        if (!NetworkUtil.isNetAvailable(requireContext())) {
            toastMessage(getString(R.string.network_is_not_available))
            return
        }
        // Unpinning is never blocked by the cap, and a list that was never fetched (null) passes
        // as well.
        val stickList = StickTopDataHelper.stickTopList
        // 最多置顶 35 个会话
        if (top && stickList != null && stickList.size >= 35) {
            toastMessage(getString(R.string.main_msg_list_sticky_add_top_fail))
            return
        }
        // Nothing changes locally. The stickTopItem reply triggers a refetch, which redraws the
        // rows.
        viewModel?.editStickTop(sessionId, top, stickType(sessionId, type), StickTopDataHelper.stickTopVersion + 1)
    }

    /**
     * 置顶类型：群 2；单聊按用户类型，普通用户 1，助手 4、9 原样，其它 3（同会话设置页）
     */
    private fun stickType(sessionId: String, type: SessionTypeEnum): Int {
        if (type == SessionTypeEnum.Team) return 2
        // E.g. user type 9 gives 9, 2 gives 3, and 0 gives 1; a negative type also gives 1.
        return when (val userType = NimUIKit.getUserInfoProvider().getUserType(sessionId)) {
            9, 4 -> userType
            else -> if (userType >= 1) 3 else 1
        }
    }

    private fun sessionTypeOf(stickType: Int): SessionTypeEnum {
        // Every type other than 2, including 1, 3, 4 and 9, maps to P2P.
        return if (stickType == 2) SessionTypeEnum.Team else SessionTypeEnum.P2P
    }

    private fun openSession(sessionId: String, type: SessionTypeEnum) {
        if (type == SessionTypeEnum.Team) {
            SessionHelper.startTeamSession(requireContext(), sessionId)
        } else {
            SessionHelper.startP2PSession(requireContext(), sessionId)
        }
    }

    override fun onScan() {
        registerCameraPermission.launch(Manifest.permission.CAMERA)
    }

    override fun onCreateGroup() {
        // Takes the limit from the IM config, or 400 when it is unset, minus one; e.g. 400 gives
        // 399.
        val selectLimit = (DemoCache.getImConfig()?.group?.groupCanSelectCount ?: 400) - 1
        SelectUserUtils.reset(selectLimit.toString())
        // The id_enterprise value from MMKV, 0 when absent, is preset as a member that must stay
        // selected.
        SelectUserUtils.setMustSelectUserId(arrayListOf(MMKV.defaultMMKV().getInt("id_enterprise", 0)))
        registerSelect.launch(SelectComponentActivity.getIntent(requireContext(), getString(R.string.create_group), selectLimit))
    }
}
