/*
 * Runs a paged contact search for the text typed in the parent SearchFragment, and lets the user
 * forward to, select, or chat with a result. Each new non-empty text starts a page-one search
 * through AddressBookViewModel. Pull-to-refresh repeats the query from page one, and load-more
 * asks for the next page. Every searchResult emission clears isRequesting, fills the datas list
 * that the adapter also shows, and updates the empty view and the no-more-data flag. Row taps
 * branch on isForward and the parent's isSelect, and analytics events for loads and clicks share
 * scRequestId.
 */
package com.galdarix.haibian.ui.search

import android.app.Activity
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.KeyboardUtils
import com.galdarix.analysissdk.AnalysisDataAPI
import com.galdarix.dcmsdk.data.model.MemberBean
import com.galdarix.dcmsdk.data.model.NoteAndUserMixBean
import com.galdarix.dcmsdk.data.model.RecordBean
import com.galdarix.dcmsdk.util.KeyTextUtils
import com.galdarix.haibian.R
import com.galdarix.haibian.databinding.FragmentSearchContactBinding
import com.galdarix.haibian.nimusage.session.SessionHelper
import com.galdarix.haibian.ui.BaseActivity
import com.galdarix.haibian.ui.BaseRecyclerViewAdapter
import com.galdarix.haibian.ui.IMViewModelFactory
import com.galdarix.haibian.ui.addressbook.AddressBookViewModel
import com.galdarix.haibian.ui.forward.MessageForwardHelper
import com.galdarix.haibian.ui.search.adapter.SearchContactResultAdapter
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

class SearchContactFragment : SelectUserBaseFragment<AddressBookViewModel>() {
    private lateinit var binding: FragmentSearchContactBinding
    lateinit var adapter: SearchContactResultAdapter
    /**
     * Read from the fragment arguments in viewCreated; picks the forward branch of the row click
     * handler.
     */
    var isForward = false

    /**
     * 是否正在请求
     */
    var isRequesting = false

    /**
     * 请求过程中输入内容是否发生变化
     */
    private var hasInputChange: Boolean = false

    /**
     * Set in viewCreated by casting requireParentFragment(), so hosting this fragment under any
     * other parent throws there.
     */
    private lateinit var parentFragment: SearchFragment

    /**
     * 页码
     */
    var pageNum: Int = 1

    /**
     * 每页数据大小
     */
    var pageSize = 20

    /**
     * 数据
     */
    var datas = mutableListOf<RecordBean>()

    /**
     * The latest text from the parent; refresh, load-more, the re-sent search and analytics all
     * reuse it.
     */
    var searchContent: String = ""

    /**
     * "Android_" plus epoch milliseconds plus a random number from 100 to 998; it is replaced on
     * every result load, so click events carry the id of the most recent load.
     */
    private var scRequestId: String = "Android_" + Date().time + Random.nextInt(100, 999)

    /**
     * Stays empty when the argument is missing, and is then left out of the load event.
     */
    private var pageId: String = ""

