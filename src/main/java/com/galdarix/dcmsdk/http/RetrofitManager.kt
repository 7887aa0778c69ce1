/*
 * Builds one OkHttp client and one Retrofit instance on first use and creates service proxies from
 * them. An interceptor runs for every request: it rewrites the URL to the current server setting
 * and sets the headers. getRequestBody turns any object into a JSON body for those services.
 */
package com.galdarix.dcmsdk.http

import com.google.gson.Gson
import com.tencent.mmkv.MMKV
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

/**
 * The one Retrofit instance of the app. Every request carries the stored login token and the
 * refer and user agent that the app hands over in [mInfoProvider].
 *
 * The server comes from the setting "dcm.server" (a system property); endpoints that name a host
 * of their own (tracking) are sent to that server too.
 */
object RetrofitManager {

    interface InfoProvider {
        fun getRefer(): String
        fun getUserAgent(): String
    }

    var mInfoProvider: InfoProvider? = null

    /**
     * Read from the system property on every access, with localhost used when the property is
     * unset.
     */
    private val baseUrl: String
        get() = System.getProperty("dcm.server", "http://localhost/")

    private val jsonType = "application/json; charset=utf-8".toMediaType()

    /**
     * Built on the first getRetrofitService call. toHttpUrl throws if the setting is not a valid
     * URL.
     */
    private val retrofit: Retrofit by lazy {
        val server = baseUrl.toHttpUrl()
        val client = OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .addInterceptor { chain ->
                // read for each request, so a changed setting takes effect at once
                val server = baseUrl.toHttpUrl()
                val request = chain.request()
                // Only the scheme, host and port change. The path and query stay as the service
                // built them.
                val url = request.url.newBuilder().scheme(server.scheme).host(server.host).port(server.port).build()
                val builder = request.newBuilder().url(url)
                    .header("token", MMKV.defaultMMKV().decodeString("user_token") ?: "")
                mInfoProvider?.let {
                    builder.header("Referer", it.getRefer()).header("User-Agent", it.getUserAgent())
                }
                chain.proceed(builder.build())
            }
            .build()
        Retrofit.Builder().baseUrl(server).client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }

    fun <T> getRetrofitService(service: Class<T>): T = retrofit.create(service)

    /**
     * The bean as a JSON body, written by Gson.
     */
    fun getRequestBody(bean: Any): RequestBody = Gson().toJson(bean).toRequestBody(jsonType)
}
