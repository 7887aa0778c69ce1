/*
 * Implements YsfService. sendMessage passes the message to h.a together with b() and a new
 * callback. sendCustomNotification encodes the notification as a tagged packet and queues it as a
 * task whose response feeds b(). The two update methods refresh message state and optionally the
 * database, and updateIMMessageStatus also rewrites the matching recent contact.
 * saveMessageToLocal stores a message and reports 200 through b(). Every method typed
 * InvocationFuture returns null.
 */
package com.netease.nimlib.ysf.e;

import android.text.TextUtils;

import com.netease.nimlib.d.e.a_2;
import com.netease.nimlib.log.b_2;
import com.netease.nimlib.m.j;
import com.netease.nimlib.m.k;
import com.netease.nimlib.push.packet.b.c;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.msg.attachment.AudioAttachment;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.attachment.LocationAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.ysf.YsfService;
import com.netease.nimlib.session.IMMessageImpl;
import com.netease.nimlib.session.h;
import com.netease.nimlib.session.i;
import com.netease.nimlib.session.q;
import com.netease.nimlib.ysf.c.b;

import java.util.ArrayList;
import java.util.List;

/**
 * YsfService实现类
 */
public class a extends j implements YsfService {

    /**
     * 发送即时消息
     *
     * @param message 待发送的消息
     * @param resend  是否重发该消息
     * @return 无
     */
    @Override
    public InvocationFuture<Void> sendMessage(IMMessage message, boolean resend) {
        // The cast requires an IMMessageImpl, so any other IMMessage implementation throws
        // ClassCastException.
        h.a((IMMessageImpl) message, resend, b(), new b());
        return null;
    }

    @Override
    public InvocationFuture<Void> sendCustomNotification(CustomNotification notification) {
        // A non-empty session id and a session type are both required before anything is logged or
        // built.
        if (TextUtils.isEmpty(notification.getSessionId()) || notification.getSessionType() == null) {
            throw new IllegalArgumentException("illegal receiver");
        }
        b_2.M("send custom notification" + notification.getContent());
        k config = b();
        c data = new c();
        data.a(2, notification.getSessionId());
        // Tag 1 holds the receiver kind: P2P is 100, Team 101, Ysf 102 and SUPER_TEAM 103. Any
        // other type keeps 0, which leaves tag 1 out of the packet, but 0 still goes to the
        // request.
        int toType = 0;
        if (notification.getSessionType() == SessionTypeEnum.P2P) {
            toType = 100;
        } else if (notification.getSessionType() == SessionTypeEnum.Team) {
            toType = 101;
        } else if (notification.getSessionType() == SessionTypeEnum.SUPER_TEAM) {
            toType = 103;
        } else if (notification.getSessionType() == SessionTypeEnum.Ysf) {
            toType = 102;
        }
        if (toType != 0) {
            data.a(1, toType);
        }
        data.a(5, notification.getContent());

        // Tag 7 is written as 1 only when delivery is not limited to online users.
        if (!notification.isSendToOnlineUserOnly()) {
            data.a(7, 1);
        }
        if (!TextUtils.isEmpty(notification.getApnsText())) {
            data.a(8, notification.getApnsText());
        }
        // Tag 9 is omitted when the payload string produced by session.k.a is empty or null.
        String pushPayload = com.netease.nimlib.session.k.a(notification.getPushPayload());
        if (!TextUtils.isEmpty(pushPayload)) {
            data.a(9, pushPayload);
        }
        // Each config tag is written only in one direction: push off gives 107=0, push nick on
        // gives 110=1, and unread counting off gives 109=0.
        if (notification.getConfig() != null) {
            if (!notification.getConfig().enablePush) {
                data.a(107, 0);
            }
            if (notification.getConfig().enablePushNick) {
                data.a(110, 1);
            }
            if (!notification.getConfig().enableUnreadCount) {
                data.a(109, 0);
            }
        }

        if (notification.getNIMAntiSpamOption() != null) {
            data.a(12, notification.getNIMAntiSpamOption().enable ? 1 : 0);
            data.a(13, notification.getNIMAntiSpamOption().content);
        }

        com.netease.nimlib.ysf.c.a request = new com.netease.nimlib.ysf.c.a(toType);
        request.a(data);
        // On response, the response's r() value is passed to the captured b() object, and then b()
        // is called on the result.
        com.netease.nimlib.d.g.c task = new com.netease.nimlib.d.g.c(request, com.netease.nimlib.d.g.b.a) {
            @Override
            public void a(a_2 fVar) {
                config.a(fVar.r()).b();
            }
        };
        com.netease.nimlib.d.h.a().a(task);
        return null;
    }


