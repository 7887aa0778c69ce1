package com.qiyukf.unicorn.ysfkit.unicorn.protocol.attach.bot.notification;

import android.text.TextUtils;

import com.netease.nimlib.util.JSONHelper;
import com.netease.nimlib.ysf.attach.AttachObject;
import com.netease.nimlib.ysf.attach.constant.AttachTag;
import com.qiyukf.unicorn.ysfkit.unicorn.bot.notification.BotNotifyTemplateBase;
import com.qiyukf.unicorn.ysfkit.unicorn.protocol.attach.constant.TmpId;

import java.util.List;

import org.json.JSONObject;

/**
 * 自定义富文本卡片，以下称为mix模板
 * <p>
 * 由多样化的小块组成，这些小块有着单独的样式和交互，整体组成了一个(富文本)消息，
 * 这些小块可以是图片、链接按钮、文字链、文本，由下面结构来表达
 * <p>
 * <p>
 * <p>
 * 从服务器来的模板格式：
 * <p>
 * {@code
 * <item>
 * <string name = "id">static_union</string>
 * <string name = "unions">[{
 * "type": "link",
 * "detail":{链接块，这个块详细见下面描述
 * "type":"url",
 * "label":"标准样式",标签
 * "url":"",
 * "target":"",
 * "params":"",
 * }
 * },
 * {
 * "type":"image"
 * "detail":{图片块，这个块详细见下面描述
 * "label":"自定义图片",
 * "url":"",
 * "target":"",
 * "params":"",
 * }
 * },
 * {
 * "type":"link",
 * "detail":{按钮块，这个块详细参考下面的描述
 * "type":"block",
 * "label":"标准样式",
 * "url":"",
 * "target":"",
 * "params":"",
 * }
 * },
 * {
 * "type":"link",
 * "detail":{文字链块，这个块详细见下面描述
 * "type":"tel",
 * "label":"",
 * "target":"",
 * }
 * },
 * {
 * "type":"richText",
 * "detail":"标准样式"
 * },
 * ],
 * }</string>
 * </item>
 * }
 * <p>
 * <p>
 * 上面列出了5种消息块的结构：
 * <p>
 * 链接块 ：链接类型（detail.type 为 url）
 * 图片块 ：图片（detail.url 为图片地址）
 * 按钮块 ：按钮（detail.type 为 block）
 * 文字链块：拨打电话的文字链（detail.type 为 tel）
 * 文本   ：富文本
 */
@TmpId("static_union")
public class MixTemplate extends BotNotifyTemplateBase {

    //私有变量
    @AttachTag("unions")
    private List<MixItem> mixItemList;

    //转人工的类型
    @AttachTag("transferRgType")
    private int transferRgType;

    //公开接口
    public List<MixItem> getMixItemList() {
        // This is null when the card has no unions list.
        return mixItemList;
    }


    public int getTransferRgType() {
        // This stays 0 when the card carries no transferRgType.
        return transferRgType;
    }

    //内部类
    public static class MixItem implements AttachObject {

        @AttachTag("type")
        private String type;

        /**
         * The detail is kept as raw JSON because its keys depend on the block type; every getter
         * below reads from it on demand.
         */
        @AttachTag("detail")
        private transient JSONObject detail;

        //公开接口：以下接口可以判断是哪一种数据类型，并返回可以直接调用的值
        public boolean isImage() {
            // Image blocks are matched on the outer type alone; their picture address is the
            // detail url, returned by getImage.
            return TextUtils.equals(type, "image");
        }

        /**
         * Link, button and tel blocks all share the outer type "link" and differ only in
         * detail.type ("url", "block" or "tel"), so each check needs both values.
         */
        public boolean isLink() {
            return TextUtils.equals(type, "link") && TextUtils.equals(JSONHelper.getString(detail, "type"), "url");
        }

        public boolean isButton() {
            return TextUtils.equals(type, "link") && TextUtils.equals(JSONHelper.getString(detail, "type"), "block");
        }

        public boolean isTel() {
            return TextUtils.equals(type, "link") && TextUtils.equals(JSONHelper.getString(detail, "type"), "tel");
        }

        public boolean isRichText() {
            // For rich text the detail holds plain text rather than an object, so the detail
            // getters are not meant for it.
            return TextUtils.equals(type, "richText");
        }

        public String getLabel() {
            return JSONHelper.getString(detail, "label");
        }

        public String getImage() {
            return JSONHelper.getString(detail, "url");
        }

        public String getTarget() {
            return JSONHelper.getString(detail, "target");
        }

        public String getParams() {
            return JSONHelper.getString(detail, "params");
        }

    }

}
