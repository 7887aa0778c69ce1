/*
 * Sends ToAppPageHelper's user-info request to UserInfoActivity; a null context throws, since it
 * is asserted non-null.
 */
package com.galdarix.haibian.util

import android.content.Context
import com.galdarix.haibian.ui.addressbook.UserInfoActivity
import com.netease.nim.uikit.business.session.helper.ToAppPageHelper

object ModuleJumpHelper : ToAppPageHelper() {

    override fun toUserInfo(context: Context?, accId: String?) {
        UserInfoActivity.start(context!!, accId)
    }

}
