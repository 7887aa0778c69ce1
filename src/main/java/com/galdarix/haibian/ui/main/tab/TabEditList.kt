/*
 * Holds the editable copy of the bottom-bar tabs as one top-level list. refillTabDataBeans
 * rebuilds it from TabDataHelper's config each time the editor opens, and the screens that share
 * it then change it in place. The list always has the same shape: bar entries, one marker, then
 * the entries under "more". Helpers such as canRemove treat everything before that marker as the
 * bar.
 */
package com.galdarix.haibian.ui.main.tab

import android.widget.ImageView
import com.galdarix.dcmsdk.data.model.NavBean
import com.galdarix.dcmsdk.util.GlideUtils

/**
 * The tabs being edited, one list shared by the edit, all-apps and search screens: the bottom-bar
 * entries, the "more" marker ([TabDataHelper.navMore]), then the apps kept under "more".
 */
@JvmField
val tabDataBeans: MutableList<NavBean> = mutableListOf()

/** [tabDataBeans] as it stands: after a save, the list as edited. */
fun getTabDataBeans(): MutableList<NavBean> = tabDataBeans

/**
 * Refills [tabDataBeans] from the shown config with copies, so edits that are never saved leave
 * the shown tabs alone, and returns it; the editor calls it when it opens.
 */
fun refillTabDataBeans(): MutableList<NavBean> {
    val config = TabDataHelper.tabConfig
    tabDataBeans.clear()
    // The config's own more entry is dropped and the shared navMore is appended instead, so the
    // list ends up with exactly one marker whatever the config held.
    config.nav.filter { it.vcType != TAB_ITEM_TYPE_MORE }.mapTo(tabDataBeans) { it.copy() }
    tabDataBeans.add(TabDataHelper.navMore)
    config.more.mapTo(tabDataBeans) { it.copy() }
    return tabDataBeans
}

/**
 * Whether the app of this vcType may be taken off: not when it is the last bottom-bar entry.
 */
fun Int.canRemove(): Boolean {
    // E.g. with bar [home, msg] the size is 2, so either may go. With bar [home] alone,
    // home.canRemove() is false, but an app under "more" still gets true because it is not on the
    // bar.
    val bar = tabDataBeans.takeWhile { it.vcType != TAB_ITEM_TYPE_MORE }
    return bar.size > 1 || bar.none { it.vcType == this }
}

/**
 * A web address is fetched; the built-in tabs name their icon by resource number instead, so those
 * show the bundled icon of their type.
 */
fun ImageView.loadTabIcon(icon: String, vcType: Int) {
    if (icon.startsWith("http", true)) {
        GlideUtils.loadImage(context, icon, this)
    } else {
        setImageResource(TabDataHelper.getLocalTabIcons(vcType))
    }
}
