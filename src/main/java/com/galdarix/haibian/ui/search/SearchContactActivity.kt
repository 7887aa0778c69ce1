/*
 * Hosts a SearchFragment on a screen that opens with a slide animation, and passes the launch
 * flags on to that fragment. start packs the isForward, isSelect and pageId extras.
 * observeViewModel reads them back and copies them into the fragment's arguments. In select mode a
 * bottom bar mirrors the shared SelectMemberOpt list, and its confirm button hands that list to
 * the forward dialog. A soft-keyboard listener moves the bottom bar up by the keyboard height so
 * it stays visible while typing.
 */
package com.galdarix.haibian.ui.search

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.core.view.isVisible
import com.blankj.utilcode.util.KeyboardUtils
import com.galdarix.haibian.R
import com.galdarix.haibian.databinding.ActivitySearchContactBinding
import com.galdarix.haibian.ui.addressbook.AddressBookViewModel
import com.galdarix.haibian.ui.forward.MessageForwardHelper
import com.galdarix.haibian.ui.team.SelectMemberOpt
import com.galdarix.haibian.ui.team.TeamBaseActivity
import com.galdarix.haibian.ui.team.TeamSelectedMemberActivity
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum

class SearchContactActivity : TeamBaseActivity<AddressBookViewModel>() {
    private lateinit var binding: ActivitySearchContactBinding
    private var isSelect = false
    private var pageId = ""

    override fun initView() {
        binding = ActivitySearchContactBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun observeViewModel() {
        // Missing extras fall back to false and an empty string, which match start's defaults.
        isSelect = intent?.getBooleanExtra("isSelect", false) ?: false
        pageId = intent?.getStringExtra("pageId") ?: ""
        binding.llSelectBottom.visibility = if (isSelect) View.VISIBLE else View.GONE
        val fragment = SearchFragment()
        val bundle = Bundle()
        bundle.putBoolean("isForward", intent?.getBooleanExtra("isForward", false) ?: false)
        bundle.putBoolean("isSelect", isSelect)
        bundle.putString("pageId", pageId)
        fragment.arguments = bundle
        // The fragment is added only when the container is empty. A recreated activity therefore
        // keeps its restored fragment instead of stacking a second one, and the fragment and
        // bundle built above go unused in that case.
        if (supportFragmentManager.findFragmentById(R.id.ll_content) == null) {
            supportFragmentManager.beginTransaction().add(R.id.ll_content, fragment).commit()
        }
        initSoftKeyBordListener()
        if (isSelect) {
            SelectMemberOpt.selectedMemberList.observe(this) { data ->
                binding.tvSelectCount.isVisible = data.size > 0
                // Every entry whose session type is not P2P counts as a group. For example, two
                // P2P entries and one team entry give "2人、1群组", while three team entries alone
                // give "3群组".
                var p2p = 0
                var team = 0
                data.forEach {
                    if (it.sessionType == SessionTypeEnum.P2P.value) {
                        p2p++
                    } else {
                        team++
                    }
                }
                binding.tvSelectCount.text =
                    if (p2p > 0) {
                        if (team > 0) {
                            "$p2p" + "人、" + "${team}群组"
                        } else {
                            "$p2p" + "人"
                        }
                    } else {
                        "${team}群组"
                    }
                binding.tvConfirm.isEnabled = data.size > 0
                // The confirm label's format string is filled with the selected count and a fixed
                // 10.
                binding.tvConfirm.text = String.format(
                    getString(R.string.confirm_btn_text), data.size, 10
                )
            }
        }
        binding.tvConfirm.setOnClickListener {
            // Nothing happens if the shared list holds no value yet.
            SelectMemberOpt.selectedMemberList.value?.let { data ->
                MessageForwardHelper.showForwardDialog(this, data)
            }
        }
        binding.tvSelectCount.setOnClickListener {
            TeamSelectedMemberActivity.start(this, true, true)
        }
    }

    /**
     * 初始化软键盘弹出监听
     */
    private fun initSoftKeyBordListener() {
        KeyboardUtils.registerSoftInputChangedListener(this) { height: Int ->
            val params = binding.llSelectBottom.layoutParams as LinearLayout.LayoutParams
            params.bottomMargin = height
            binding.llSelectBottom.layoutParams = params
        }
    }

    override fun finish() {
        super.finish()
        // This exit animation pairs with the search_in enter animation in start.
        overridePendingTransition(0, R.anim.search_out)
    }

    companion object {
        fun start(
            act: Activity,
            pageId: String? = "",
            isForward: Boolean? = false,
            isSelect: Boolean? = false
        ) {
            val intent = Intent(act, SearchContactActivity::class.java)
            intent.putExtra("isForward", isForward)
            intent.putExtra("isSelect", isSelect)
            intent.putExtra("pageId", pageId)
            act.startActivity(intent)
            // Only the new screen animates in, because the 0 leaves the launching screen still.
            act.overridePendingTransition(R.anim.search_in, 0)
        }
    }
}
