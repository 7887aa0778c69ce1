/*
 * Converts between JSON text and objects with Gson and org.json. Each call builds a fresh Gson or
 * parser, so the object holds no state. Conversions into typed objects and trees throw on
 * malformed input, while getJsonCodeFromString swallows parse errors and returns an empty string.
 */
package com.galdarix.dcmsdk.util

import android.text.TextUtils

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.stream.JsonReader

import java.io.StringReader

import org.json.JSONException
import org.json.JSONObject

/**
 * Json解析工具
 */
object JsonUtils {

    /**
     * class转化为json字符串
     */
    fun <T> class2Json(cls: T): String = Gson().toJson(cls)

    /**
     * json转化为指定类
     *
     * @param jsonString json字符串
     * @param cls        指定类
     * @return 转化后的对象
     */
    fun <T> json2Class(jsonString: String?, cls: Class<T>?): T {
        val gson = Gson()
        val reader = JsonReader(StringReader(jsonString))
        // Lenient mode lets Gson accept relaxed syntax such as unquoted names or single-quoted
        // strings.
        reader.isLenient = true
        return gson.fromJson<T>(reader, cls)
    }

    /**
     * json字符串转化为list
     *
     * @param response 被转化的表达式字符串
     * @param clazz    相应JavaBean的Class对象
     * @return list式数据格式
     */
    fun <T> json2list(response: String?, clazz: Class<T>?): List<T> {
        val list: MutableList<T> = mutableListOf()
        // The top level must be an array, or asJsonArray throws. Elements are converted one by one
        // with clazz because a Class<T> cannot carry the List<T> element type to Gson.
        val array = JsonParser().parse(response).asJsonArray
        val gson = Gson()
        for (elem in array) {
            list.add(gson.fromJson(elem, clazz))
        }
        return list
    }

    /**
     * List to Json字符串
     */
    fun <T> list2Json(list: List<T>?): String = Gson().toJson(list)

    /**
     * 把Json格式的字符串转为JsonObject
     */
    fun string2JsonObject(jsonStr: String?): JsonObject? =
        if (TextUtils.isEmpty(jsonStr)) null else JsonParser().parse(jsonStr).asJsonObject

    /**
     * 把Json格式的字符串转为JsonArray
     */
    fun string2JsonArray(jsonStr: String?): JsonArray? =
        if (TextUtils.isEmpty(jsonStr)) null else JsonParser().parse(jsonStr).asJsonArray

    fun getJsonCodeFromString(response: String?, key: String?): String =
        try {
            val jsonObject = JSONObject(response)
            // optString yields an empty string for a missing key, so a missing key and unparseable
            // input both come back as "".
            jsonObject.optString(key)
        } catch (e: JSONException) {
            e.printStackTrace()
            ""
        }
}
