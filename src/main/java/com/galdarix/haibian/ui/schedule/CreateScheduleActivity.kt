/*
 * Hosts the schedule-creation screen: it puts a CreateScheduleFragment, given the intent extras,
 * into the R.id.ll_content container. initView sets a white status bar with dark icons and pushes
 * the content below the status bar. While mUnCloseableProgress is showing, touches and back
 * presses are ignored.
 */
package com.galdarix.haibian.ui.schedule

import android.graphics.Color
import android.os.Bundle
import android.view.MotionEvent

import androidx.fragment.app.Fragment

import com.blankj.utilcode.util.BarUtils
import com.galdarix.haibian.R
import com.galdarix.haibian.databinding.ActivityCreateScheduleBinding
import com.galdarix.haibian.ui.BaseActivity

class CreateScheduleActivity : BaseActivity<ScheduleViewModel>() {
    lateinit var binding: ActivityCreateScheduleBinding
    /**
     * Lists the fragments this instance added and decides add versus replace; it is not saved, so
     * it starts empty after recreation.
     */
    val fragments: MutableList<Fragment> = ArrayList()
    override fun initView() {
        BarUtils.setStatusBarColor(this, Color.WHITE)
        BarUtils.setStatusBarLightMode(this, true)
        binding = ActivityCreateScheduleBinding.inflate(layoutInflater)
        window.statusBarColor = Color.WHITE
        setContentView(binding.root)
        BarUtils.addMarginTopEqualStatusBarHeight(binding.root)
    }

    override fun initViewModel() {
        // After recreation the system restores the old fragment into the container, so a new one
        // is added only when the container is empty.
        if (supportFragmentManager.findFragmentById(R.id.ll_content) == null) {
            addScheduleCreateFragment(intent?.extras)
        }
    }

    override fun canSetStatusBarColor(): Boolean {
        return false
    }

    // Swallow touches while the non-dismissable progress popup is showing
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        mUnCloseableProgress?.apply {
            if (this.isShowing) {
                // Returning false marks the touch as unhandled and never passes it to the views.
                return false
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun onBackPressed() {
        mUnCloseableProgress?.apply {
            if (this.isShowing) {
                return
            }
        }
        super.onBackPressed()
    }

    // The first fragment is added; later ones replace it and go on the back stack
    private fun addScheduleCreateFragment(bundle: Bundle?) {
        val fragment = CreateScheduleFragment()
        // The extras are passed as the fragment's arguments; a null bundle means the fragment has
        // no arguments.
        fragment.arguments = bundle
        if (fragments.isEmpty()) {
            supportFragmentManager.beginTransaction().add(
                R.id.ll_content,
                fragment
            ).commit()
        } else {
            supportFragmentManager.beginTransaction().replace(R.id.ll_content, fragment)
                .addToBackStack("").commit()
        }
        fragments.add(fragment)
    }
}
