/*
 * Horizontal sliding product list template. It binds a version, label, empty-list hint, a list of
 * product beans and an action. It keeps the raw JSON it was parsed from, and getTemplate returns
 * that same JSON with "id" set again. The scroll flag is local state that is not bound to any JSON
 * key.
 */
package com.qiyukf.unicorn.ysfkit.unicorn.protocol.attach.bot.notification;

import com.netease.nimlib.util.JSONHelper;
import com.netease.nimlib.ysf.attach.constant.AttachTag;
import com.qiyukf.unicorn.ysfkit.unicorn.bot.request.BotRequestTemplateBase;
import com.qiyukf.unicorn.ysfkit.unicorn.protocol.attach.constant.TmpId;
import com.qiyukf.unicorn.ysfkit.unicorn.protocol.attach.model.BotProductActionBean;
import com.qiyukf.unicorn.ysfkit.unicorn.protocol.attach.model.BotProductListBean;

import java.util.List;

import org.json.JSONObject;

/**
 * Shares the id value "horizontal_sliding_label" with any other class carrying it, and the parser
 * keeps whichever is registered last.
 */
@TmpId("horizontal_sliding_label")
public class HorizontalSlidingListTmp extends BotRequestTemplateBase {

    @AttachTag("version")
    private String version;

    @AttachTag("label")
    private String label;//标题
    @AttachTag("empty_list_hint")
    private String emptyListHint;

    @AttachTag("list")
    private List<BotProductListBean> list;
    @AttachTag("action")
    private BotProductActionBean action;


    /**
     * Has no AttachTag, so JSON binding ignores it. Being transient, Java serialization also skips
     * it.
     */
    private transient JSONObject json; //缓存用，避免解析导致丢失其他字段
    /**
     * Not bound from JSON. It changes only through setSetScroll, and parsing never sets it, so it
     * stays false until set.
     */
    private boolean isSetScroll = false;

    /**
     * Stores the exact object passed to fromJson, so later changes to that object show up in
     * getTemplate.
     */
    @Override
    protected void afterParse(JSONObject jsonObject) {
        json = jsonObject;
    }

    /**
     * Returns the cached object itself rather than a copy, and it only rewrites "id". Values
     * changed through the setters are not written into this JSON by this method.
     */
    @Override
    public JSONObject getTemplate() {
        // When nothing has been parsed, a fresh JSONObject holding only "id" is returned.
        JSONObject jsonObject = json == null ? new JSONObject() : json;
        JSONHelper.put(jsonObject, "id", getTmpId());
        return jsonObject;
    }

    public boolean isSetScroll() {
        return isSetScroll;
    }

    public void setSetScroll(boolean setScroll) {
        isSetScroll = setScroll;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getEmptyListHint() {
        return emptyListHint;
    }

    public void setEmptyListHint(String emptyListHint) {
        this.emptyListHint = emptyListHint;
    }

    public List<BotProductListBean> getList() {
        return list;
    }

    public void setList(List<BotProductListBean> list) {
        this.list = list;
    }

    public BotProductActionBean getAction() {
        return action;
    }

    public void setAction(BotProductActionBean action) {
        this.action = action;
    }
}
