/*
 * Hosts one MyGroupFragment, created with arguments type "all" and isSelect true, and moves it
 * between two containers as the search text changes: an empty query puts it in fl_result_in_sv, a
 * non-empty one in fl_result. Each text change is also published through searchContent after the
 * move. The back, close, clear and cancel controls all act through the input text or through
 * addFragment.
 */
package com.galdarix.haibian.ui.addressbook

import android.os.Bundle
import android.view.View
import androidx.annotation.IdRes
import androidx.lifecycle.MutableLiveData
import com.blankj.utilcode.util.KeyboardUtils
import com.galdarix.haibian.R
import com.galdarix.haibian.databinding.FragmentMyGroupSelectBinding
import com.galdarix.haibian.ui.BaseViewModel
import com.galdarix.haibian.ui.login.afterTextChanged
import com.galdarix.haibian.ui.selector2.SelectUserBaseFragment

//  联系组搜索选择
class MyGroupSelectFragment : SelectUserBaseFragment<BaseViewModel>() {

    private var fragment: MyGroupFragment? = null
    private lateinit var binding: FragmentMyGroupSelectBinding
    var searchContent = MutableLiveData<String>()
    /**
     * Starts at 0, which matches neither container, so the first addFragment call always runs.
     */
    private var lastIdRes = 0

    override fun inflateView(): View {
        binding = FragmentMyGroupSelectBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun viewCreated(view: View) {
        addFragment(R.id.fl_result_in_sv)

        // Only the switch between empty and non-empty text changes containers; later keystrokes
        // hit addFragment's early return and only update searchContent.
        binding.etInput.afterTextChanged {
            if (it.isEmpty()) {
                binding.ivClear.visibility = View.GONE
                binding.viewDivider.visibility = View.GONE
                addFragment(R.id.fl_result_in_sv)
            } else {
                binding.ivClear.visibility = View.VISIBLE
                binding.tvCancel.visibility = View.VISIBLE
                binding.viewDivider.visibility = View.VISIBLE
                addFragment(R.id.fl_result)
            }
            searchContent.value = it
        }

        binding.tvBack.setOnClickListener {
            requireActivity().onBackPressed()
        }

        binding.tvClose.setOnClickListener {
            finishToHome()
        }

        binding.ivClear.setOnClickListener {
            binding.etInput.setText("")
        }

        // With text present, clearing it fires the text listener above, which restores the empty
        // layout; with no text, the same restore is done here directly.
        binding.tvCancel.setOnClickListener { v ->
            if (binding.etInput.text.isNotEmpty()) {
                binding.etInput.setText("")
            } else {
                binding.ivClear.visibility = View.GONE
                binding.viewDivider.visibility = View.GONE
                addFragment(R.id.fl_result_in_sv)
            }
            v.visibility = View.GONE
            binding.etInput.clearFocus()
            KeyboardUtils.hideSoftInput(requireActivity())
        }
    }

    private fun addFragment(@IdRes ids: Int) {
        // Skipping a repeat call for the same container avoids detaching and reattaching the list
        // on every keystroke.
        if(ids != lastIdRes){
            lastIdRes = ids
        } else {
            return
        }
        if (fragment == null) {
            fragment = MyGroupFragment()
            val bundle = Bundle()
            bundle.putString("type", "all")
            bundle.putBoolean("isSelect", true)
            fragment?.arguments = bundle
        }

        /*
        * childFragmentManager.executePendingTransactions()才能执行fragment.onPause()
        * */
        val transaction = childFragmentManager.beginTransaction()
        // The single instance is removed and the removal executed synchronously first, so that it
        // is detached before it is put into another container.
        transaction.remove(fragment!!)
        transaction.commit()
        childFragmentManager.executePendingTransactions()

        val trans = childFragmentManager.beginTransaction()
        // The replace commits asynchronously, unlike the removal above.
        trans.replace(ids, fragment!!).commit()
    }
}
