/*
 * Shows a paged, pull-to-refresh list of groups loaded through AddressBookViewModel.getGroup. A
 * tap on a group does one of three things: it opens a forward dialog, opens a member-selection
 * fragment or starts a team chat. The "type" and "isForward" arguments are read once in init and
 * then used by every request and click. Refresh, load-more, the parent's search text and the
 * team-exit event each set pageNum before calling getGroup. A single groupResult observer then
 * uses pageNum to decide whether to replace or extend datas.
 */
package com.galdarix.haibian.ui.addressbook

import android.view.View
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.galdarix.dcmsdk.data.model.GroupBean
import com.galdarix.dcmsdk.data.model.MemberBean
import com.galdarix.haibian.R
import com.galdarix.haibian.databinding.FragmentMyGroupBinding
import com.galdarix.haibian.nimusage.session.SessionHelper
import com.galdarix.haibian.ui.BaseActivity
import com.galdarix.haibian.ui.BaseRecyclerViewAdapter
import com.galdarix.haibian.ui.IMViewModelFactory
import com.galdarix.haibian.ui.addressbook.adapter.MyGroupAdapter
import com.galdarix.haibian.ui.forward.MessageForwardHelper
import com.galdarix.haibian.ui.selector2.SelectUserBaseFragment
import com.jeremyliao.liveeventbus.LiveEventBus
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener

class MyGroupFragment : SelectUserBaseFragment<AddressBookViewModel>() {
    /**
     * 是否是消息转发状态
     */
    private var isForward = false
    /**
     * Page number starting at 1. Callers change it before each request, so the result observer
     * reads it as the page that the result belongs to.
     */
    var pageNum = 1
    var pageSize = 20
    /**
     * Backing list passed to MyGroupAdapter. It is changed in place with clear and addAll,
     * followed by notifyDataSetChanged.
     */
    var datas = mutableListOf<GroupBean>()

    lateinit var adapter: MyGroupAdapter
    private lateinit var binding: FragmentMyGroupBinding

    /**
     * Group category passed unchanged to every getGroup call. It stays empty when the arguments
     * lack it.
     */
    var type = ""

    //是否第一次选第一次搜索时要弹loading
    var isFirstIn = true

    //上次搜索的内容
    var lastSearchContent = ""

