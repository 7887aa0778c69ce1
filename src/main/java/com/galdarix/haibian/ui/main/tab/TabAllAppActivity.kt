/*
 * Displays the full list of apps together with a letter index. Tapping a letter smooth-scrolls the
 * list to the first matching app. The MainViewModel search result fills both adapters, and a null
 * result shows the error layout, whose retry button runs the search again. Opening the search
 * screen goes through a result launcher that redraws the list when the search returns OK.
 * Finishing always reports RESULT_OK, and opening the page records an analytics event.
 */
package com.galdarix.haibian.ui.main.tab

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.BarUtils
import com.galdarix.analysissdk.AnalysisDataAPI
import com.galdarix.haibian.R
import com.galdarix.haibian.databinding.ActivityTabAllAppBinding
import com.galdarix.haibian.ui.BaseActivity
import com.galdarix.haibian.ui.IMViewModelFactory
import com.galdarix.haibian.ui.main.MainViewModel
import com.galdarix.haibian.ui.messagelist.LinearTopSmoothScroller
import org.json.JSONException
import org.json.JSONObject

/**
 * 全部Tab
 */
class TabAllAppActivity : BaseActivity<MainViewModel>() {

    companion object {
        fun getIntent(context: Context): Intent {
            return Intent(context, TabAllAppActivity::class.java)
        }
    }

    private var adapter = TabSearchAdapter(ArrayList())
    private var letterAdapter= LetterAdapter()
    private lateinit var binding: ActivityTabAllAppBinding
    private lateinit var layoutManager: LinearLayoutManager

    /**
     * Registering in the property initializer means this happens before the activity starts, which
     * the Activity Result API requires.
     */
    private val registerSearchTabActivity: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result: ActivityResult ->
            // 处理返回结果
            if (result.resultCode == RESULT_OK) {
                adapter.notifyDataSetChanged()
            }
        }

    override fun initView() {
        binding = ActivityTabAllAppBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Adds a top margin equal to the status bar height, so the content begins below the status
        // bar.
        BarUtils.addMarginTopEqualStatusBarHeight(binding.root)
        BarUtils.setStatusBarColor(
            this,
            ContextCompat.getColor(this, R.color.color_status_bar_bg_dark)
        )
        BarUtils.setStatusBarLightMode(this, true)

        binding.tvSort.setOnClickListener {
            finish()
        }

        binding.etInput.setOnClickListener {
            registerSearchTabActivity.launch(TabSearchActivity.getIntent(this))
        }

        binding.tvRetry.setOnClickListener {
            viewModel?.searchCustomApp()
        }

        layoutManager = LinearLayoutManager(this)
        binding.recyclerTab.layoutManager = layoutManager
        binding.recyclerTab.adapter = adapter

        binding.recyclerLetter.layoutManager= LinearLayoutManager(this)
        binding.recyclerLetter.adapter=letterAdapter
        letterAdapter.itemClickListener=object : LetterAdapter.IOnItemClickListener{
            override fun onItemClick(position: Int, name: String) {
                // Letter taps are ignored while the list is still moving, so a new smooth scroll
                // does not start on top of one already running.
                if (binding.recyclerTab.scrollState != RecyclerView.SCROLL_STATE_IDLE) {
                    return
                }
                val targetPos: Int = adapter.getTargetPosition(name)
                // Only a non-negative position leads to a scroll.
                if (targetPos >= 0) {
                    val linearTopSmoothScroller = LinearTopSmoothScroller(this@TabAllAppActivity)
                    linearTopSmoothScroller.targetPosition = targetPos
                    layoutManager.startSmoothScroll(linearTopSmoothScroller)
                }
            }

        }
        uploadOpenAllAppPageEvent()
    }

    override fun initViewModel() {
        viewModel = ViewModelProvider(this, IMViewModelFactory(this))[MainViewModel::class.java]

        // The search starts before the observer is attached; LiveData still delivers its current
        // value once observation begins.
        viewModel?.searchCustomApp()
        viewModel?.appSearchTab?.observe(this) {
            if (it == null) {
                binding.layoutError.visibility = View.VISIBLE
            } else {
                binding.layoutError.visibility = View.GONE
                adapter.setNewData(it, "", 0)
                // The letter index is rebuilt from the same list, keeping only the non-empty
                // names.
                letterAdapter.setNewData(it)
            }
        }

    }

    override fun finish() {
        // Every exit through finish, including the tvSort button, reports RESULT_OK to the caller.
        setResult(RESULT_OK)
        super.finish()
    }

    override fun canSetStatusBarColor(): Boolean {
        // Returns false; the status bar colour and light mode are set directly in initView
        // instead.
        return false
    }

    private fun uploadOpenAllAppPageEvent() {
        val properties = JSONObject()
        try {
            properties.put("event_name", "customize_navig_editpage_sw")
            properties.put("module_id", 23)
            properties.put("page_id", "23_002")
            // The escaped dollar sign makes the tracked event name begin with a literal "$".
            AnalysisDataAPI.getInstance().track("\$customize_navig_editpage_sw", properties)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Builds the add-button event, which includes the tapped item's vcType as main_page_module_id.
     */
    private fun uploadAddTabEvent(vcType: Int) {
        val properties = JSONObject()
        try {
            properties.put("event_name", "customize_navig_addbtn_ck")
            properties.put("module_id", 1)
            properties.put("page_id", "1_020")
            properties.put("element_id", "E1_020_001")
            properties.put("main_page_module_id", vcType)
            AnalysisDataAPI.getInstance().track("\$customize_navig_addbtn_ck", properties)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

}
