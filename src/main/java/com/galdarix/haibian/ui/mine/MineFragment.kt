/*
 * Shows the signed-in user's profile page. It keeps asking the view model for user info on each
 * resume until a non-null user arrives, then fills both a large header and a small collapsed
 * header. Live data from the view model drives the rest: a logout result opens the login screen
 * and finishes the host activity, and an update result shows either an up-to-date toast or the
 * update helper. An avatar-change event on the event bus reloads the user. Scrolling past a fixed
 * distance swaps in the small header and a white status bar with dark icons.
 */
package com.galdarix.haibian.ui.mine

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.view.Gravity
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.blankj.utilcode.util.SizeUtils
import com.gyf.immersionbar.ImmersionBar
import com.galdarix.dcmsdk.data.model.UserInfoBean
import com.galdarix.dcmsdk.util.GlideUtils
import com.galdarix.haibian.R
import com.galdarix.haibian.databinding.FragmentMineBinding
import com.galdarix.haibian.ui.BaseFragment
import com.galdarix.haibian.ui.IMViewModelFactory
import com.galdarix.haibian.ui.addressbook.UserInfoActivity
import com.galdarix.haibian.ui.login.LoginActivity
import com.galdarix.haibian.ui.main.MainActivity
import com.galdarix.haibian.util.UpdateUtils
import com.galdarix.haibian.widget.TipOptPopupWindow
import com.jeremyliao.liveeventbus.LiveEventBus

class MineFragment : BaseFragment<MineViewModel>() {
    private lateinit var binding: FragmentMineBinding
    private var popupWindow: TipOptPopupWindow? = null
    /**
     * Stays true until loginUser delivers a non-null user, so each resume refetches until one load
     * succeeds; after that only the avatar-change event reloads.
     */
    private var isFirstLoaded : Boolean = true
    override fun onResume() {
        super.onResume()
        if(isFirstLoaded){
            initData()
        }
    }

    /**
     * Uses a safe call, so nothing is requested while viewModel is still null.
     */
    private fun initData() {
        viewModel?.getUserInfoById()
    }

    override fun inflateView(): View {
        binding = FragmentMineBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun viewCreated(view: View) {
        viewModel = ViewModelProvider(this, IMViewModelFactory(requireContext())
        ).get(MineViewModel::class.java)

        // Any non-null value, true or false, is treated as a finished logout.
        viewModel?.logoutState?.observe(this) { aBoolean: Boolean? ->
            if (aBoolean == null) return@observe
            startActivity(Intent(requireContext(), LoginActivity::class.java))
            requireActivity().finish()
        }

        viewModel?.loginUser?.observe(this) {userInfoBean: UserInfoBean? ->
            if (null == userInfoBean) return@observe
            isFirstLoaded = false
            updateUserInfo(userInfoBean)
        }

        binding.layoutLogout.setOnClickListener {
            showLogoutView()
        }

        binding.layoutAgree.setOnClickListener {
            startActivity(Intent(requireContext(), AgreementActivity::class.java))
        }

        binding.rlInformation.setOnClickListener {
            startActivity(MyInformationActivity.getIntent(requireContext(), 0, 0))
        }

        // A null result means no newer version. A non-null one goes to UpdateUtils, and the cast
        // throws unless the host activity is a MainActivity.
        viewModel?.updateInfo?.observe(this) {
            if (null == it) {
                toastMessage(getString(R.string.update_allready_new))
            }else {
                UpdateUtils.checkUpdateInfoOnMine(requireActivity() as MainActivity, it)
            }
        }
        // The version label is fixed text, not read from the installed package.
        binding.tvVersion.text = "1.0.7.1"
        binding.layoutVersion.setOnClickListener {
            viewModel?.checkUpdate()
        }
        // Every posted value reloads user info, even after the first load has cleared
        // isFirstLoaded.
        LiveEventBus.get<Boolean>("custom_avatar_change")
            .observe(this){
                initData()
        }
        binding.layoutFeedBack.setOnClickListener {
            startActivity(Intent(requireContext(), FeedBackActivity::class.java))
        }
        binding.setting.setOnClickListener {
            startActivity(Intent(requireContext(), SettingActivity::class.java))
        }
        initScrollListener()

    }


    /**
     * The popup is built once and reused on later taps. Confirm calls logout, and cancel only
     * closes it.
     */
    private fun showLogoutView() {
        if (popupWindow == null) {
            popupWindow = TipOptPopupWindow(
                requireActivity() as Activity,
                getString(R.string.confirm_logout)
            )
            popupWindow?.listener = (object : TipOptPopupWindow.IOnOptionClick {
                override fun onConfirm() {
                    logout()
                }

                override fun onCancel() {
                }
            })
        }
        popupWindow?.showAtLocation(binding.root, Gravity.CENTER, 0, 0)
    }

    fun logout() {
        viewModel?.logout(requireContext())
    }

    private fun updateUserInfo(userInfo: UserInfoBean){
        // The click listener is replaced each time user info arrives, so it always opens the most
        // recent accid.
        binding.headLayout.layoutContent.setOnClickListener {
            UserInfoActivity.start(requireContext(), userInfo.accid)
        }
        GlideUtils.loadCircleImageWithStroke(requireContext(),userInfo.headImg,
            binding.headLayout.imageHead,1f,Color.WHITE)
        GlideUtils.loadCircleImage(requireContext(),userInfo.headImg,
            binding.ivHeadLittle)
        binding.tvNameSmall.text = userInfo.name
        binding.headLayout.tvUserName.text = userInfo.name
        // Only the first organisation is shown. With a null or empty list, the company text keeps
        // whatever it showed before.
        val orgList = userInfo.orgList
        if (null != orgList && orgList.isNotEmpty()){
            binding.headLayout.tvUserCom.text = orgList[0].orgUrlName
        }

    }



    /**
     * The threshold is 151dp in pixels, for example 453px on a density-3 screen.
     */
    private fun initScrollListener() {
        //scrollY 滑动距离的临界值
        val scrollY = SizeUtils.dp2px(151f)

        // View.setOnScrollChangeListener needs API 23 (M), so older devices never switch headers.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return
        }
        binding.scrollView.setOnScrollChangeListener { _: View?, _: Int, scrollY_: Int, _: Int, _: Int ->
            if (scrollY_ >= scrollY) {
                binding.llLittleHead.visibility = View.VISIBLE
                ImmersionBar.with(requireActivity() as Activity)
                    .statusBarColor(R.color.white)
                    .fitsSystemWindows(false)
                    .statusBarDarkFont(true)
                    .init()
            } else {
                binding.llLittleHead.visibility = View.GONE
                ImmersionBar.with(requireActivity() as Activity)
                    .statusBarColor(R.color.transparent)
                    .fitsSystemWindows(false)
                    .statusBarDarkFont(false)
                    .init()
            }
        }
    }

}
