/*
 * Describes one product tab, with its id, name, the action that opens its list and the products
 * under it, mapped from JSON keys by AttachTag.
 */
package com.qiyukf.unicorn.ysfkit.unicorn.protocol.attach.model;

import com.netease.nimlib.ysf.attach.AttachObject;
import com.netease.nimlib.ysf.attach.constant.AttachTag;

import java.util.List;

/**
 * 商品tab标题
 */
public class TabListBean implements AttachObject {

    @AttachTag("action")
    private BotProductActionBean action;
    /**
     * The tag keys are snake_case, and the fields and accessors reuse those names as they stand.
     */
    @AttachTag("tab_id")
    private String tab_id;
    @AttachTag("tab_name")
    private String tab_name;
    /**
     * Stays null until the list is set, so callers must handle null.
     */
    @AttachTag("list")
    private List<BotProductListBean> list;
    /**
     * Unlike the other fields, it carries no AttachTag and is given a value only through
     * setTempId.
     */
    private String tempId;

    /**
     * 进入列表
     */
    public BotProductActionBean getAction() {
        return action;
    }

    public void setAction(BotProductActionBean action) {
        this.action = action;
    }

    public String getTab_id() {
        return tab_id;
    }

    public void setTab_id(String tab_id) {
        this.tab_id = tab_id;
    }

    public String getTab_name() {
        return tab_name;
    }

    public void setTab_name(String tab_name) {
        this.tab_name = tab_name;
    }

    public List<BotProductListBean> getList() {
        return list;
    }

    public void setList(List<BotProductListBean> list) {
        this.list = list;
    }

    public String getTempId() {
        return tempId;
    }

    public void setTempId(String tempId) {
        this.tempId = tempId;
    }
}
