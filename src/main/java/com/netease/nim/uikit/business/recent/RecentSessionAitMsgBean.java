package com.netease.nim.uikit.business.recent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 最近页面中的 @ 消息实体类
 */
public class RecentSessionAitMsgBean implements Serializable {

    // 未读消息列表
    public List<String> uuids = new ArrayList<>();
    // @你的未读消息列表
    public List<String> aitMeUsers = new ArrayList<>();
    // 未读消息第一个 uuid
    public String firstUnreadUUid;
}
