/*
 * Holds an order-detail card from a bot notification, tagged order_detail. Base parsing fills the
 * tagged fields: label, user name, status, order number, url, address and a list of date strings.
 * The class exposes these as read-only getters and does no further processing.
 */
package com.qiyukf.unicorn.ysfkit.unicorn.protocol.attach.bot.notification;

import com.netease.nimlib.ysf.attach.constant.AttachTag;
import com.qiyukf.unicorn.ysfkit.unicorn.bot.notification.BotNotifyTemplateBase;
import com.qiyukf.unicorn.ysfkit.unicorn.protocol.attach.constant.TmpId;

import java.util.List;

/**
 * 订单详情卡片
 */
@TmpId("order_detail")
public class OrderDetailTemplate extends BotNotifyTemplateBase {//order_detail

    @AttachTag("label")
    private String label;

    @AttachTag("user_name")
    private String user_name;

    @AttachTag("status")
    private String status;

    @AttachTag("orderNo")
    private String orderNo;

    @AttachTag("url")
    private String url;

    @AttachTag("address")
    private String address;

    @AttachTag("date")
    private List<String> dateList;

    public String getUrl() {
        return url;
    }

    public String getLabel() {
        return label;
    }

    public String getStatus() {
        return status;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getAddress() {
        return address;
    }

    public String getOrderNo() {
        return orderNo;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller that changes it changes the
     * template's data.
     */
    public List<String> getDateList() {
        return dateList;
    }
}
