package com.netease.nim.uikit.api;

/** Stand-in for the NetEase IM kit's options. */
public class UIKitOptions {
    /** Where the kit keeps its files (pictures taken, downloads). */
    public String appCacheDir;
    public boolean buildNimUserCache = true;
    public boolean buildTeamCache = true;
}
