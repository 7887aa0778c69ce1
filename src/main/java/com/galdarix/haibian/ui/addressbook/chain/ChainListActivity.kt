/*
 * Hosts a ChainListFragment in ll_content and passes the activity's intent extras to it as
 * arguments. replaceFragment swaps in another fragment and records the change on the back stack.
 */
package com.galdarix.haibian.ui.addressbook.chain

import androidx.fragment.app.Fragment

import com.galdarix.haibian.R
import com.galdarix.haibian.databinding.ActivityChainBinding
import com.galdarix.haibian.ui.BaseActivity

class ChainListActivity : BaseActivity<ChainViewModel>() {
    private lateinit var binding: ActivityChainBinding

    override fun initView() {
        binding = ActivityChainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        init()
    }

    override fun initViewModel() {
    }

    private fun init() {
        // When the activity is recreated, the fragment manager restores the fragment that was
        // already there. This check stops a second copy being added on top of it.
        if (supportFragmentManager.findFragmentById(R.id.ll_content) == null) {
            addFragment()
        }
    }

    private fun addFragment() {
        val fragmentManager = supportFragmentManager.beginTransaction();
        fragmentManager.add(R.id.ll_content, ChainListFragment().apply {
            arguments = intent?.extras
        }).commit()
    }

    fun replaceFragment(fragment: Fragment) {
        // Adding to the back stack means that pressing back undoes the replacement and shows the
        // previous fragment again.
        supportFragmentManager.beginTransaction().replace(R.id.ll_content, fragment).addToBackStack("").commit()
    }
}
