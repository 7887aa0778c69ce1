/*
 * Shows the recent contact list from AddressBookViewModel, reusing the chain members layout with
 * the search row hidden. The list is requested first and then observed. Each emission builds a new
 * adapter. In select mode a row tap adds or removes that user through SelectUserBaseFragment and
 * redraws the list. Otherwise a tap opens the user's profile.
 */
package com.galdarix.haibian.ui.addressbook.chain

import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galdarix.haibian.R
import com.galdarix.haibian.databinding.FragmentChainMembersBinding
import com.galdarix.haibian.ui.BaseRecyclerViewAdapter
import com.galdarix.haibian.ui.IMViewModelFactory
import com.galdarix.haibian.ui.addressbook.AddressBookViewModel
import com.galdarix.haibian.ui.addressbook.UserInfoActivity
import com.galdarix.haibian.ui.addressbook.adapter.ContactListAdapter
import com.galdarix.haibian.ui.selector.SelectComponentActivity
import com.galdarix.haibian.ui.selector2.SelectComponentActivity2
import com.galdarix.haibian.ui.selector2.SelectUserBaseFragment

class RecentContactFragment : SelectUserBaseFragment<AddressBookViewModel>() {

    private lateinit var binding: FragmentChainMembersBinding

    override fun inflateView(): View {
        binding = FragmentChainMembersBinding.inflate(layoutInflater)
        return binding.root

    }


    override fun viewCreated(view: View) {
        // The ViewModel is scoped to this fragment and built by IMViewModelFactory with the
        // fragment's context.
        viewModel = ViewModelProvider(this, IMViewModelFactory(requireContext())).get(
            AddressBookViewModel::class.java
        )
        initView()
        initClick()
    }

    private fun initView() {
        binding.tvTitle.text = getString(R.string.contact_list)
        binding.rlSearch.visibility = View.GONE
        binding.rvMember.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        // Each time the view is created the list is fetched again, and the result arrives through
        // contactListResult below.
        viewModel?.getContactList()
        viewModel?.contactListResult?.observe(this, { list->
            list?.let {
                // A null or empty list leaves the RecyclerView with no adapter, so nothing is
                // shown.
                if (list.isEmpty()) return@let
                val adapter = ContactListAdapter(this, list, R.layout.item_search_result,isSelect())
                binding.rvMember.adapter = adapter
                adapter.setOnItemClickListener(object : BaseRecyclerViewAdapter.OnItemClickListener {
                    override fun onItemClick(view: View?, position: Int) {
                        if (isSelect()) {
                            // Only states 0 and 1 are handled, and a tap on a row with any other
                            // state does nothing.
                            when (list[position].state) {
                                0 -> {
                                    // addUser returns false when the user cannot be added, and an
                                    // error toast is shown instead of a redraw.
                                    if (addUser(list[position])) adapter.notifyDataSetChanged()
                                    else toastAddError()
                                }
                                1 -> {
                                    removeUser(list[position])
                                    adapter.notifyDataSetChanged()
                                }
                            }
                        } else {
                            // Outside select mode the row's accid opens UserInfoActivity.
                            UserInfoActivity.start(requireActivity(), list[position].accid)
                        }
                    }
                })
            }

        })
    }

    private fun initClick() {
        binding.tvBack.setOnClickListener {
            requireActivity().onBackPressed()
        }
        binding.tvClose.setOnClickListener {
            // Plain hosts just finish, while both selector activities go back through
            // finishToHome. Any other host ignores the close button.
            when (val activity = requireActivity()) {
                is ChainListActivity -> {
                    activity.finish()
                }
                is PartnerMemberActivity -> {
                    activity.finish()
                }
                is SelectComponentActivity -> {
                    activity.finishToHome()
                }
                is SelectComponentActivity2 -> {
                    activity.finishToHome()
                }
            }
        }
    }

}
