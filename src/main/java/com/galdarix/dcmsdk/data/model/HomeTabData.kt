/*
 * Holds home tab settings for kotlinx serialization: a URL, badge and bottom-navigation colours as
 * eight-digit hex strings, and start and end times.
 */
package com.galdarix.dcmsdk.data.model

import kotlinx.serialization.Serializable

/**
 * A missing key decodes to its default, but an explicit null still yields null, so readers must
 * handle null.
 */
@Serializable
data class HomeTabData(
    var url: String? = "",
    var bubbleNumColor: String? = "#FFFFFFFF",//角标字体颜色
    var bubbleBackgroundColor: String? = "#FFF74C31",//角标背景颜色
    var iconSelectedColor: String? = "#FF286CFB",//底部导航选中icon颜色
    var iconUnSelectedColor: String? = "#FFABADB2",//底部导航未选中icon颜色
    var textSelectedColor: String? = "#FF286CFB",//底部导航选中文字颜色
    var textUnSelectedColor: String? = "#FF757B82",//底部导航未选中文字颜色
    var startTime: Long? = 0L,//资源开始显示时间
    var endTime: Long? = 0L//资源结束显示时间
)
