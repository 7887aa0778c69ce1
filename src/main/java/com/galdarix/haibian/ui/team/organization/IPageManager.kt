/*
 * Callbacks the fragment uses to switch pages or report a chosen group.
 */
package com.galdarix.haibian.ui.team.organization

import com.galdarix.dcmsdk.data.model.OrgGroupBean

interface IPageManager {

    fun toPage(isFirst: Boolean)

    fun onGroupSel(groupBean: OrgGroupBean?)
}
