/*
 * Lets the home menu popup pass its two choices back to the hosting screen.
 */
package com.galdarix.haibian.ui.messagelist

/**
 * 首页右上角菜单的点击回调（扫一扫、发起群聊）
 */
interface IHomeMenuListener {
    fun onScan()

    fun onCreateGroup()
}
