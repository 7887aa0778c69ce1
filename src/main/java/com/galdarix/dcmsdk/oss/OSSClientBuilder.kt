/*
 * Builds one shared OSSClient with timeouts, concurrency and retry limits, and with credentials
 * from OSSAuthProvider pointed at the STS token path. The companion picks the bucket from the
 * build flavor when it is first loaded and derives the bucket's public address from it.
 * getInstance creates the builder on first use and returns the same one afterwards.
 */
package com.galdarix.dcmsdk.oss

import android.content.Context

import com.alibaba.sdk.android.oss.ClientConfiguration
import com.alibaba.sdk.android.oss.OSSClient
import com.galdarix.dcmsdk.BuildConfig

class OSSClientBuilder {
    /**
     * OSS客户端
     * @return OSSClient
     */
    val ossClient: OSSClient

    constructor(application: Context) {
        val conf = ClientConfiguration()
        // Both timeouts are in milliseconds: 20 * 1000 gives 20 seconds.
        conf.connectionTimeout = CONNECTION_TIME_OUT
        conf.socketTimeout = SOCKET_TIME_OUT
        conf.maxConcurrentRequest = MAX_REQUEST_NUM
        conf.maxErrorRetry = MAX_RETRY
        // The STS token comes from the app's server (setting "dcm.server"), the objects from the
        // endpoint in the setting "dcm.oss.endpoint" (END_POINT when unset).
        val server = System.getProperty("dcm.server", "https://sts-server.example/").trimEnd('/')
        ossClient = OSSClient(
            application,
            System.getProperty("dcm.oss.endpoint", END_POINT),
            OSSAuthProvider("$server/$API_STS_TOKEN"),
            conf)
    }

    companion object {
        /**
         * Holds the builder after the first getInstance call.
         */
        private var instance: OSSClientBuilder? = null
        var BUCKET: String
        /** The bucket's public address, before each object's key: the setting "dcm.oss" when set. */
        var FILE_DIR: String
            get() = System.getProperty("dcm.oss", field)
        /**
         * The host without a scheme. It is used only to form FILE_DIR, where the bucket name is
         * prefixed as a subdomain.
         */
        private const val END_POINT_ = "oss-cn-beijing.aliyuncs.com"
        private const val BUCKET_DEV = "dcm-dev"
        private const val BUCKET_DCM = "dcm-prod"
        const val END_POINT = "https://oss-cn-beijing.aliyuncs.com"
        const val API_STS_TOKEN = "api/oss/stsToken"

        /**
         * 最大连接超时
         */
        const val CONNECTION_TIME_OUT = 20 * 1000

        /**
         * Socket超时
         */
        const val SOCKET_TIME_OUT = 20 * 1000

        /**
         * 最大并发数
         */
        const val MAX_REQUEST_NUM = 10
        const val MAX_RETRY = 3

        init {
            // Only the flavors "dcm" and "dcmPre" use the production bucket. Every other flavor,
            // for example "dev", gets "dcm-dev".
            BUCKET = if (BuildConfig.FLAVOR != "dcm" && BuildConfig.FLAVOR != "dcmPre") {
                BUCKET_DEV
            } else {
                BUCKET_DCM
            }
            FILE_DIR = "https://$BUCKET.$END_POINT_/"
        }

        fun getInstance(application: Context): OSSClientBuilder {
            // Only the first call's Context builds the client. Later calls return the stored
            // builder and ignore their argument.
            return instance ?: OSSClientBuilder(application).also { instance = it }
        }
    }
}
