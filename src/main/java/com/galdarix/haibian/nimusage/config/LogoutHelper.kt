/*
 * Signs out of the IM SDK and of the app's IMUtils, then deletes a fixed set of login keys from
 * the default MMKV store.
 */
package com.galdarix.haibian.nimusage.config

import com.galdarix.haibian.util.IMUtils
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.auth.AuthService
import com.tencent.mmkv.MMKV

/**
 * 注销: ends the IM session and forgets the stored login, so the next start opens the login
 * screen. Callers clear the database and open login themselves.
 */
object LogoutHelper {

    /**
     * Only these keys are removed. Removing user_im_accid also switches UserPreferences to the
     * store it uses when no account is set, until that key is written again.
     */
    private val loginKeys = arrayOf(
        "user_token", "user_id", "id_enterprise", "user_im_accid", "user_im_token",
        "user_name", "user_head_image"
    )

    @JvmStatic
    fun logout() {
        NIMClient.getService(AuthService::class.java).logout()
        IMUtils.getInstance().logout()
        MMKV.defaultMMKV().apply {
            loginKeys.forEach { remove(it) }
        }
    }
}
