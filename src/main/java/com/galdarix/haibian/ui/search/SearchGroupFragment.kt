/*
 * Shows paged group search results for the text published by the parent SearchFragment and handles
 * taps on them. Each change of that text starts a page-1 request through AddressBookViewModel. The
 * searchGroupResult observer then fills the datas list that the adapter renders, manages the
 * refresh layout's no-more-data state and logs an analytics load event. isRequesting and
 * hasInputChange keep one request in flight and repeat the search once it returns if text arrived
 * meanwhile. Depending on isForward and the parent's isSelect, a tap toggles selection in
 * SelectMemberOpt, opens the forward dialog, opens a member picker, or starts the team session.
 */
package com.galdarix.haibian.ui.search

import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.lifecycle.ViewModelProvider
import com.blankj.utilcode.util.KeyboardUtils
import com.galdarix.analysissdk.AnalysisDataAPI
import com.galdarix.dcmsdk.data.model.GroupBean
import com.galdarix.dcmsdk.data.model.MemberBean
import com.galdarix.dcmsdk.util.KeyTextUtils
import com.galdarix.haibian.R
import com.galdarix.haibian.databinding.FragmentSearchContactBinding
import com.galdarix.haibian.nimusage.session.SessionHelper
import com.galdarix.haibian.ui.BaseActivity
import com.galdarix.haibian.ui.BaseRecyclerViewAdapter
import com.galdarix.haibian.ui.IMViewModelFactory
import com.galdarix.haibian.ui.addressbook.AddressBookViewModel
import com.galdarix.haibian.ui.addressbook.GroupMemberSelectFragment
import com.galdarix.haibian.ui.forward.MessageForwardHelper
import com.galdarix.haibian.ui.search.adapter.SearchGroupResultAdapter
import com.galdarix.haibian.ui.selector2.SelectUserBaseFragment
import com.galdarix.haibian.ui.team.SelectMemberOpt
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.tencent.mmkv.MMKV
import java.util.Date
import kotlin.random.Random
import org.json.JSONException
import org.json.JSONObject

class SearchGroupFragment : SelectUserBaseFragment<AddressBookViewModel>() {
    /**
     * True from the moment a searchGroup call is made until the result observer runs; while true,
     * new search text does not start another request.
     */
    var isRequesting = false
    var hasInputChange = false
    /**
     * Page to request next; the result observer treats pageNum 1 as a fresh search that replaces
     * datas, and any higher page as an append.
     */
    var pageNum: Int = 1
    var pageSize: Int = 20
    lateinit var adapter: SearchGroupResultAdapter
    /**
     * The same list instance is handed to the adapter, so rows change only when datas is mutated
     * and a notify call follows.
     */
    var datas: MutableList<GroupBean> = ArrayList()
    var searchContent = ""
    var isForward = false
    lateinit var parentFragment: SearchFragment
    /**
     * Tags analytics events; it is regenerated each time results load, so click events carry the
     * id of the most recent load.
     */
    var scRequestId = "Android_" + Date().time + Random.nextInt(100, 999)
    var pageId = ""
    private lateinit var binding: FragmentSearchContactBinding


