package com.qiyukf.unicorn.ysfkit.unicorn.protocol.attach.model;

import com.netease.nimlib.ysf.attach.AttachObject;
import com.netease.nimlib.ysf.attach.constant.AttachTag;

/** Stand-in for the customer-service kit's list action ("more"): its label and what it asks the bot. */
public class BotProductActionBean implements AttachObject {

    @AttachTag("label")
    private String label;

    @AttachTag("target")
    private String target;

    @AttachTag("params")
    private String params;

    public String getLabel() {
        return label;
    }

    public String getTarget() {
        return target;
    }

    public String getParams() {
        return params;
    }
}
