/*
 * Builds a search screen whose typed text is published through searchContent while results appear
 * in two tabbed child pages, one for contacts and one for groups. viewCreated first reads the
 * isSelect, isForward and pageId flags from the arguments, then builds the children, wires the
 * pager and tabs, and finally attaches the input listener and opens the keyboard. The Cancel
 * button either goes back or finishes the host activity, depending on isSelect. The keyboard is
 * hidden again in onStop.
 */
package com.galdarix.haibian.ui.search

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.blankj.utilcode.util.KeyboardUtils
import com.google.android.material.tabs.TabLayoutMediator
import com.galdarix.haibian.R
import com.galdarix.haibian.databinding.FragmentSearchBinding
import com.galdarix.haibian.ui.BaseFragment
import com.galdarix.haibian.ui.addressbook.AddressBookViewModel
import com.galdarix.haibian.ui.login.afterTextChanged
import com.galdarix.dcmsdk.data.model.RecordBean

class SearchFragment : BaseFragment<AddressBookViewModel>() {
    private lateinit var binding: FragmentSearchBinding

    private lateinit var titles: List<String>
    private lateinit var fragments: List<Fragment>

    var isSelect: Boolean = false
    var isForward: Boolean = false
    var datas: List<RecordBean> = arrayListOf()
    /**
     * Holds the latest input text, updated on every edit so that observers see each change.
     */
    var searchContent: MutableLiveData<String> = MutableLiveData()
    var pageId = ""

    override fun inflateView(): View {
        binding = FragmentSearchBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun viewCreated(view: View) {

        // Missing keys fall back to false, and pageId to an empty string.
        arguments?.let {
            isSelect = it.getBoolean("isSelect")
            isForward = it.getBoolean("isForward")
            pageId = it.getString("pageId", "")
        }

        val contactFragment = SearchContactFragment()
        // Both children receive this fragment's own arguments, so they see the same flags and
        // pageId.
        contactFragment.arguments = arguments
        val groupFragment = SearchGroupFragment()
        groupFragment.arguments = arguments
        fragments = mutableListOf(contactFragment, groupFragment)

        titles = mutableListOf(getString(R.string.contact), getString(R.string.group))

        // The adapter hands out the prebuilt instances, so fragments must be assigned before this
        // point because getItemCount reads it.
        binding.vpResult.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int = fragments.size
            override fun createFragment(position: Int) = fragments[position]
        }
        // With swiping disabled, only tab taps change the page.
        binding.vpResult.isUserInputEnabled = false
        binding.vpResult.setCurrentItem(0)
        // Position indexes titles in the same order as fragments, so position 0 maps to the
        // contact tab and 1 to the group tab; each tab's tag holds its title text.
        TabLayoutMediator(binding.tabTitle, binding.vpResult, true, true) { tab, position ->
            val inflater = LayoutInflater.from(requireContext())
            val tab1view = inflater.inflate(R.layout.item_tab_search, null)
            val tab1name = tab1view.findViewById<TextView>(R.id.tv_name)
            tab1name.text = titles[position]
            tab.tag = titles[position]
            tab.customView = tab1view
        }.attach()


        onClick()

        binding.etInput.afterTextChanged {
            searchContent.value = it
            // The clear icon shows only while the text is non-empty.
            binding.ivClear.visibility = if (it.isEmpty()) View.GONE else View.VISIBLE
        }

        binding.etInput.hint = getString(if (isForward) R.string.search else R.string.search_contact)
        KeyboardUtils.showSoftInput(binding.etInput)
    }

    private fun onClick() {
        binding.tvCancel.setOnClickListener {
            // In selection mode Cancel acts like Back, otherwise it finishes the activity without
            // setting a result code.
            if (isSelect) {
                requireActivity().onBackPressed()
            } else {
                finishAct(false)
            }
        }

        binding.ivClear.setOnClickListener {
            binding.etInput.setText("")
        }
    }

    private fun finishAct(isWithResult: Boolean) {
        requireActivity().apply {
            if (isWithResult) {
                setResult(Activity.RESULT_OK)
            }
            finish()
        }
    }

    override fun onStop() {
        super.onStop()
        // Pairs with the showSoftInput call in viewCreated, so the keyboard does not stay open
        // once this screen stops.
        KeyboardUtils.hideSoftInput(requireActivity())
    }
}