    override fun inflateView(): View {
        binding = FragmentSearchContactBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun viewCreated(rootView: View) {
        arguments?.apply {
            isForward = getBoolean("isForward")
            pageId = getString("pageId","")
        }

        // Throws ClassCastException if this fragment is hosted by anything other than a
        // SearchFragment.
        parentFragment = requireParentFragment() as SearchFragment
        parentFragment.searchContent.observe(this) {
            searchContent = it
            // Clearing the text hides the list and the empty-state views without sending a
            // request.
            if (searchContent.isEmpty()) {
                showEmptyState(false)
                binding.rvContent.visibility = View.GONE
            } else {
                // While a request is in flight the new text is only recorded through
                // hasInputChange, and the result observer reruns the search from page 1.
                if (isRequesting) {
                    hasInputChange = TextUtils.equals(searchContent, it)
                    return@observe
                }
                isRequesting = true
                hasInputChange = false
                pageNum = 1
                // Resets the footer so paging works again after a previous search reached its last
                // page.
                binding.refreshLayout.setNoMoreData(false)
                viewModel?.searchGroup(searchContent, pageNum, pageSize)
            }
        }
        viewModel = ViewModelProvider(this, IMViewModelFactory(requireContext()))[AddressBookViewModel::class.java]
        // The adapter receives the mode flags at construction, so isForward and isSelect must
        // already be read at this point.
        adapter = SearchGroupResultAdapter(requireContext(), datas, R.layout.item_search_result, parentFragment.isSelect, isForward)
        binding.rvContent.adapter = adapter
        binding.rvContent.layoutManager = LinearLayoutManager(requireContext()).apply {
            orientation = RecyclerView.VERTICAL
        }
        adapter.onItemClickListener = object : BaseRecyclerViewAdapter.OnItemClickListener {
            override fun onItemClick(v: View, position: Int) {
                if (isForward) {
                    // Wraps the group as a team-session member so it can go into the selection
                    // store or the forward dialog.
                    val member = MemberBean(datas[position].tid, datas[position].id,
                            datas[position].icon, datas[position].tname, "", 0, 0,
                            SessionTypeEnum.Team.value, 0)
                    if (parentFragment.isSelect) {
                        // State 0 marks an unselected row and 1 a selected one; any other value
                        // changes nothing, but the row is still redrawn.
                        when (datas[position].state) {
                            0 -> {
                                // Caps multi-selection at 10 entries: with 10 already chosen, an
                                // 11th tap only shows a toast.
                                if (SelectMemberOpt.getSelectCount() >= 10) {
                                    toastMessage(getString(R.string.limit_default))
                                } else {
                                    datas[position].state = 1
                                    SelectMemberOpt.addData(member, false)
                                }
                            }
                            1 -> {
                                datas[position].state = 0
                                SelectMemberOpt.removeData(member, true)
                            }
                        }
                        adapter.notifyItemChanged(position)
                    } else {
                        MessageForwardHelper.showForwardDialog(requireActivity() as BaseActivity<*>, mutableListOf(member))
                    }
                } else {
                    if (parentFragment.isSelect) {
                        // In select mode without forwarding, a tap opens a picker for the members
                        // of this group, passing its numeric id and name.
                        val fragment = GroupMemberSelectFragment().apply {
                            val bd = Bundle()
                            bd.putLong("groupId", datas[position].id)
                            bd.putString("groupName", datas[position].tname)
                            arguments = bd
                        }
                        addFragment(fragment)
                    } else {
                        SessionHelper.startTeamSession(requireActivity(), datas[position].tid)
                        viewModel?.getContactTimes(datas[position].id, 0)
                        // The analytics click uses the 1-based index of the tapped row.
                        uploadEvent(datas[position].tid, position)
                    }

                }
            }
        }
        binding.refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            // Pull-to-refresh repeats the current text from page 1 and re-enables load-more.
            override fun onRefresh(refreshLayout: RefreshLayout) {
                isRequesting = true
                pageNum = 1
                binding.refreshLayout.setNoMoreData(false)
                viewModel?.searchGroup(searchContent, pageNum, pageSize)
            }

            // Increments pageNum before requesting, so the result observer appends instead of
            // replacing.
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                isRequesting = true
                pageNum++
                viewModel?.searchGroup(searchContent, pageNum, pageSize)
            }
        })

        //搜索结果返回
        viewModel?.searchGroupResult?.observe(this) {
            isRequesting = false
            if (it != null) {
                uploadEvent()
                if (it.isEmpty()) {
                    // An empty page 1 shows the empty state; an empty later page only ends paging
                    // and keeps the rows already shown.
                    if (pageNum == 1) {
                        showEmptyState(true)
                    }
                    binding.refreshLayout.setNoMoreData(true)
                } else {
                    showEmptyState(false)
                    // A short page means the server has no more: with pageSize 20, a page of 13
                    // stops further load-more.
                    if (it.size < pageSize) {
                        binding.refreshLayout.setNoMoreData(true)
                    }
                    if (pageNum == 1) {
                        datas.clear()
                    }
                    // Skips appending when the new page ends with the same item as the list. This
                    // keeps a page delivered twice from doubling its rows; e.g. if the last loaded
                    // group equals the last one of the incoming page, nothing is added.
                    if (datas.isEmpty() || datas[datas.size - 1] != it[it.size - 1]) {
                        datas.addAll(it)
                    }
                    adapter.searchContent = searchContent
                    adapter.notifyDataSetChanged()
                }
            }
            // Both are called because the result may answer either a load-more or a refresh.
            binding.refreshLayout.finishLoadMore()
            binding.refreshLayout.finishRefresh()
            //接口调用结束完成后，如果在请求接口结束后有输入字符，再次调用刷新列表
            if (hasInputChange) {
                isRequesting = true
                hasInputChange = false
                pageNum = 1
                binding.refreshLayout.setNoMoreData(false)
                viewModel?.searchGroup(searchContent, pageNum, pageSize)
            }
        }
        //收到结果后关闭页面
        viewModel?.any?.observe(this) {
            // Any emission closes the hosting activity with RESULT_OK.
            finishAct(true)
        }
    }

    /**
     * 群聊搜索结果点击
     */
    private fun uploadEvent(groupId: String, position: Int) {
        var attrObj = JSONObject()
        try {
            attrObj.put("event_name", "sc_res_ck")
            attrObj.put("sc_request_id", scRequestId)
            attrObj.put("sc_keyword", searchContent)
            attrObj.put("sc_area", 2)
            attrObj.put("sc_result_click", groupId)
            attrObj.put("sc_result_click_type",2)
            // Index sent as position + 1, so the first row reports 1.
            attrObj.put("sc_result_click_index", position+1)
            AnalysisDataAPI.getInstance().track("\$sc_res_ck", attrObj)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * 搜索结果返回
     */
    private fun uploadEvent() {
        val phoneMMKV = MMKV.mmkvWithID("phoneFileName")
        var workNo = phoneMMKV.getString("login_work_no", "")
        val initMMKV = MMKV.defaultMMKV()
        var userId = initMMKV.getInt("user_id", 0).toString()
        // A new request id is drawn for every result load, so later clicks are grouped under this
        // load.
        scRequestId = "Android_" + Date().time + Random.nextInt(100, 999)
        var attrObj = JSONObject()
        try {
            attrObj.put("event_name", "sc_res_load")
            attrObj.put("sc_request_id", scRequestId)
            attrObj.put("sc_keyword", searchContent)
            attrObj.put("sc_area", 2)
            // sc_from_page_id is sent only when the arguments supplied a non-empty pageId.
            if (pageId.length>0) attrObj.put("sc_from_page_id",pageId)
            AnalysisDataAPI.getInstance().track("\$sc_res_load", attrObj)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * 展示无数据内容
     *
     */
    private fun showEmptyState(isEmpty: Boolean) {

        if (isEmpty) {
            binding.rvContent.visibility = View.GONE
            binding.ivEmpty.visibility = View.VISIBLE
            binding.tvEmpty.visibility = View.VISIBLE
            val s = String.format(getString(R.string.no_search_result), searchContent)
            // Highlights a span starting at index 8 and covering the keyword length plus one; for
            // "abc" the range is 8 to 12.
            binding.tvEmpty.text = KeyTextUtils.keyWords(8, 8 + searchContent.length + 1, s)
        } else {
            // Outside the empty state the list is still hidden while there is no search text.
            if (searchContent.isEmpty()) {
                binding.rvContent.visibility = View.GONE
            } else {
                binding.rvContent.visibility = View.VISIBLE
            }
            binding.ivEmpty.visibility = View.GONE
            binding.tvEmpty.visibility = View.GONE
        }
    }


    fun finishAct(isWithResult: Boolean) {
        if (isWithResult) {
            // RESULT_OK is set before finish() so the caller receives it; without the flag the
            // activity closes without setting a result.
            requireActivity().setResult(Activity.RESULT_OK)
        }
        requireActivity().finish()
    }

    override fun onResume() {
        super.onResume()
        // Redraws every row on return so the rows reflect state that changed while the fragment
        // was not resumed.
        adapter.notifyDataSetChanged()
    }

    override fun onStop() {
        super.onStop()
        // Hides the soft keyboard when the fragment stops, so it does not stay open over the next
        // screen.
        KeyboardUtils.hideSoftInput(requireActivity())
    }

}
