/*
 * Decides whether to show an update dialog for server-supplied update info, and shows or refreshes
 * that dialog on the activity. checkUpdateInfo filters by version and strategy, then limits
 * prompts per calendar day. It does this with an MMKV store holding the last prompt time and a
 * '#'-joined list of versions already shown that day. checkUpdateInfoOnMine skips that limit and
 * shows a toast when there is nothing to offer. Both go through update, which reuses the
 * activity's single updateDialog field.
 */
package com.galdarix.haibian.util

import com.galdarix.dcmsdk.data.model.UpdateInfoBean
import com.galdarix.haibian.R
import com.galdarix.haibian.ui.BaseActivity
import com.galdarix.haibian.widget.UpdateDialog
import com.netease.nim.uikit.common.util.sys.TimeUtil
import com.tencent.mmkv.MMKV

object UpdateUtils {
    fun checkUpdateInfo(activity: BaseActivity<*>, updateInfo: UpdateInfoBean) {
        // Nothing to offer when the version is missing or equals the hard-coded version string.
        if (updateInfo.version.isNullOrEmpty() || "1.0.7.1" == updateInfo.version) {
            return
        }
        // A strategy of 1 skips both the URL check and the daily limit.
        if (updateInfo.strategy != null && updateInfo.strategy!! == 1) {
            update(activity, updateInfo)
            return
        }
        if (updateInfo.url.isNullOrEmpty()) {
            return
        }
        // 同一天内同一版本只提示一次
        if (TimeUtil.isSameDay(MMKV.mmkvWithID("phoneFileName").decodeLong("update_last_time"), System.currentTimeMillis())) {
            // On the same day as the last recorded prompt, only versions not yet in the list are
            // shown. For example, after "1.0.8" was shown today, 1.0.9 still prompts and the list
            // becomes "1.0.8#1.0.9".
            var verions = MMKV.mmkvWithID("phoneFileName").decodeString("update_last_version") ?: ""
            if (!verions.contains(updateInfo.version!!, true)) {
                update(activity, updateInfo)
                verions += "#"
                verions += updateInfo.version
                MMKV.mmkvWithID("phoneFileName").putString("update_last_version", verions)
            }
        } else {
            // On a new day, prompt, then reset both the timestamp and the version list to this
            // version alone.
            update(activity, updateInfo)
            MMKV.mmkvWithID("phoneFileName").putLong("update_last_time", System.currentTimeMillis())
            MMKV.mmkvWithID("phoneFileName").putString("update_last_version", updateInfo.version)
        }
    }

    /**
     * Manual check with no daily limit; the user gets a toast instead of silence when there is no
     * URL or the version matches.
     */
    fun checkUpdateInfoOnMine(activity: BaseActivity<*>, updateInfo: UpdateInfoBean) {
        if (updateInfo.url.isNullOrEmpty() || "1.0.7.1" == updateInfo.version) {
            activity.toastMessage(R.string.update_allready_new)
            return
        }
        update(activity, updateInfo)
    }

    /**
     * Keeps at most one dialog per activity through activity.updateDialog. An existing dialog is
     * shown again if hidden and has its content replaced rather than being rebuilt.
     */
    private fun update(activity: BaseActivity<*>, updateInfo: UpdateInfoBean) {
        if (activity.updateDialog == null) {
            activity.updateDialog = UpdateDialog(updateInfo)
            activity.updateDialog?.show(activity.supportFragmentManager, "update-${activity.localClassName}")
        } else {
            if (activity.updateDialog?.isVisible == false) {
                activity.updateDialog?.show(activity.supportFragmentManager, activity.localClassName)
            }
            activity.updateDialog?.updateContent(updateInfo)
        }
    }
}
