/*
 * Keeps the tab bar, the page pager and the "more" grid in step with TabDataHelper, which holds
 * the current tab config and tab colours shared with the tab classes. The saved config is loaded
 * in initView and drawn by showTabs. The view model's observers then replace it with the server's,
 * colour the bar and show tips, and showTabs runs again only when the bar changed. Unread counts
 * go from the IM recent-contact observer onto the event bus and back to showUnread. Through
 * unreadCount, the badge survives rebuilds of the bar.
 */
package com.galdarix.haibian.ui.main

import android.app.Activity
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.core.content.ContextCompat
import androidx.core.view.GravityCompat
import androidx.core.view.isVisible
import androidx.core.widget.TextViewCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.galdarix.dcmsdk.data.model.NavBean
import com.galdarix.dcmsdk.util.LiveEventKey
import com.galdarix.dcmsdk.util.RouterConfig
import com.galdarix.dcmsdk.util.ShareUtil
import com.galdarix.haibian.R
import com.galdarix.haibian.databinding.ActivityMainBinding
import com.galdarix.haibian.databinding.TabLayoutMainBinding
import com.galdarix.haibian.nimusage.DemoCache
import com.galdarix.haibian.ui.BaseActivity
import com.galdarix.haibian.ui.IMViewModelFactory
import com.galdarix.haibian.ui.login.LoginActivity
import com.galdarix.haibian.ui.main.tab.TAB_ITEM_TYPE_MORE
import com.galdarix.haibian.ui.main.tab.TAB_ITEM_TYPE_MSG
import com.galdarix.haibian.ui.main.tab.TabDataHelper
import com.galdarix.haibian.ui.main.tab.TabEditActivity
import com.galdarix.haibian.ui.main.tab.TabFragmentStateAdapter
import com.galdarix.haibian.ui.main.tab.loadTabIcon
import com.galdarix.haibian.ui.mine.MineFragment
import com.galdarix.haibian.util.UpdateUtils
import com.galdarix.haibian.widget.KickOutPopWindow
import com.google.android.material.tabs.TabLayout
import com.jeremyliao.liveeventbus.LiveEventBus
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.Observer
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.MsgServiceObserve
import com.netease.nimlib.sdk.msg.model.RecentContact

/**
 * 主页面: the pages behind the bottom tabs, reached after login or from the splash with a stored
 * token. The tabs come from the user's app config: the copy saved last time at once, then the
 * server's; the last tab opens the apps kept under "more" and the tab editor. It also syncs the
 * app config, checks for updates, shows the unread count on the message tab, holds the "mine" page
 * in the user drawer, and handles log-out and being logged in elsewhere.
 */
@Route(path = RouterConfig.ROUTER_MAIN)
class MainActivity : BaseActivity<MainViewModel>() {

    lateinit var binding: ActivityMainBinding
    private lateinit var tabAdapter: TabFragmentStateAdapter
    /**
     * Taps on a grid app go to openMoreApp.
     */
    private val moreAdapter = MoreAppAdapter { openMoreApp(it) }
    /**
     * Held so that a second kick-out event while the notice is up does not open another window.
     */
    private var kickOutPop: KickOutPopWindow? = null
    /**
     * The last count shown; showTabs re-applies it because rebuilt tabs start with blank badges.
     */
    private var unreadCount = 0
    /**
     * One instance, so that a newer tip can cancel the pending hide of an older one.
     */
    private val hideTip = Runnable { binding.llTip.isVisible = false }

    /** A saved edit, or a failed one that asks to reload, brings the config back from the server. */
    private val editTabLauncher = registerForActivityResult(StartActivityForResult()) {
        if (it.resultCode == Activity.RESULT_OK) {
            viewModel?.getCustomApp(true)
        }
    }

    /** Any change to the recent sessions may change the unread total. */
    private val recentContactObserver = Observer<List<RecentContact>> { postUnreadCount() }

