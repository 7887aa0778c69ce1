/*
 * Keeps nothing in memory: every property read goes to MMKV, and stickTopList parses the stored
 * JSON anew. Callers such as isStickTop therefore pay for one parse per call and always see the
 * latest save.
 */
package com.galdarix.haibian.ui.messagelist

import com.galdarix.dcmsdk.data.model.StickTopItem
import com.galdarix.dcmsdk.data.model.StickTopItemV2
import com.galdarix.dcmsdk.util.JsonUtils
import com.galdarix.dcmsdk.util.MMKVConfig
import com.tencent.mmkv.MMKV

/**
 * 会话置顶数据：服务端返回的置顶列表（按服务端排序）和它的版本号，缓存在 MMKV。
 * 消息列表拉取后写入，会话设置页、群设置页读取；每次修改置顶带上 版本号 + 1。
 */
object StickTopDataHelper {

    /**
     * 置顶列表，还没拉取过时为 null
     */
    val stickTopList: List<StickTopItem>?
        get() {
            val json = MMKV.defaultMMKV().decodeString(MMKVConfig.SP_STICK_TOP_LIST)
            if (json.isNullOrEmpty()) return null
            return JsonUtils.json2list(json, StickTopItem::class.java)
        }

    /**
     * 0 until a version has been saved.
     */
    val stickTopVersion: Int
        get() = MMKV.defaultMMKV().decodeInt(MMKVConfig.SP_STICK_TOP_VERSION, 0)

    /**
     * 会话（账号或群 id）是否置顶
     */
    fun isStickTop(sessionId: String): Boolean {
        // Matches on dataId alone, whether the pin is a user or a group; a null list gives false.
        return stickTopList?.any { it.dataId == sessionId } == true
    }

    /**
     * 保存服务端的置顶列表；没有下发列表（topDTOList 为 null）时保留原来的
     */
    fun saveStickTop(data: StickTopItemV2) {
        val list = data.topDTOList ?: return
        MMKV.defaultMMKV().encode(MMKVConfig.SP_STICK_TOP_LIST, JsonUtils.list2Json(list))
        // A missing or non-numeric version is stored as 0, so the next edit sends 1.
        MMKV.defaultMMKV().encode(MMKVConfig.SP_STICK_TOP_VERSION, data.version?.toIntOrNull() ?: 0)
    }
}
