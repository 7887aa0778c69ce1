/*
 * Shows a ChatPicPreviewFragment full-screen under a black status bar with light icons, and passes
 * it the launching intent's extras as arguments. initView must run before initViewModel, because
 * the fragment containers exist only once the content view is set.
 */
package com.galdarix.haibian.ui.schedule

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.gyf.immersionbar.ImmersionBar
import com.galdarix.haibian.R
import com.galdarix.haibian.databinding.ActivitySchedulePreviewBinding
import com.galdarix.haibian.ui.BaseActivity
import com.netease.nim.uikit.common.fragment.ChatPicPreviewFragment

class SchedulePreviewActivity :
    BaseActivity<ScheduleViewModel>() {

    lateinit var binding: ActivitySchedulePreviewBinding
    val fragments: MutableList<Fragment> = arrayListOf()

    override fun initView() {
        binding = ActivitySchedulePreviewBinding.inflate(layoutInflater)
        setContentView(binding.root)
        ImmersionBar.with(this)
            .statusBarColor(R.color.black)
            .fitsSystemWindows(true)
            .statusBarDarkFont(false)
            .init()
    }

    override fun initViewModel() {

    val bundle = intent?.getExtras()
        // After recreation the fragment manager restores the fragment on its own, so adding it
        // here again would stack a second copy.
        if (supportFragmentManager.findFragmentById(R.id.ll_content) == null) {
            addScheduleCreateFragment(bundle)
        }
    }


    private fun addScheduleCreateFragment(bundle: Bundle?) {
        val fragment = ChatPicPreviewFragment()
        fragment.arguments = bundle
        // The first fragment is added with no back-stack entry, so Back leaves the activity. Later
        // ones replace the current one and are pushed on the back stack, so Back returns to the
        // previous one.
        if (fragments.isEmpty()) {
            supportFragmentManager.beginTransaction()
                .add(R.id.ll_content, fragment)
                .commit()
        } else {
            supportFragmentManager.beginTransaction()
                .replace(R.id.cl_content, fragment)
                .addToBackStack("")
                .commit()
        }
        fragments.add(fragment)
    }
}
