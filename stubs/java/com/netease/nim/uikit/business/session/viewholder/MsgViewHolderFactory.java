package com.netease.nim.uikit.business.session.viewholder;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the NetEase IM kit's table of which row binder shows which kind of message. */
public class MsgViewHolderFactory {
    private static final Map<Class<? extends MsgAttachment>, Class<? extends MsgViewHolderBase>> byAttachment = new HashMap<>();
    private static Class<? extends MsgViewHolderBase> tipHolder = MsgViewHolderTip.class;

    public static void register(Class<? extends MsgAttachment> attach, Class<? extends MsgViewHolderBase> holder) {
        byAttachment.put(attach, holder);
    }

    public static void registerTipMsgViewHolder(Class<? extends MsgViewHolderBase> holder) {
        tipHolder = holder;
    }

    /** By the attachment's class (or a superclass of it); text and tips by message type. */
    public static Class<? extends MsgViewHolderBase> getViewHolderByType(IMMessage message) {
        if (message.getMsgType() == MsgTypeEnum.text) {
            return MsgViewHolderText.class;
        } else if (message.getMsgType() == MsgTypeEnum.tip) {
            return tipHolder;
        }
        if (message.getAttachment() != null) {
            for (Class<?> c = message.getAttachment().getClass(); c != null; c = c.getSuperclass()) {
                Class<? extends MsgViewHolderBase> h = byAttachment.get(c);
                if (h != null) {
                    return h;
                }
            }
        }
        return MsgViewHolderTip.class;
    }
}
