/*
 * Supplies temporary OSS credentials by fetching them from an auth server over HTTP GET each time
 * getFederationToken is called. The response JSON must have code 1000 and a data object holding
 * the key id, secret, security token and expiration. Any other code turns the server's code and
 * message into a ClientException.
 */
package com.galdarix.dcmsdk.oss

import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken
import com.alibaba.sdk.android.oss.common.utils.IOUtils
import com.tencent.mmkv.MMKV

import java.net.HttpURLConnection
import java.net.URL

import org.json.JSONObject

class OSSAuthProvider(private var mAuthServerUrl: String) : OSSFederationCredentialProvider() {
    /**
     * 从认证服务器获取STS临时凭证。
     */
    override fun getFederationToken(): OSSFederationToken {
        try {
            val url = URL(mAuthServerUrl)
            val conn = url
                .openConnection() as HttpURLConnection
            conn.requestMethod = "GET"
            // The user token comes from the default MMKV store under "user_token". It falls back
            // to an empty string, so the header is sent even when no token is stored.
            conn.addRequestProperty("token", MMKV.defaultMMKV().getString("user_token",""))
            conn.addRequestProperty("refer", "android")
            conn.connectTimeout = 10000
            val input = conn.inputStream
            val jsonText = IOUtils.readStreamAsString(input, "utf-8")
            val jsonObjs = JSONObject(jsonText)
            var ak = ""
            // A code of 1000 is the only success case. Any other code goes to the error branch.
            if (jsonObjs.getInt("code") == 1000) {
                val data = jsonObjs.getJSONObject("data")
                ak = data.getString("accessKeyId")
                val sk = data.getString("accessKeySecret")
                val token = data.getString("securityToken")
                val expiration = data.getString("expiration")
                return OSSFederationToken(ak, sk, token, expiration)
            } else {
                // JSONObject.getString turns a numeric code into its text, for example 1001
                // becomes "1001".
                val code = jsonObjs.getString("code")
                val msg = jsonObjs.getString("message")
                throw ClientException("ErrorCode: $code| ErrorMessage: $msg")
            }
        } catch (e: java.lang.Exception) {
            throw ClientException(e)
        }
    }

}
