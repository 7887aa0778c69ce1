/*
 * Turns an attachment JSON string into a CustomAttachment subclass chosen by its integer "type".
 * Types handled by BaseAttachment subclasses are parsed from the whole flat object, because they
 * store type and fields side by side. The remaining types nest their fields under "data", which is
 * pulled out and passed to fromJson, matching how packData wraps them. Any exception is printed,
 * and parse returns whatever attachment was built so far, or null.
 */
package com.galdarix.haibian.nimusage.session;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;

public class CustomAttachParser implements MsgAttachmentParser {

    private static final String KEY_TYPE = "type";
    private static final String KEY_DATA = "data";

    @Override
    public MsgAttachment parse(String json) {
        CustomAttachment attachment = null;
        try {
            JSONObject object = JSON.parseObject(json);
            // getInteger returns an Integer, so a missing "type" unboxes null and throws. The
            // catch then returns null because no attachment exists yet.
            int type = object.getInteger(KEY_TYPE);
            // Checks run in order and each returns at once; for example {"type":102,"msg":"hi"}
            // becomes an AnnounceAttachment whose contentMsg is "hi".
            if (type == CustomAttachmentType.Daily || type == CustomAttachmentType.Notification) {
                attachment = new DailyAttachment(type);
                attachment.fromJson(object);
                return attachment;
            }

            if (type == CustomAttachmentType.Announcement) {
                attachment = new AnnounceAttachment();
                attachment.fromJson(object);
                return attachment;
            }

            // 图片或视频
            if (type == CustomAttachmentType.DcmPicture || type == CustomAttachmentType.DcmVideo) {
                attachment = new DCMPicAttachment(type);
                attachment.fromJson(object);
                return attachment;
            }

            // 文件
            if (type == CustomAttachmentType.DcmFile) {
                attachment = new DCMFileAttachment();
                attachment.fromJson(object);
                return attachment;
            }
            // Record notices reuse the chain-group layout.
            if (type == CustomAttachmentType.ChainGroup || type == CustomAttachmentType.Record) {
                attachment = new ChainGroupAttachment(type);
                attachment.fromJson(object);
                return attachment;
            }

            if (type == CustomAttachmentType.Schedule) {
                attachment = new ScheduleAttachment();
                attachment.fromJson(object);
                return attachment;
            }

            if (type == CustomAttachmentType.Meeting) {
                attachment = new MeetingAttachment();
                attachment.fromJson(object);
                return attachment;
            }

            if (type == CustomAttachmentType.WorkNotice || type == CustomAttachmentType.Official) {
                attachment = new WorkNoticeAttachment(type);
                attachment.fromJson(object);
                return attachment;
            }

            if (type == CustomAttachmentType.ShareUrl) {
                attachment = new ShareUrlAttachment();
                attachment.fromJson(object);
                return attachment;
            }

            if (type == CustomAttachmentType.Live) {
                attachment = new LiveAttachment();
                attachment.fromJson(object);
                return attachment;
            }

            if (type == CustomAttachmentType.DcmUrl) {
                attachment = new DcmUrlAttachment();
                attachment.fromJson(object);
                return attachment;
            }

            if (type == CustomAttachmentType.DcmHistoryRange) {
                attachment = new HistoryRangeChangeAttachment();
                attachment.fromJson(object);
                return attachment;
            }

            // Only types not matched above reach here, and their fields sit under "data". For
            // example, {"type":1002,"data":{...}} builds a StickerAttachment and fills it from the
            // inner object.
            JSONObject data = object.getJSONObject(KEY_DATA);
            switch (type) {
                case CustomAttachmentType.Sticker:
                    attachment = new StickerAttachment();
                    break;
                case CustomAttachmentType.SnapChat:
                    // SnapChat is built directly from data and skips the fromJson call below.
                    return new SnapChatAttachment(data);
                case CustomAttachmentType.Guess:
                    attachment = new GuessAttachment();
                    break;
                case CustomAttachmentType.RTS:
                    attachment = new RTSAttachment();
                    break;
                case CustomAttachmentType.RedPacket:
                    attachment = new RedPacketAttachment();
                    break;
                case CustomAttachmentType.OpenedRedPacket:
                    attachment = new RedPacketOpenedAttachment();
                    break;
                case CustomAttachmentType.MultiRetweet:
                    attachment = new MultiRetweetAttachment();
                    break;
                default:
                    // Unknown types, including the sub-group invite and system notice codes, keep
                    // the raw data text under type 0.
                    attachment = new DefaultCustomAttachment();
                    break;
            }

            // fromJson ignores a null data, so a missing "data" key leaves the new attachment with
            // default fields.
            attachment.fromJson(data);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return attachment;
    }

    /**
     * Wraps a payload as {"type":t,"data":{...}} and omits "data" when it is null.
     * CustomAttachment.toJson uses this for types outside BaseAttachment, and it is the inverse of
     * the switch path in parse.
     */
    public static String packData(int type, JSONObject data) {
        JSONObject object = new JSONObject();
        object.put(KEY_TYPE, type);
        if (data != null) {
            object.put(KEY_DATA, data);
        }

        return object.toJSONString();
    }
}
