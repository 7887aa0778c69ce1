/*
 * Holds MMKV store IDs and key names, plus two maintenance routines over the same stores. One
 * wipes the default store and the three named stores; the other moves data once from
 * SharedPreferences files of the same names into MMKV. MMKV must be initialized before either
 * routine runs. SP_STICK_TOP_LIST and SP_REMOTE_STICK_TOP_LIST share the value stick_top_list, so
 * within one store they address the same entry.
 */
package com.galdarix.dcmsdk.util

import android.content.Context

import com.tencent.mmkv.MMKV

object MMKVConfig {

    //普通缓存
    const val ID_FILE_PHONE = "phoneFileName"

    //存储实体类
    const val ID_FILE_OBJECT = "fileObject"

    //文件缩放路径缓存
    const val ID_FILE_RESIZE_PATH = "fileResizePath"

    // 存储登录时的workNo 与 phone
    const val LOGIN_WORK_NO = "login_work_no"
    const val LOGIN_PHONE = "login_phone"

    // token
    const val SP_USER_TOKEN = "user_token"

    // id
    const val SP_USER_ID = "user_id"

    // name
    const val SP_USER_NAME = "user_name"

    //头像
    const val SP_USER_HEAD_IMAGE = "user_head_image"

    // accid
    const val SP_USER_IM_ACCID = "user_im_accid"

    // imtoken
    const val SP_USER_IM_TOKEN = "user_im_token"

    // 上次刷新日期
    const val LAST_REFRESH_DATE = "lastRefreshDate"


    const val SP_DRAFT = "draft-"

    // 会话置顶
    const val SP_STICK_TOP_LIST = "stick_top_list"
    const val SP_STICK_TOP_VERSION = "stick_top_version"
    const val SP_STICK_TOP_OPERATE_STATUS = "stick_top_operate_status"

    // 新会话集合
    const val SP_NEW_SESSION_SET = "set_new_session"

    // 保存用户上一个企业id
    const val SP_USER_LAST_ENTERPRISE_ID = "id_enterprise"

    //远程服务端返回的置顶列表
    const val SP_REMOTE_STICK_TOP_LIST = "stick_top_list"

    //提醒更新
    const val SP_UPDATE_LAST_TIP_VERSION = "update_last_version"
    const val SP_UPDATE_LAST_TIP_TIME= "update_last_time"

    //底部tab配置
    const val SP_TAB_MAIN_CONFIG = "tab_main_config"

    const val SP_ORIGINAL = "o-"

    //清空默认表及各数据表
    fun clearAll() {
        // Only the default store and the three ID_FILE stores are cleared; any other MMKV instance
        // keeps its data.
        MMKV.defaultMMKV().clearAll()
        listOf(ID_FILE_PHONE,ID_FILE_OBJECT,ID_FILE_RESIZE_PATH).forEach {
            MMKV.mmkvWithID(it).clearAll()
        }
    }

    fun importData(context: Context) {
        val hasImportSPData = "hasImportSPData"
        if (MMKV.defaultMMKV().decodeBool(hasImportSPData)) {
            return
        }
        // The flag is written before importing, so the migration runs at most once, even if a
        // later import throws.
        MMKV.defaultMMKV().encode(hasImportSPData , true)

        val spList = listOf("spUtils",ID_FILE_PHONE ,ID_FILE_OBJECT,ID_FILE_RESIZE_PATH )
        spList.forEach {
            importData(context, it)
        }
    }

    private fun importData(context: Context, mapID: String) {
        // The SharedPreferences file named spUtils goes into the default store, and every other
        // name maps to an MMKV instance with that ID.
        val mmkv = if(mapID=="spUtils"){
            MMKV.defaultMMKV()
        }else{
            MMKV.mmkvWithID(mapID)
        }
        val sharedPreferences = context.getSharedPreferences(mapID,Context.MODE_PRIVATE)
        mmkv.importFromSharedPreferences(sharedPreferences)
        // After the import, the source SharedPreferences file is emptied asynchronously through
        // apply.
        sharedPreferences.edit().clear().apply()
    }
}
