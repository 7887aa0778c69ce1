/*
 * Holds the main screen's tab navigation config in memory and in MMKV, with helpers around it.
 * getTabConfig reads the JSON that saveTabConfig stores under the same key. It falls back to a
 * built-in tab list when nothing is stored or parsing fails, and it does not write the result into
 * tabConfig. tabNavSize and getDefItemIndex read the in-memory tabConfig, and isDiffConfig
 * compares two configs by their entries' vcType. The vcType constants below choose local icons and
 * the 'more' entry, and uploadAddTabEvent sends one analytics event for the add-tab button.
 */
package com.galdarix.haibian.ui.main.tab

import android.content.Context

import com.elvishew.xlog.XLog
import com.galdarix.analysissdk.AnalysisDataAPI
import com.galdarix.dcmsdk.data.model.HomeTabData
import com.galdarix.dcmsdk.data.model.NavBean
import com.galdarix.dcmsdk.data.model.NavConfigBean
import com.galdarix.dcmsdk.util.JsonUtils
import com.galdarix.haibian.R
import com.tencent.mmkv.MMKV

import org.json.JSONException
import org.json.JSONObject

/**
 * vcType values of nav entries; TAB_ITEM_TYPE_MORE marks the 'more' entry, which TabBottomAdapter
 * draws with a bundled icon.
 */
const val TAB_ITEM_TYPE_ADDRESS_BOOK = 22
const val TAB_ITEM_TYPE_CULTURE = 23
const val TAB_ITEM_TYPE_GROUP = 12
const val TAB_ITEM_TYPE_MORE = -2
const val TAB_ITEM_TYPE_MSG = 21
const val TAB_ITEM_TYPE_SCHEDULE = 24
const val TAB_ITEM_TYPE_SEA = 19

object TabDataHelper {

    fun tabNavSize():Int{
        return tabConfig.nav.size
    }

    /**
     * 新老tab配置是否不一样
     */
    fun isDiffConfig(config: NavConfigBean, configNew: NavConfigBean?): Boolean {
        val tabNavDataBeansOld = config.nav.size
        // A null new config, a null nav list or a different nav count counts as a difference
        // straight away.
        val isSameSizeModel = configNew != null && configNew.nav != null && tabNavDataBeansOld == configNew.nav.size
        if (!isSameSizeModel) return true

        val oldMore: List<NavBean> = config.more
        val newMore = configNew.more

        // The more lists are compared by count only; within nav, a changed vcType at any index is
        // enough, e.g. old [21, 22, 19] against new [21, 19, 22] returns true at index 1.
        if (oldMore.size != newMore!!.size) return true
        val oldNavSize = config.nav.size
        val newNavSize = configNew.nav.size
        if (oldNavSize == newNavSize) {
            for (i in 0 until oldNavSize) {
                if (config.nav[i].vcType != configNew.nav[i].vcType) return true
            }
        }else if (oldMore.size == newMore.size) {
            for (i in oldMore.indices) {
                if (oldMore[i].vcType != newMore[i].vcType) return true
            }
        }

        return false
    }


    /**
     * 默认选中的位置
     */
    fun getDefItemIndex(): Int {
        if (tabConfig.nav.isNullOrEmpty()) return 0
        val count = tabConfig.nav.size
        for (index in 0 until count) {
            val tabNavDataBean = tabConfig.nav[index]
            // The first entry flagged launch wins; with the default list from getDefNavData this
            // is the sea entry, giving 2.
            if (tabNavDataBean.launch) return index
        }
        return 0
    }


