package com.netease.yunxin.nertc.nertcvideocall.bean;

import java.io.Serializable;

/** Stand-in for NetEase call kit's incoming-call invitation. */
public class InvitedInfo implements Serializable {
    public String invitor;
    public String requestId;
    public String channelId;
    public int channelType;
    public String attachment;
}
