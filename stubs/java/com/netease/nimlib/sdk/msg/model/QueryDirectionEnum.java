package com.netease.nimlib.sdk.msg.model;

/** Stand-in for the NetEase IM SDK's history query direction from an anchor message. */
public enum QueryDirectionEnum {
    QUERY_OLD, QUERY_NEW
}
