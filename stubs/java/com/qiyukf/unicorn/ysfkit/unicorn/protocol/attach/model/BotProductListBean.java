package com.qiyukf.unicorn.ysfkit.unicorn.protocol.attach.model;

import com.netease.nimlib.ysf.attach.AttachObject;
import com.netease.nimlib.ysf.attach.constant.AttachTag;

/**
 * Stand-in for the customer-service kit's product or order row: p_item_type "1" is a shop header,
 * "0" a product; type "url" opens target, "block" asks to confirm and send it.
 */
public class BotProductListBean implements AttachObject {

    @AttachTag("p_item_type")
    private String p_item_type;

    @AttachTag("p_title")
    private String p_title;

    @AttachTag("p_sub_title")
    private String p_sub_title;

    @AttachTag("p_img")
    private String p_img;

    @AttachTag("p_attr_1")
    private String p_attr_1;

    @AttachTag("p_attr_2")
    private String p_attr_2;

    @AttachTag("p_attr_3")
    private String p_attr_3;

    @AttachTag("type")
    private String type;

    @AttachTag("target")
    private String target;

    @AttachTag("params")
    private String params;

    public String getP_item_type() {
        return p_item_type;
    }

    public String getP_title() {
        return p_title;
    }

    public String getP_sub_title() {
        return p_sub_title;
    }

    public String getP_img() {
        return p_img;
    }

    public String getP_attr_1() {
        return p_attr_1;
    }

    public String getP_attr_2() {
        return p_attr_2;
    }

    public String getP_attr_3() {
        return p_attr_3;
    }

    public String getType() {
        return type;
    }

    public String getTarget() {
        return target;
    }

    public String getParams() {
        return params;
    }
}
