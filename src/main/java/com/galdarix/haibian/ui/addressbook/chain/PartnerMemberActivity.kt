/*
 * Hosts one fragment in ll_content, picked from the intent extras: the recent contact list or a
 * chain's member list.
 */
package com.galdarix.haibian.ui.addressbook.chain

import androidx.fragment.app.Fragment
import com.galdarix.haibian.R
import com.galdarix.haibian.databinding.ActivityChainBinding
import com.galdarix.haibian.ui.BaseActivity

class PartnerMemberActivity : BaseActivity<ChainViewModel>() {
    private lateinit var binding: ActivityChainBinding

    override fun initViewModel() {

    }

    override fun initView() {
        binding = ActivityChainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        init()
    }

    private fun init() {
        // Without extras nothing is added and the screen stays empty.
        intent?.extras?.let {
            // id == -1 opens the recent contacts list instead of a chain's members
            val fragment: Fragment = if (it.getLong("id") == -1L) {
                RecentContactFragment()
            } else {
                ChainMembersFragment().apply {
                    // The whole extras bundle becomes the fragment's arguments.
                    arguments = it
                }
            }
            // After recreation the FragmentManager restores the old fragment, and this check keeps
            // a second copy from being added.
            if (supportFragmentManager.findFragmentById(R.id.ll_content) == null) {
                supportFragmentManager.beginTransaction().add(R.id.ll_content, fragment).commit()
            }
        }

    }

}
