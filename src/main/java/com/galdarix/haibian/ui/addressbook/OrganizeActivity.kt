/*
 * Shows a stack of OrganizeFragment pages in ll_content. The first page is built from the
 * launching intent's extras; each later addOrgFragment call replaces the current page and pushes
 * the change onto the back stack, so back returns to the previous page. fragments records every
 * page added through this activity.
 */
package com.galdarix.haibian.ui.addressbook

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.galdarix.haibian.R
import com.galdarix.haibian.databinding.ActivityOrganizeBinding
import com.galdarix.haibian.ui.team.TeamBaseActivity

class OrganizeActivity : TeamBaseActivity<AddressBookViewModel>() {

    lateinit var binding :ActivityOrganizeBinding
    val fragments = mutableListOf<Fragment>()

    override fun initView() {
        binding = ActivityOrganizeBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun observeViewModel() {
        // After recreation the fragment manager restores the existing page, so this check keeps a
        // duplicate first page from being added.
        if (supportFragmentManager.findFragmentById(R.id.ll_content) == null) {
            addOrgFragment(intent?.extras)
        }
    }

    fun addOrgFragment(bundle: Bundle?){
        val organizeFragment = OrganizeFragment()
        organizeFragment.arguments = bundle
        // The first page is added without a back stack entry, so pressing back on it leaves the
        // activity instead of showing an empty container.
        if(fragments.isEmpty()){
            supportFragmentManager.beginTransaction().add(R.id.ll_content,organizeFragment).commit()
        }else{
            supportFragmentManager.beginTransaction().replace(R.id.ll_content,organizeFragment).addToBackStack("").commit()
        }
        fragments.add(organizeFragment)
    }

}
