/*
 * Starts ARouter navigation by path to the login, user info and main routes.
 */
package com.galdarix.dcmsdk.util

import android.content.Context

import com.alibaba.android.arouter.launcher.ARouter

object RouterConfig {

    const val ROUTER_LOGIN = "/dcm/user/login"
    const val ROUTER_USER_INFO = "/dcm/user/info"
    const val ROUTER_MAIN = "/dcm/main/home"


    fun openRouter(path: String?, context: Context?) {
        val postcard = ARouter.getInstance().build(path)
        // Without a context, navigation() is called with none and ARouter supplies its own.
        if (context == null) {
            postcard.navigation()
        } else {
            postcard.navigation(context)
        }
    }

    /**
     * The extras are named accid and userId, and they default to an empty accid and an id of 0.
     */
    fun startUserInfoAct(accId: String? = "", id: Int = 0) {
        ARouter.getInstance().build(ROUTER_USER_INFO)
            .withString("accid", accId)
            .withInt("userId", id)
            .navigation()
    }
}