    /**
     * @Description 埋点：更多添加 点击添加tab按钮
     */
    fun uploadAddTabEvent(moduleId: String, moduleName: String, entrance: Int) {
        val jsonObject = JSONObject()
        try {
            jsonObject.put("event_name", "customize_navig_addbtn_ck")
            jsonObject.put("module_id", 23)
            // Entrance 0 selects the first pair of page and element ids; any other value selects
            // the second pair.
            if (entrance == 0) {
                jsonObject.put("page_id", "23_002")
                jsonObject.put("element_id", "E23_002_001")
            } else {
                jsonObject.put("page_id", "23_003")
                jsonObject.put("element_id", "E23_003_001")
            }
            jsonObject.put("module_added_id", moduleId)
            jsonObject.put("module_added_name", moduleName)
            // If building the JSON throws, the track call is skipped and only the stack trace is
            // printed.
            AnalysisDataAPI.getInstance().track("\$customize_navig_addbtn_ck", jsonObject)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    fun getLocalTabIcons(mIconId: Int): Int {
        return when (mIconId) {
            // Unknown vcType values, including TAB_ITEM_TYPE_MORE, fall through to the more icon.
            TAB_ITEM_TYPE_MSG -> R.mipmap.image_message_normal
            TAB_ITEM_TYPE_SEA -> R.mipmap.image_sea_normal
            TAB_ITEM_TYPE_ADDRESS_BOOK -> R.mipmap.image_address_book_normal
            TAB_ITEM_TYPE_SCHEDULE -> R.mipmap.image_schedule_normal
            TAB_ITEM_TYPE_CULTURE -> R.mipmap.image_culture_normal
            TAB_ITEM_TYPE_GROUP -> R.mipmap.image_group_normal
            else -> R.mipmap.image_more_normal
        }
    }

    /**
     * 保存tab配置到本地（MMKV缓存）
     */
    fun saveTabConfig(config: NavConfigBean) {
        MMKV.defaultMMKV().encode("tab_main_config", JsonUtils.class2Json(config))
    }

    /**
     * 得到配置
     */
    fun getTabConfig(context: Context): NavConfigBean {
        val json = MMKV.defaultMMKV().decodeString("tab_main_config")
        return if (json.isNullOrEmpty()) {
            NavConfigBean(0, getDefNavData(context), mutableListOf())
        } else {
            try{
                // A parse failure, or a null result from json2Class failing the non-null
                // assertion, lands in the catch below and yields the default config.
                JsonUtils.json2Class(json, NavConfigBean::class.java)!!
            }catch (e:Exception){
                XLog.e(e.message)
                NavConfigBean(0, getDefNavData(context), mutableListOf())
            }
        }
    }

    /**
     * 默认导航项数据
     */
    private fun getDefNavData(context: Context): MutableList<NavBean> {
        return mutableListOf(
                NavBean(TAB_ITEM_TYPE_MSG, false, context.getString(R.string.main_message), "2131624145", "", "2131624094"),
                NavBean(TAB_ITEM_TYPE_ADDRESS_BOOK, false, context.getString(R.string.main_address_book), "2131624142", "", "2131624057"),
                NavBean(TAB_ITEM_TYPE_SEA, true, context.getString(R.string.main_sea), "2131624146", "https://site-a.example", "2131624125"),
                NavBean(TAB_ITEM_TYPE_GROUP, false, context.getString(R.string.main_group), "2131624144", "https://site-b.example/#/", "2131624083"),
                NavBean(TAB_ITEM_TYPE_CULTURE, false, context.getString(R.string.main_culture), "2131624143", "https://site-c.example/wapPlatForm.html", "2131624071"),
                NavBean(TAB_ITEM_TYPE_MORE, false, context.getString(R.string.main_more), icon = "2131624096"),
        )
    }

    /**
     * In-memory config read by tabNavSize and getDefItemIndex; it starts as a default-constructed
     * NavConfigBean until something assigns it.
     */
    var tabConfig = NavConfigBean()
    var tabColorConfig = HomeTabData("")
    /**
     * Ready-made 'more' entry whose vcType matches the check in TabBottomAdapter.
     */
    val navMore = NavBean(TAB_ITEM_TYPE_MORE, false, "更多")
}
