/*
 * Lets the user rearrange the navigation tabs by dragging and save the new layout to the server.
 * initView builds the draggable tab list and a bottom preview grid, and hands both adapters plus
 * the starting data to a DragScheduleCallBack that keeps the working lists and publishes the
 * preview list through mDataState. Tapping done converts the callback's lists to NavBeanSimple and
 * sends them with the stored config version through viewModel.putCustomApp. The reply arrives at
 * the appEditTabConfig observer set in initViewModel, which dismisses the progress indicator,
 * tracks events and finishes, or shows an error dialog.
 */
package com.galdarix.haibian.ui.main.tab

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.BarUtils
import com.galdarix.analysissdk.AnalysisDataAPI
import com.galdarix.dcmsdk.data.model.ApiErrorBean
import com.galdarix.dcmsdk.data.model.NavBean
import com.galdarix.dcmsdk.data.model.NavBeanSimple
import com.galdarix.dcmsdk.data.model.NavConfigSimple
import com.galdarix.haibian.R
import com.galdarix.haibian.databinding.ActivityTabEditBinding
import com.galdarix.haibian.ui.BaseActivity
import com.galdarix.haibian.ui.IMViewModelFactory
import com.galdarix.haibian.ui.main.MainViewModel
import com.netease.nim.uikit.common.ui.popupmenu.TipOptDialog
import java.io.Serializable
import org.json.JSONException
import org.json.JSONObject

class TabEditActivity : BaseActivity<MainViewModel>() {
    companion object {
        private const val TAB_SELECTED_ID = "tab_selected_id"
        /**
         * A null type is stored as a null extra, which getIntExtra in initView reads back as the
         * default 0.
         */
        fun getIntent(context: Context, type: Int?): Intent {
            val intent = Intent(context, TabEditActivity::class.java)
            intent.putExtra(TAB_SELECTED_ID, type as Serializable?)
            return intent
        }
    }

    private lateinit var binding: ActivityTabEditBinding
    private lateinit var adapter: TabListAdapter
    /**
     * The launcher is created as a field so it is registered before the activity starts, as the
     * activity result API requires; an OK result from the all-apps screen refreshes both the list
     * adapter and the drag callback.
     */
    private val registerMoreTabActivity =
        registerForActivityResult(StartActivityForResult()) { result: ActivityResult ->
            if (result.resultCode == Activity.RESULT_OK) {
                adapter.notifyDataChanged()
                callBack.notifyDataSetChanged()
            }
        }

    private var tabSelectedId = 0
    private lateinit var callBack: DragScheduleCallBack
    private lateinit var bottomAdapter: TabBottomAdapter
    private var tipOptDialog: TipOptDialog? = null
    override fun canSetStatusBarColor(): Boolean {
        return false
    }

