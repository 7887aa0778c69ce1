package com.qiyukf.unicorn.ysfkit.uikit;

import com.netease.nimlib.sdk.NIMClient;

/** Stand-in for the customer-service kit's copy of the IM kit entry: the visitor's IM account. */
public class NimUIKit {
    public static String getAccount() {
        return NIMClient.getCurrentAccount();
    }
}
