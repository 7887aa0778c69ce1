package com.netease.nimlib.sdk.msg.model;

import java.io.Serializable;

/** Stand-in for the NetEase IM SDK's anti-spam check option: on or off, and the text to check. */
public class NIMAntiSpamOption implements Serializable {
    public boolean enable = true;
    public String content;
}