    /**
     * 当IMMessage的状态发生变化时，调用此函数同步到数据库
     *
     * @param imMessage 待更新的消息
     * @param msgDb     是否需要写入db
     * @return 无
     */
    @Override
    public void updateIMMessageStatus(IMMessage imMessage, boolean msgDb) {

        // session.j.c runs on every call, while the database write happens only when msgDb is
        // true.
        IMMessageImpl message = (IMMessageImpl) imMessage;
        com.netease.nimlib.session.j.c(message);

        if (msgDb) {

            //更新本地数据库IMMessage消息状态
            com.netease.nimlib.m.b.a(message);
        }

        //有附件且为最近联系人的最后一条消息时，同步更新最近联系人的附件和摘要
        if (imMessage.getAttachment() != null) {

            // The recent contact is changed only when it exists and its latest message id equals
            // this message's uuid, so updates to older messages leave the summary as it is.
            q recentContact = com.netease.nimlib.session.j.a(imMessage.getSessionId(), imMessage.getSessionType());
            if (recentContact != null && recentContact.getRecentMessageId().equals(imMessage.getUuid())) {
                // The attachment JSON is stored first. The summary then depends on the attachment
                // class: fixed labels for audio, image, file and location, or the ysf attachment's
                // content, with a fallback label when that content is empty.
                recentContact.e(imMessage.getAttachment().toJson(true));
                if (imMessage.getAttachment() instanceof AudioAttachment) {
                    recentContact.d("[语音]");
                } else if (imMessage.getAttachment() instanceof ImageAttachment) {
                    recentContact.d("[图片]");
                } else if (imMessage.getAttachment() instanceof FileAttachment) {
                    recentContact.d("[文件]");
                } else if (imMessage.getAttachment() instanceof LocationAttachment) {
                    recentContact.d("[位置]");
                } else if (imMessage.getAttachment() instanceof com.netease.nimlib.ysf.a.a.a) {
                    com.netease.nimlib.ysf.a.a.a attachment = (com.netease.nimlib.ysf.a.a.a) imMessage
                            .getAttachment();
                    if (TextUtils.isEmpty(attachment.getContent())) {
                        recentContact.d("自定义消息");
                    } else {
                        recentContact.d(attachment.getContent());
                    }
                } else {
                    // For any other attachment, the summary becomes the contact's own attachment
                    // JSON only for custom or appCustom types; other types keep the previous
                    // summary.
                    if (recentContact.getMsgType() == MsgTypeEnum.custom || recentContact.getMsgType()
                            == MsgTypeEnum.appCustom) {
                        recentContact.d(recentContact.getAttachment().toJson(true));
                    }
                }
                q contact = recentContact;
                com.netease.nimlib.session.j.a((RecentContact) contact);
                com.netease.nimlib.m.b.a(contact);
            }
        }
    }

    /**
     * 当IMMessage的除了status和attachment还有其它变化，调用此函数同步到数据库
     *
     * @param imMessage 待更新的消息
     * @param msgDb     是否需要写入db
     * @return 无
     */
    @Override
    public void updateMessage(IMMessage imMessage, boolean msgDb) {
        // Unlike updateIMMessageStatus, this goes through session.j.b and never touches the recent
        // contact.
        IMMessageImpl message = (IMMessageImpl) imMessage;
        com.netease.nimlib.session.j.b(message);
        if (msgDb) {
            //更新本地数据库IMMessage消息状态
            com.netease.nimlib.m.b.a(message);
        }
    }

    /**
     * 注册自定义的附件解析器
     *
     * @param attachType 附件类型
     * @param attachment 自定义解析器，接口{@link com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser}
     * @return 无
     */
    @Override
    public void registerAttachmentParser(int attachType, MsgAttachmentParser attachment) {
        i.a().a(attachType, attachment);
    }

    /**
     * 保存消息
     *
     * @param msg           待保存的消息
     * @param needUpdateRecent 是否需要更新最近联系人
     * @return 无
     */

    @Override
    public InvocationFuture<Void> saveMessageToLocal(IMMessage msg, boolean needUpdateRecent) {
        IMMessageImpl message = (IMMessageImpl) msg;

        // The order is: session.j.a first, then the database write of the converted message, then
        // 200 through b(), and finally the optional recent-contact update with a one-element list.
        com.netease.nimlib.session.j.a(message);

        com.netease.nimlib.m.b.a(com.netease.nimlib.session.k.a(message));

        b().a(200).b();

        if (needUpdateRecent) {
            List<IMMessageImpl> messageList = new ArrayList<IMMessageImpl>(1);
            messageList.add(message);
            com.netease.nimlib.m.b.b(messageList);
        }

        return null;
    }

}