    /**
     * A field so that showTabs can detach it while rebuilding the bar.
     */
    private val tabListener = object : TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab) {
            // showTabs gives every tab its NavBean as tag, and this cast relies on that.
            val nav = tab.tag as NavBean
            if (nav.vcType == TAB_ITEM_TYPE_MORE) {
                // The pager is left on the previous page; "more" only opens the overlay.
                showMore(true)
            } else {
                showMore(false)
                // The pages follow the bar's order, "more" left out.
                binding.vpContent.setCurrentItem(tab.position, false)
                LiveEventBus.get<Int>(LiveEventKey.KEY_TAB_CHANGE).post(nav.vcType)
            }
            setTabColors()
        }

        override fun onTabUnselected(tab: TabLayout.Tab) {}

        // Tapping "more" again toggles the overlay. Other tabs announce the reselect on the bus
        // for their page to handle.
        override fun onTabReselected(tab: TabLayout.Tab) {
            val nav = tab.tag as NavBean
            if (nav.vcType == TAB_ITEM_TYPE_MORE) {
                showMore(!binding.layoutMoreTab.isVisible)
            } else {
                LiveEventBus.get<Int>(LiveEventKey.KEY_ON_TAB_RESELECTED).post(nav.vcType)
            }
        }
    }

    override fun initView() {
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        tabAdapter = TabFragmentStateAdapter(this)
        // Swiping is off; pages change only through the bar and the "more" grid.
        binding.vpContent.isUserInputEnabled = false
        binding.vpContent.adapter = tabAdapter
        binding.recyclerTab.layoutManager = GridLayoutManager(this, 4)
        binding.recyclerTab.adapter = moreAdapter
        // Tapping the overlay itself closes it.
        binding.layoutMoreTab.setOnClickListener { showMore(false) }
        binding.tvTabEdit.setOnClickListener { editTabs() }
        binding.emptyView.setOnClickListener { editTabs() }
        // After a recreation, the fragment manager restores the old MineFragment, so a new one is
        // added only when none is there.
        if (supportFragmentManager.findFragmentById(R.id.nav_view) == null) {
            supportFragmentManager.beginTransaction().replace(R.id.nav_view, MineFragment()).commit()
        }
        // Must come before showTabs, which draws whatever config is current.
        TabDataHelper.tabConfig = TabDataHelper.getTabConfig(this)
        // An index of -1, or one out of range, selects the config's home tab.
        showTabs(intent.getIntExtra("index", -1))
        // true registers the observer; onDestroy passes false with the same observer.
        NIMClient.getService(MsgServiceObserve::class.java).observeRecentContact(recentContactObserver, true)
        // Shares to WeChat (ShareUtil) go nowhere until the app has registered with it.
        ShareUtil.regToWx(this)
    }

    override fun initViewModel() {
        viewModel = ViewModelProvider(this, IMViewModelFactory(this)).get(MainViewModel::class.java)
        // A null update info is ignored.
        viewModel?.updateInfo?.observe(this) {
            UpdateUtils.checkUpdateInfo(this, it ?: return@observe)
        }
        // The IM config carries the group limits other screens read from DemoCache, and the
        // emoji list to download.
        viewModel?.emojiInfo?.observe(this) {
            val config = it ?: return@observe
            DemoCache.setImConfig(config)
            viewModel?.downloadEmojis(this, config)
        }
        // The fresh config is kept even when the tabs look the same: the home tab and the version
        // the next edit must send may have changed. Only a changed bar is built again, with a
        // notice unless it replaces the built-in tabs (version 0) of a first start.
        viewModel?.appTabConfig?.observe(this) {
            val config = it ?: return@observe
            // Both the change test and the notice flag read the old config, so they must come
            // before it is replaced.
            val changed = TabDataHelper.isDiffConfig(TabDataHelper.tabConfig, config)
            val notice = TabDataHelper.tabConfig.version > 0
            // Saved so that the next start can show it at once through getTabConfig.
            TabDataHelper.saveTabConfig(config)
            TabDataHelper.tabConfig = config
            if (changed) {
                // -1 selects the new config's home tab.
                showTabs(-1)
                if (notice) viewModel?.onTabStateChange(getString(R.string.notice_tab_update))
            }
        }
        // Every function of the home switch config carries tab colours; the first one switched
        // on is used.
        viewModel?.homeTabConfig?.observe(this) { switch ->
            TabDataHelper.tabColorConfig = switch?.ext.orEmpty().flatMap { it.moduleData.orEmpty() }
                .firstOrNull { it.funcData?.flag == true }?.funcData?.data ?: return@observe
            setTabColors()
        }
        // Each tip shows for 3 seconds from its own arrival: a tip at 0 s and another at 2 s leave
        // the bar visible until 5 s.
        viewModel?.tabState?.observe(this) {
            binding.llTip.findViewById<TextView>(R.id.tv_tips).text = it
            binding.llTip.isVisible = true
            binding.llTip.removeCallbacks(hideTip)
            binding.llTip.postDelayed(hideTip, 3000)
        }
        // Logged out (here, from a web page or the mine tab): back to login.
        viewModel?.logoutState?.observe(this) {
            startActivity(Intent(this, LoginActivity::class.java))
            finish()
        }
        // Handled like a confirmed kick-out: the view model logs out.
        LiveEventBus.get<Boolean>("user_quit").observe(this) {
            viewModel?.logout(this)
        }
        LiveEventBus.get<Boolean>(LiveEventKey.KEY_USER_KICK_OUT).observe(this) {
            showKickOut()
        }
        LiveEventBus.get<Boolean>("show_drawer").observe(this) {
            binding.drawerLayout.openDrawer(GravityCompat.START)
        }
        // Every posted count, from here or elsewhere, lands in showUnread; null counts as 0.
        LiveEventBus.get<Int>(LiveEventKey.KEY_UNREAD_MSG_NUM).observe(this) {
            showUnread(it ?: 0)
        }
        // An initial count, so that the badge does not wait for the first change to the recent
        // sessions.
        postUnreadCount()
        viewModel?.sycAppConfig()
        viewModel?.sycSwitchConfig()
        viewModel?.getCustomApp(true)
        viewModel?.checkUpdate()
    }

    /** A web page's "toMainPage" asks for a tab by its place in the bar. */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        val index = intent.getIntExtra("index", -1)
        // Only real tabs before "more" are accepted: with 5 tabs, 0 to 3. Anything else, -1
        // included, is ignored.
        if (index in 0 until binding.tabMain.tabCount - 1) {
            binding.tabMain.getTabAt(index)?.select()
        }
    }

    override fun onDestroy() {
        NIMClient.getService(MsgServiceObserve::class.java).observeRecentContact(recentContactObserver, false)
        // Otherwise a pending hide would run on a destroyed activity's views.
        binding.llTip.removeCallbacks(hideTip)
        ShareUtil.unRegToWx(this)
        super.onDestroy()
    }

    /**
     * Builds the bar from [TabDataHelper.tabConfig], always ending with "more", and selects the
     * tab at [index] or else the config's home tab.
     */
    private fun showTabs(index: Int) {
        val config = TabDataHelper.tabConfig
        // Non-"more" entries keep their config order, then exactly one "more" goes last: the
        // config's first, or the default one. For example, [msg, more, work] gives [msg, work,
        // more].
        val bar = config.nav.filter { it.vcType != TAB_ITEM_TYPE_MORE } +
            (config.nav.firstOrNull { it.vcType == TAB_ITEM_TYPE_MORE } ?: TabDataHelper.navMore)
        tabAdapter.setTabData(bar)
        // The listener is detached while rebuilding, and tabs are added unselected, so the bar
        // fires no selection until the explicit select below.
        binding.tabMain.removeOnTabSelectedListener(tabListener)
        binding.tabMain.removeAllTabs()
        bar.forEach { nav ->
            val tabView = TabLayoutMainBinding.inflate(layoutInflater)
            tabView.tabTitleLabel.text = nav.name
            setTabIcon(tabView.tabTitleLabel, nav)
            binding.tabMain.addTab(binding.tabMain.newTab().setCustomView(tabView.root).setTag(nav), false)
        }
        binding.tabMain.addOnTabSelectedListener(tabListener)
        // The grid shows the config's "more" apps. With none, it shows the empty view, which opens
        // the editor.
        moreAdapter.apps = config.more
        binding.recyclerTab.isVisible = config.more.isNotEmpty()
        binding.llEmpty.isVisible = config.more.isEmpty()
        // The last place is "more", so it can never be chosen by index.
        val selected = if (index in 0 until bar.size - 1) index else TabDataHelper.getDefItemIndex()
        binding.tabMain.getTabAt(selected)?.select()
        showUnread(unreadCount)
    }

    private fun setTabIcon(label: TextView, nav: NavBean) {
        // 24 dp in pixels, e.g. 72 at density 3.0; network icons are loaded at this size too.
        val size = (24 * resources.displayMetrics.density).toInt()
        val show = { icon: Drawable? ->
            icon?.setBounds(0, 0, size, size)
            label.setCompoundDrawables(null, icon, null, null)
        }
        // Icons given as http or https links, in any case, are fetched with Glide. Others map
        // vcType to a bundled drawable.
        if (nav.icon.startsWith("http", true)) {
            Glide.with(this).load(nav.icon).into(object : CustomTarget<Drawable>(size, size) {
                override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                    show(resource)
                }

                // Glide may reuse the old drawable once the load is cleared, so the label takes
                // the placeholder instead.
                override fun onLoadCleared(placeholder: Drawable?) {
                    show(placeholder)
                }
            })
        } else {
            show(ContextCompat.getDrawable(this, TabDataHelper.getLocalTabIcons(nav.vcType)))
        }
    }

    /** Titles and icons in the selected or unselected colour of [TabDataHelper.tabColorConfig]. */
    private fun setTabColors() {
        val colors = TabDataHelper.tabColorConfig
        for (i in 0 until binding.tabMain.tabCount) {
            val tab = binding.tabMain.getTabAt(i) ?: continue
            // Binds to the existing tab view rather than inflating a new one; tabs without one are
            // skipped.
            val tabView = TabLayoutMainBinding.bind(tab.customView ?: continue)
            val selected = tab.isSelected
            // Missing or unparseable colours fall back to gray for text and icons, white for
            // bubble text and red for the bubble.
            tabView.tabTitleLabel.setTextColor(
                parseColor(if (selected) colors.textSelectedColor else colors.textUnSelectedColor, Color.GRAY)
            )
            TextViewCompat.setCompoundDrawableTintList(
                tabView.tabTitleLabel, ColorStateList.valueOf(
                    parseColor(if (selected) colors.iconSelectedColor else colors.iconUnSelectedColor, Color.GRAY)
                )
            )
            tabView.tabNewMsgLabel.setTextColor(parseColor(colors.bubbleNumColor, Color.WHITE))
            tabView.tabNewMsgLabel.backgroundTintList =
                ColorStateList.valueOf(parseColor(colors.bubbleBackgroundColor, Color.RED))
        }
    }

    /**
     * Color.parseColor throws on null or on an unknown string such as "abc"; runCatching turns
     * either into the default.
     */
    private fun parseColor(color: String?, default: Int): Int =
        runCatching { Color.parseColor(color) }.getOrDefault(default)

    private fun postUnreadCount() {
        // The SDK's total unread goes onto the bus rather than straight to showUnread, so it takes
        // the same path as counts posted elsewhere.
        LiveEventBus.get<Int>(LiveEventKey.KEY_UNREAD_MSG_NUM)
            .post(NIMClient.getService(MsgService::class.java).totalUnreadCount)
    }

    /** The message tab shows the count, "99+" above 99, and nothing at 0. */
    private fun showUnread(count: Int) {
        unreadCount = count
        for (i in 0 until binding.tabMain.tabCount) {
            val tab = binding.tabMain.getTabAt(i) ?: continue
            // Only the message tab carries a badge.
            if ((tab.tag as NavBean).vcType != TAB_ITEM_TYPE_MSG) continue
            val label = TabLayoutMainBinding.bind(tab.customView ?: continue).tabNewMsgLabel
            label.isVisible = count > 0
            // For example, 120 shows "99+", and 0 hides the label.
            label.text = if (count > 99) "99+" else count.toString()
        }
    }

    private fun showMore(show: Boolean) {
        binding.layoutMoreTab.isVisible = show
    }

    /** An app under "more" opens as a page of its own; the bar keeps "more" selected. */
    private fun openMoreApp(nav: NavBean) {
        showMore(false)
        // onMoreItemSelected gives the page index to show. The bar is not touched, so "more" stays
        // selected.
        binding.vpContent.setCurrentItem(tabAdapter.onMoreItemSelected(nav), false)
    }

    private fun editTabs() {
        showMore(false)
        // With no selected tab, the position is -1, getTabAt returns null and the editor gets a
        // null type.
        val current = binding.tabMain.getTabAt(binding.tabMain.selectedTabPosition)?.tag as? NavBean
        editTabLauncher.launch(TabEditActivity.getIntent(this, current?.vcType))
    }

    /** Logged in elsewhere: the notice stays until confirmed, which logs out here too. */
    private fun showKickOut() {
        if (kickOutPop?.isShowing == true) return
        kickOutPop = KickOutPopWindow(this).apply {
            listener = object : KickOutPopWindow.OnSureClick {
                override fun onConfirm() {
                    viewModel?.logout(this@MainActivity)
                }
            }
            showAtLocation(binding.root, Gravity.CENTER, 0, 0)
        }
    }

    /** The apps kept under "more", as icons in a grid. */
    private class MoreAppAdapter(val onClick: (NavBean) -> Unit) :
        RecyclerView.Adapter<MoreAppAdapter.ViewHolder>() {

        /**
         * Any new list redraws the whole grid.
         */
        var apps: List<NavBean> = emptyList()
            set(value) {
                field = value
                notifyDataSetChanged()
            }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_main_tab_more, parent, false)
        )

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val app = apps[position]
            // The logo is preferred; an empty logo falls back to the tab icon.
            holder.icon.loadTabIcon(app.logo.ifEmpty { app.icon }, app.vcType)
            holder.name.text = app.name
            // Each bind sets a listener that holds this row's app.
            holder.itemView.setOnClickListener { onClick(app) }
        }

        override fun getItemCount() = apps.size

        class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val icon: ImageView = itemView.findViewById(R.id.iv_icon)
            val name: TextView = itemView.findViewById(R.id.tv_name)
        }
    }
}