    override fun inflateView(): View {
        binding = FragmentMyGroupBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun viewCreated(view: View) {

        // viewModel is assigned before init because the listeners and observers set up there call
        // it.
        viewModel = ViewModelProvider(this, IMViewModelFactory(requireContext()))[AddressBookViewModel::class.java]
        init()

    }

    private fun init() {
        arguments?.apply {
            type = getString("type", "")
            isForward = getBoolean("isForward", false)
        }
        adapter = MyGroupAdapter(requireContext(), datas, R.layout.item_search_result)
        binding.rvContent.adapter = adapter
        binding.rvContent.layoutManager = LinearLayoutManager(requireContext()).apply {
            orientation = LinearLayoutManager.VERTICAL
        }
        adapter.setOnItemClickListener(object : BaseRecyclerViewAdapter.OnItemClickListener {
            override fun onItemClick(view: View?, position: Int) {
                if (isForward) {
                    var item = datas[position]
                    // Wraps the group as a single forward recipient of session type Team, using
                    // both tid and id. The other fields are empty or zero.
                    val bean = MemberBean(item.tid, item.id, item.icon, item.tname, "", 0, 0, SessionTypeEnum.Team.value, 0)
                    MessageForwardHelper.showForwardDialog(requireActivity() as BaseActivity<*>, mutableListOf(bean))
                } else {
                    // In selection mode the group's id and name go to GroupMemberSelectFragment as
                    // arguments. Otherwise its tid opens a chat.
                    if (isSelect()) {
                        val fragment = GroupMemberSelectFragment()
                        val bundle = bundleOf("groupId" to datas[position].id, "groupName" to datas[position].tname)
                        fragment.arguments = bundle
                        addFragment(fragment)
                    } else {
                        SessionHelper.startTeamSession(requireActivity(), datas[position].tid)
                    }
                }
            }
        })

        binding.refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Refresh restarts at page 1 with the last search text. It also re-enables
                // load-more, which an earlier short page may have switched off.
                pageNum = 1
                binding.refreshLayout.setNoMoreData(false)
                viewModel?.getGroup(type, pageNum, pageSize, lastSearchContent)
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Advances the page before requesting, so the observer appends. For example, at
                // pageNum 2 with 20 rows, a full page brings the list to 40.
                pageNum++
                viewModel?.getGroup(type, pageNum, pageSize, lastSearchContent)
            }

        })
        if (isSelect()) {
            requireParentFragment().let {
                // Search text comes only from a MyGroupSelectFragment parent. With any other
                // parent, lastSearchContent stays empty.
                if (it is MyGroupSelectFragment) {
                    // Each search starts again from page 1 and re-enables load-more.
                    it.searchContent.observe(this) {
                        lastSearchContent = it
                        pageNum = 1
                        binding.refreshLayout.setNoMoreData(false)
                        viewModel?.getGroup(type, pageNum, pageSize, it)
                    }
                }
            }
        }

        viewModel?.groupResult?.observe(this) {
            dismissProgress()
            it?.apply {
                if (isEmpty()) {
                    // An empty first page shows the empty state. An empty later page keeps the
                    // existing rows and only stops load-more.
                    if (pageNum == 1) {
                        //第一页还是空的
                        showEmptyState(true)
                    }
                    //第一页没数据 第二页更没数据
                    binding.refreshLayout.setNoMoreData(true)
                } else {
                    showEmptyState(false)
                    // A page shorter than pageSize is treated as the last one. For example, 13
                    // items out of 20 switches load-more off.
                    if (size < pageSize) {
                        binding.refreshLayout.setNoMoreData(true)
                    }
                    if (pageNum == 1) {
                        datas.clear()
                    }
                    // Skips appending when the stored last item equals the incoming last item, so
                    // the same page arriving twice is not added twice.
                    if (datas.isEmpty()|| datas[datas.size-1] != it[it.size-1]) datas.addAll(it)
                    adapter.notifyDataSetChanged()
                }
            }
            // Both finish calls run for every result, so whichever indicator started the request
            // is stopped.
            binding.refreshLayout.finishLoadMore()
            binding.refreshLayout.finishRefresh()
        }
        // In selection mode the progress dialog shows only on first entry. Otherwise it shows on
        // every init.
        if (isSelect()) {
            if (isFirstIn) {
                isFirstIn = false
                showProgress()
            }
        } else {
            showProgress()
        }

        // Requests with no search text only when there is no search and no loaded data. Otherwise
        // the existing rows stay and the progress dialog is dismissed.
        if (lastSearchContent.isEmpty() && datas.isEmpty()) {
            viewModel?.getGroup(type, pageNum, pageSize)
        } else {
            dismissProgress()
        }

        observerRecentDelete()


    }

    private fun observerRecentDelete() {
        // On "team_exit_team", reloads page 1 without search text. If the host is MyGroupActivity,
        // it also asks that activity to refresh its count.
        LiveEventBus.get<Boolean>("team_exit_team").observe(this) {
            pageNum = 1
            showProgress()
            viewModel?.getGroup(type, pageNum, pageSize)
            val activity = requireActivity()
            if (activity is MyGroupActivity) {
                activity.refreshCount()
            }
        }
    }

    private fun showEmptyState(isEmpty: Boolean) {
        if (isEmpty) {
            binding.rvContent.visibility = View.GONE
            // In selection mode an empty result hides the list without showing the empty image or
            // text.
            if (!isSelect()) {
                binding.ivEmpty.visibility = View.VISIBLE
                binding.tvEmpty.visibility = View.VISIBLE
            }
        } else {
            binding.rvContent.visibility = View.VISIBLE
            binding.ivEmpty.visibility = View.GONE
            binding.tvEmpty.visibility = View.GONE
        }
    }
}
