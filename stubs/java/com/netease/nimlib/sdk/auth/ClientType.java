package com.netease.nimlib.sdk.auth;

/** Stand-in for the NetEase IM SDK's client kinds. */
public interface ClientType {
    int UNKNOWN = 0;
    int Android = 1;
    int iOS = 2;
    int Windows = 4;
    int WP = 8;
    int Web = 16;
    int REST = 32;
    int MAC = 64;
}