    override fun inflateView(): View {
        binding = FragmentSearchContactBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun viewCreated(view: View) {
        arguments?.let {
            isForward = it.getBoolean("isForward")
            pageId = it.getString("pageId", "")
        }
        parentFragment = requireParentFragment() as SearchFragment
        // The keyword is stored before any branch, so a request that arrives later uses the newest
        // text.
        parentFragment.searchContent.observe(this) {
            searchContent = it
            // Clearing the input hides both the list and the empty hint instead of showing "no
            // result".
            if (it.isEmpty()) {
                showEmptyState(false)
                binding.rvContent.visibility = View.GONE
            } else {
                // Only one search runs at a time; while one is in flight, hasInputChange tells the
                // result observer whether to send a follow-up page-one search.
                if (isRequesting) {
                    hasInputChange = TextUtils.equals(searchContent, it)
                } else {
                    isRequesting = true
                    hasInputChange = false
                    // A new keyword restarts paging at page one and turns load-more back on.
                    pageNum = 1
                    binding.refreshLayout.setNoMoreData(false)
                    viewModel?.search(it, pageNum, pageSize)
                }
            }
        }

        viewModel = ViewModelProvider(this, IMViewModelFactory(requireContext())).get(
            AddressBookViewModel::class.java
        )

        // The adapter gets the same datas list, so changes to datas show once the adapter is
        // notified.
        adapter = SearchContactResultAdapter(
            this,
            datas,
            R.layout.item_search_result,
            parentFragment.isSelect,
            isForward
        )
        binding.rvContent.adapter = adapter
        val linearLayoutManager = LinearLayoutManager(requireContext())
        linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
        binding.rvContent.layoutManager = linearLayoutManager
        /**
         * item点击监听
         */
        adapter.setOnItemClickListener(object : BaseRecyclerViewAdapter.OnItemClickListener {
            override fun onItemClick(view: View?, position: Int) {
                if (isForward) {
                    // Forwarding targets a one-to-one session built from the tapped record.
                    val memberBean = MemberBean(
                        accid = datas[position].accid,
                        enUserId = datas[position].enId.toLong(),
                        headImg = datas[position].headImg,
                        name = datas[position].name,
                        sessionType = SessionTypeEnum.P2P.value
                    )
                    if (parentFragment.isSelect) {
                        // State 1 means selected and 0 means not; any other value changes nothing
                        // but still redraws the row.
                        when (datas[position].state) {
                            1 -> {
                                datas[position].state = 0
                                SelectMemberOpt.removeData(memberBean, true)
                            }
                            0 -> {
                                // At most 10 picks are allowed; with 10 already selected, the tap
                                // only shows the limit toast.
                                if (SelectMemberOpt.getSelectCount() >= 10) {
                                    toastMessage(getString(R.string.limit_default))
                                } else {
                                    datas[position].state = 1
                                    SelectMemberOpt.addData(memberBean, false)
                                }
                            }
                        }
                        adapter.notifyItemChanged(position)
                    } else {
                        //显示确认Dialog
                        MessageForwardHelper.showForwardDialog(
                            requireActivity() as BaseActivity<*>,
                            mutableListOf(memberBean)
                        )
                    }
                } else {
                    if (parentFragment.isSelect) {
                        // Builds the pick with only id, name, avatar and accid filled; the rest
                        // are blanks or defaults.
                        val bean: NoteAndUserMixBean = NoteAndUserMixBean(
                            datas[position].id,
                            "",
                            0,
                            datas[position].name,
                            "",
                            datas[position].headImg,
                            "",
                            datas[position].accid,
                            "",
                            "",
                            ArrayList(),
                            0,
                            false,
                            false
                        )
                        when (datas[position].state) {
                            1 -> {
                                removeUser(bean)
                            }
                            0 -> {
                                // addUser returns false when the base class refuses the user, and
                                // then the error toast is shown.
                                if (!addUser(bean)) {
                                    toastAddError()
                                }
                            }
                        }
                        adapter.notifyItemChanged(position)
                        KeyboardUtils.hideSoftInput(requireActivity())
                    } else {
                        // A plain tap opens a chat, logs the click, and calls getContactTimes with
                        // the record id.
                        SessionHelper.startP2PSession(requireActivity(), datas[position].accid)
                        val userId: String =
                            MMKV.defaultMMKV().getInt("user_id", 0).toString()
                        uploadEvent(userId, position)

                        viewModel?.getContactTimes(datas[position].id.toLong(), 1)
                    }
                }
            }

        })
        binding.refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Refresh resets to page one and turns load-more back on, so the result replaces
                // the list.
                isRequesting = true
                pageNum = 1
                binding.refreshLayout.setNoMoreData(false)
                viewModel?.search(searchContent, pageNum, pageSize)
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                isRequesting = true
                // pageNum goes up before the request, so the result observer sees a page above 1
                // and appends.
                pageNum++
                viewModel?.search(searchContent, pageNum, pageSize)
            }

        })
        // Each emission ends the current request, even when it is null.
        viewModel?.searchResult?.observe(this) {
            isRequesting = false
            it?.let { rtn ->

                uploadEvent()

                // A non-empty page hides the empty view and fills the list.
                if (!rtn.contacts?.records.isNullOrEmpty()) {
                    showEmptyState(false)
                    val count = rtn.contacts?.records!!.size
                    // A short page marks the end; for example, 13 records with pageSize 20 turns
                    // load-more off.
                    if (count < pageSize) {
                        binding.refreshLayout.setNoMoreData(true)
                    }
                    // Only page one replaces the old rows; later pages add to them.
                    if (pageNum == 1) {
                        datas.clear()
                    }

                    rtn.contacts?.records?.let { list -> datas.addAll(list) }
                    adapter.searchContent = searchContent
                    adapter.notifyDataSetChanged()
                } else {
                    // An empty later page keeps the rows already loaded and only turns load-more
                    // off.
                    if (pageNum == 1) {
                        showEmptyState(true)
                    }
                    binding.refreshLayout.setNoMoreData(true)
                }
            }
            // Both spinners are stopped whichever gesture started the request.
            binding.refreshLayout.finishLoadMore()
            binding.refreshLayout.finishRefresh()
            // Sends the search again for text that arrived while the last request ran, starting
            // again from page one.
            if (hasInputChange) {
                isRequesting = true
                hasInputChange = false
                pageNum = 1
                binding.refreshLayout.setNoMoreData(false)
                viewModel?.search(searchContent, pageNum, pageSize)
            }
        }
        // Any emission closes the host activity with RESULT_OK.
        viewModel?.any?.observe(this) {
            finishAct(true)
        }
    }

    /**
     * Logs a result click with a one-based index, so the first row is sent as 1.
     */
    private fun uploadEvent(userId: String, position: Int) {
        val obj = JSONObject()
        try {
            obj.put("event_name", "sc_res_ck")
            obj.put("sc_request_id", scRequestId)
            obj.put("sc_keyword", searchContent)
            obj.put("sc_area", 1)
            obj.put("sc_result_click", userId)
            obj.put("sc_result_click_type", 1)
            obj.put("sc_result_click_index", (position + 1))
            AnalysisDataAPI.getInstance().track("\$sc_res_ck", obj)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Logs each result load and first gives it a fresh request id, which later clicks then reuse.
     */
    private fun uploadEvent() {
        scRequestId = "Android_" + Date().time + Random.nextInt(100, 999)
        val obj = JSONObject()
        try {
            obj.put("event_name", "sc_res_load")
            obj.put("sc_request_id", scRequestId)
            obj.put("sc_keyword", searchContent)
            obj.put("sc_area", 1)
            if (pageId.isNotEmpty()) {
                obj.put("sc_from_page_id", pageId)
            }
            AnalysisDataAPI.getInstance().track("\$sc_res_load", obj)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    private fun showEmptyState(isEmpty: Boolean) {
        if (isEmpty) {
            binding.rvContent.visibility = View.GONE
            binding.ivEmpty.visibility = View.VISIBLE
            binding.tvEmpty.visibility = View.VISIBLE

            // The highlight range runs from index 8 to 8 plus the keyword length plus 1 of the
            // formatted text; for the keyword "ab" that is 8 to 11.
            binding.tvEmpty.text = KeyTextUtils.keyWords(
                8,
                8 + searchContent.length + 1,
                String.format(getString(R.string.no_search_result), searchContent)
            )
        } else {
            // The list only reappears when there is text to show results for.
            if (searchContent.isNullOrEmpty()) {
                binding.rvContent.visibility = View.GONE
            } else {
                binding.rvContent.visibility = View.VISIBLE
            }
            binding.ivEmpty.visibility = View.GONE
            binding.tvEmpty.visibility = View.GONE
        }
    }

    /**
     * Sets RESULT_OK only when isWithResult is true, then finishes the activity either way.
     */
    private fun finishAct(isWithResult: Boolean) {
        val activity = requireActivity()
        if (isWithResult) {
            activity.setResult(Activity.RESULT_OK)
        }
        activity.finish()
    }

    override fun onResume() {
        super.onResume()
        // Redraws every row so that state changed while the fragment was not resumed is shown.
        adapter.notifyDataSetChanged()
    }

    override fun onStop() {
        super.onStop()
        // Hides the keyboard whenever the fragment stops.
        KeyboardUtils.hideSoftInput(requireActivity())
    }
}
