package com.netease.nimlib.d.g;

/** Stand-in for the NetEase IM SDK's (obfuscated-name) ways a request goes out on the link. */
public enum b {
    a, d
}
