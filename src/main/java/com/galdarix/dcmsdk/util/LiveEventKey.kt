/*
 * Names the events exchanged between parts of the app as string constants, so that sender and
 * listener match on the same value. Every value is distinct within this object. Some values differ
 * from their constant names, such as KEY_USER_INFO_SUCCESS, which maps to main_load_info_success,
 * and KEY_TEAM_KICK_TEAM, which maps to team_kick_out, so searches should use the value.
 */
package com.galdarix.dcmsdk.util

object LiveEventKey {

    /**
     * 未读消息数量变化
     */
    const val KEY_UNREAD_MSG_NUM = "unread_num"

    /**
     * 群组解散时移除会话置顶
     */
    const val KEY_TEAM_DISMISS_STICK_TOP = "team_dismiss_contact_stick_top"

    /**
     * 同步最近会话会话置顶选项
     */
    const val KEY_RECENT_CONTACT_STICK_TOP = "recent_contact_stick_top"

    /**
     * 刷新设置页面和最近会话置顶标签
     */
    const val KEY_REFRESH_SETTING_STICK_TOP = "refresh_setting_stick_top"

    /**
     * These team events are keyed by what changed: info, members, selection and owner.
     */
    const val KEY_TEAM_INFO_CHANGE = "team_info_change"
    const val KEY_TEAM_MEMBER_CHANGE = "team_member_change"
    const val KEY_TEAM_SELECT_CHANGE = "team_select_change"
    const val KEY_TEAM_OWNER_CHANGE = "team_owner_change"
    /**
     * Message forwarding keys for success, send and revoke.
     */
    const val KEY_MSG_FORWARD_SUCCESS = "msg_forward_success"
    const val KEY_MSG_FORWARD_SEND = "msg_forward_send"
    const val KEY_MSG_FORWARD_REVOKE = "msg_forward_revoke"

    /**
     * 账号被踢出
     */
    const val KEY_USER_KICK_OUT = "user_kick_out"

    /**
     * 主动登出、切换了账号
     */
    const val KEY_USER_QUIT = "user_quit"

    /**
     * 底部图标切换通知
     */
    const val KEY_TAB_CHANGE = "tab_change"

    /**
     * 用户信息加载成功
     */
    const val KEY_USER_INFO_SUCCESS = "main_load_info_success"

    /**
     * 自定义头像变更
     */
    const val KEY_CUSTOM_AVATAR_CHANGE = "custom_avatar_change"

    /**
     * app进入后台
     */
    const val KEY_APP_BACKGROUND = "app_background"

    /**
     * 分享结果
     */
    const val KEY_SHARE_RESULT = "share_result"

    /**
     * 网络状态变化
     */
    const val KEY_NET_STATE_CHANGE = "net_state_change"

    /**
     * 退出群组
     */
    const val KEY_TEAM_EXIT_TEAM = "team_exit_team"

    /**
     * 团队踢除
     */
    const val KEY_TEAM_KICK_TEAM = "team_kick_out"

    /**
     * 群类型更新
     */
    const val KEY_TEAM_TYPE_UPDATE = "team_type_update"

    /**
     * 聊天记录时间过滤
     */
    const val KEY_TEAM_HISTORY_RANGE_CHANGE = "team_history_range_change"

    /**
     * 跳转登录页面
     */
    const val KEY_GO_LOGIN = "to_login"

    /**
     * 关闭登录页面
     */
    const val KEY_FINISH_LOGIN_ACT = "finish_login_act"


    const val KEY_TO_BOTTOM = "to_bottom"

    const val KEY_SHOW_DRAWER = "show_drawer"

    /**
     * 二次点击tab
     */
    const val KEY_ON_TAB_RESELECTED = "on_tab_reselected"
}
