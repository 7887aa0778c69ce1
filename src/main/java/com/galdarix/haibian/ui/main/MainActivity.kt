package com.galdarix.haibian.ui.main

import android.content.Intent
import androidx.core.view.GravityCompat
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.facade.annotation.Route
import com.galdarix.dcmsdk.util.RouterConfig
import com.galdarix.haibian.databinding.ActivityMainBinding
import com.galdarix.haibian.nimusage.DemoCache
import com.galdarix.haibian.ui.BaseActivity
import com.galdarix.haibian.ui.IMViewModelFactory
import com.galdarix.haibian.ui.login.LoginActivity
import com.galdarix.haibian.util.UpdateUtils
import com.jeremyliao.liveeventbus.LiveEventBus

/**
 * 主页面: the screen behind the bottom tabs, reached after login or from the splash with a stored
 * token. The tabs themselves (config, pages, badge) are filled in by the main-screen work; this
 * part syncs the app config, checks for updates and handles log-out and the user drawer.
 */
@Route(path = RouterConfig.ROUTER_MAIN)
class MainActivity : BaseActivity<MainViewModel>() {

    lateinit var binding: ActivityMainBinding

    override fun initView() {
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun initViewModel() {
        viewModel = ViewModelProvider(this, IMViewModelFactory(this)).get(MainViewModel::class.java)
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
        // Logged out (here, from a web page or the mine tab): back to login.
        viewModel?.logoutState?.observe(this) {
            startActivity(Intent(this, LoginActivity::class.java))
            finish()
        }
        LiveEventBus.get<Boolean>("user_quit").observe(this) {
            viewModel?.logout(this)
        }
        LiveEventBus.get<Boolean>("show_drawer").observe(this) {
            binding.drawerLayout.openDrawer(GravityCompat.START)
        }
        viewModel?.sycAppConfig()
        viewModel?.checkUpdate()
    }
}