    override fun initView() {
        binding = ActivityTabEditBinding.inflate(layoutInflater)
        setContentView(binding.root)
        BarUtils.addMarginTopEqualStatusBarHeight(binding.root)
        BarUtils.setStatusBarColor(this, ContextCompat.getColor(this, R.color.color_status_bar_bg))
        BarUtils.setStatusBarLightMode(this, true)

        // A missing intent or extra gives 0.
        tabSelectedId = intent?.getIntExtra(TAB_SELECTED_ID, 0) ?: 0
        binding.tvCancel.setOnClickListener { v: View? -> finish() }

        binding.layoutAdd.setOnClickListener { v: View? ->
            registerMoreTabActivity.launch(
                TabAllAppActivity.getIntent(this)
            )
        }
        binding.tvDone.setOnClickListener { view ->
            showProgress()
            // getChangedData must return at least one entry, or removeLast throws; its final entry
            // is left out of the home list that gets uploaded.
            val tabDataBeans: MutableList<NavBean> = callBack.getChangedData()
            tabDataBeans.removeLast()
            // The version comes from the locally stored tab config and is sent back unchanged.
            val version: Int = TabDataHelper.getTabConfig(this).version

            val homeApp = getSimpleData(tabDataBeans)
            val customApp = getSimpleData(callBack.getMoreListData())

            val navConfigData: NavConfigSimple = NavConfigSimple(
                version, homeApp, customApp
            )

            // The result is handled by the appEditTabConfig observer, which also dismisses the
            // progress shown above.
            viewModel?.putCustomApp(navConfigData)
        }
        binding.recyclerTab.layoutManager = LinearLayoutManager(this)
        adapter = TabListAdapter()
        binding.recyclerTab.adapter = adapter
        bottomAdapter = TabBottomAdapter()
        binding.recyclerBottom.adapter = bottomAdapter
        val tabDataBeans: MutableList<NavBean> = refillTabDataBeans()
        callBack = DragScheduleCallBack(this, adapter, tabDataBeans, bottomAdapter)
        // The span count is reset to the list size on every update, so all preview items fit in
        // one row; the list must be non-null and non-empty, because both !! and a span count of 0
        // would throw.
        callBack.mDataState.observe(this) { navBeans: List<NavBean>? ->
            binding.recyclerBottom.layoutManager = GridLayoutManager(this, navBeans!!.size)
            bottomAdapter.setNewData(navBeans)
        }
        val itemTouchHelper = ItemTouchHelper(callBack)
        itemTouchHelper.attachToRecyclerView(binding.recyclerTab)
        adapter.setItemClickListener(object : TabListAdapter.IOnItemClickListener {
            override fun onItemClick(position: Int, tabData: NavBean) {
                // The home type changes only for a tab already in the bottom preview, matched with
                // NavBean equality through contains.
                if (bottomAdapter.tabDataBeans.contains(tabData)) {
                    adapter.updateHomeType(tabData.vcType)
                }
            }

            override fun onItemLongClick(
                position: Int,
                tabData: NavBean,
                vh: RecyclerView.ViewHolder
            ) {
                // Dragging starts only from a long press routed here, through the same
                // ItemTouchHelper attached above.
                itemTouchHelper.startDrag(vh)
            }


        })
        uploadOpenEditTabEvent()
    }

    /**
     * Keeps the input order; an empty list gives an empty list.
     */
    private fun getSimpleData(tabs: MutableList<NavBean>): MutableList<NavBeanSimple> {
        val home = mutableListOf<NavBeanSimple>()
        for (bean in tabs) {
            home.add(bean.getNavBeanSimple())
        }
        return home
    }

    override fun initViewModel() {
        viewModel =
            ViewModelProvider(this, IMViewModelFactory(this)).get(MainViewModel::class.java)
        viewModel?.appEditTabConfig?.observe(this) { response ->
            if(response == null){
                return@observe
            }
           dismissProgress()
            // A save counts as successful only when the code matches SUCCESS and data is true; any
            // other reply goes to the error dialog.
            if (response.code == ApiErrorBean.SUCCESS.code) {
                if (response.data == true) {
                    setResult(Activity.RESULT_OK)
                    //上传埋点
                    for (bean in getTabDataBeans()) {
                        if (bean.launch) {
                            uploadSaveTabEvent(bean.id, bean.name)
                        }
                    }
                    finish()
                } else {
                    showError(response.message)
                }
            } else {
                showError(response.message)
            }
        }
    }

    /**
     * When the dialog's listener runs, the activity still returns RESULT_OK and finishes, so the
     * caller refreshes even after a failed save.
     */
    private fun showError(str: String?) {
        val dialog = TipOptDialog(
            str
        )
        dialog.setListener {
            setResult(Activity.RESULT_OK)
            finish()
        }
        dialog.show(supportFragmentManager, localClassName)
        tipOptDialog = dialog
    }


    //主页-点击进入-自定义导航页面-保存按钮
    private fun uploadSaveTabEvent(appId: String?, name: String?) {
        val properties = JSONObject()
        try {
            properties.put("event_name", "customize_navig_okbtn_ck")
            properties.put("module_id", 23)
            properties.put("page_id", "23_001")
            properties.put("element_id", "E23_001_001")
            properties.put("main_page_module_id", appId)
            properties.put("main_page_module_name", name)
            // The tracked event name carries a leading dollar sign, escaped in the Kotlin string,
            // while the event_name property does not; a JSONException is only printed.
            AnalysisDataAPI.getInstance().track("\$customize_navig_okbtn_ck", properties)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    //自定义导航编辑页 进入编辑页事件埋点
    private fun uploadOpenEditTabEvent() {
        val properties = JSONObject()
        try {
            properties.put("event_name", "customize_navig_editpage_sw")
            properties.put("module_id", 23)
            properties.put("page_id", "23_001")
            AnalysisDataAPI.getInstance().track("\$customize_navig_editpage_sw", properties)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

}
