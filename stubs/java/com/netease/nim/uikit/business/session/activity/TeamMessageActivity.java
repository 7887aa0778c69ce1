package com.netease.nim.uikit.business.session.activity;

/** Stand-in for the NetEase IM kit's team chat screen (the same screen for a team session). */
public class TeamMessageActivity extends P2PMessageActivity {
}
