/*
 * Holds local mention data: index arrays for mention segments and the mentioned accounts, plus the
 * key string they are stored under.
 */
package com.netease.nim.uikit.business.session.helper;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息自定义字段本地数据保存
 */
public class MessageAitLocalBean {

    public final static String AIT_KEY = "aitKey";
    public List<int[]> aitSegments = new ArrayList<>();
    public List<String> aitAccounts = new ArrayList<>();
}
