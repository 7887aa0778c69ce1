/*
 * Runs a search screen for navigation entries. Each edit of the input field stores the text as
 * searchKey and asks MainViewModel.searchCustomApp for matches. The appSearchTab observer flattens
 * the returned groups into one list for TabSearchItemAdapter and highlights the key. A null result
 * shows the error layout, whose retry button reruns the last key; an empty list shows a no-result
 * message. Clearing the text empties the list locally without a search, leaving the screen always
 * reports RESULT_OK, and opening it sends one analytics event.
 */
package com.galdarix.haibian.ui.main.tab

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import com.blankj.utilcode.util.BarUtils
import com.galdarix.analysissdk.AnalysisDataAPI
import com.galdarix.dcmsdk.data.model.NavBean
import com.galdarix.dcmsdk.data.model.NavSearchBean
import com.galdarix.dcmsdk.util.KeyTextUtils
import com.galdarix.haibian.R
import com.galdarix.haibian.databinding.ActivityTabSearchBinding
import com.galdarix.haibian.ui.BaseActivity
import com.galdarix.haibian.ui.IMViewModelFactory
import com.galdarix.haibian.ui.login.afterTextChanged
import com.galdarix.haibian.ui.main.MainViewModel
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import org.json.JSONException
import org.json.JSONObject

class TabSearchActivity : BaseActivity<MainViewModel>() {
    companion object {
        fun getIntent(context: Context): Intent {
            return Intent(context, TabSearchActivity::class.java)
        }
    }
    private lateinit var binding: ActivityTabSearchBinding
    /**
     * Last text seen in the input. The retry button and the result highlighting both read it, and
     * it is updated before each search is requested.
     */
    private var searchKey = ""
    /**
     * fromType is passed as 1 on every update here, and the adapter forwards that value with each
     * add event it reports.
     */
    private val adapter: TabSearchItemAdapter = TabSearchItemAdapter()
    override fun initView() {
        binding =
            ActivityTabSearchBinding.inflate(layoutInflater)
        setContentView(binding.root)
        BarUtils.addMarginTopEqualStatusBarHeight(binding.root)
        BarUtils.setStatusBarColor(
            this,
            ContextCompat.getColor(
                this,
                R.color.color_status_bar_bg_dark
            )
        )
        BarUtils.setStatusBarLightMode(this, true)
        // The sort text acts as the back control; finish() below sets the result.
        binding.tvSort.setOnClickListener {
            finish()
        }
        binding.tvRetry.setOnClickListener {
            viewModel?.searchCustomApp(searchKey)
        }
        binding.ivClear.setOnClickListener {
            binding.etInput.setText("")
        }
        binding.etInput.requestFocus()
        binding.etInput.afterTextChanged {
            searchKey = it
            binding.tvEmpty.visibility = View.GONE
            // An empty key never reaches searchCustomApp; the list is emptied locally instead,
            // still with fromType 1.
            if (it.isEmpty()) {
                binding.ivClear.visibility = View.GONE
                adapter.setNewData(ArrayList(), fromType = 1)
            } else {
                binding.ivClear.visibility = View.VISIBLE
                viewModel?.searchCustomApp(searchKey)
            }
        }
        binding.recyclerTab.layoutManager = LinearLayoutManager(this)
        binding.recyclerTab.adapter = adapter
        uploadOpenSearchPageEvent()
    }

    override fun initViewModel() {
        viewModel =
            ViewModelProvider(this, IMViewModelFactory(this)).get(MainViewModel::class.java)
        // The observer reads binding, so it relies on initView having inflated it before any value
        // arrives. The list is refreshed first in every case, so a null result also empties it,
        // because getAllNavBean turns null into an empty list.
        viewModel?.appSearchTab?.observe(this) {
            adapter.setNewData(getAllNavBean(it), searchKey, fromType = 1)
            if (it == null) {
                binding.layoutError.visibility = View.VISIBLE
                binding.tvEmpty.visibility = View.GONE
            } else {
                // Any non-null result hides the error layout; a non-null empty list means no match,
                // and a non-empty list leaves the empty view as it was.
                binding.layoutError.visibility = View.GONE
                if (it.isEmpty()) {
                    // The highlighted range ends nine characters past the key length: a
                    // 3-character key gives offsets 8 to 12 in the formatted message.
                    binding.tvEmpty.visibility = View.VISIBLE
                    // highlight the search key inside the no-result message
                    binding.tvEmpty.text = KeyTextUtils.keyWords(
                        8,
                        8 + 1 + searchKey.length,
                        String.format(getString(R.string.no_search_result), searchKey)
                    )
                }
            }
        }
    }

    /**
     * Concatenates the apps of every group in order and drops the grouping. Null input gives an
     * empty list, and entries repeated across groups are kept.
     */
    private fun getAllNavBean(searchBeans: List<NavSearchBean>?): List<NavBean> {
        val navBeans: MutableList<NavBean> = ArrayList()
        if (searchBeans != null) {
            for (searchBean in searchBeans) {
                navBeans.addAll(
                    searchBean.apps
                )
            }
        }
        return navBeans
    }

    /**
     * Every exit, including the back control, reports RESULT_OK to the caller with no data
     * attached.
     */
    override fun finish() {
        setResult(Activity.RESULT_OK)
        super.finish()
    }

    /**
     * Returns false; initView sets the status bar colour and light mode itself.
     */
    override fun canSetStatusBarColor(): Boolean {
        return false
    }

    /**
     * Sends the page-open event once per initView call. If a put throws JSONException, the
     * exception is only printed and track is skipped.
     */
    private fun uploadOpenSearchPageEvent() {
        val properties = JSONObject()
        try {
            properties.put("event_name", "customize_navig_editpage_sw")
            properties.put("module_id", 23) //模块id
            properties.put("page_id", "23_003") //页面id

            AnalysisDataAPI.getInstance()
                .track("\$customize_navig_editpage_sw", properties)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Builds the add-button event with the app id and name under the main_page_module keys and
     * tracks it, with the same JSON failure handling as the page event.
     */
    private fun uploadAddTabEvent(appId: String, name: String) {
        val properties = JSONObject()
        try {
            properties.put("event_name", "customize_navig_addbtn_ck")
            properties.put("module_id", 23)
            properties.put("page_id", "23_003")
            properties.put("element_id", "23_003_001") //元素id
            properties.put("main_page_module_id", appId)
            properties.put("main_page_module_name", name)

            AnalysisDataAPI.getInstance()
                .track("\$customize_navig_addbtn_ck", properties)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }
}
