/*
 * Marks a custom attachment as the OpenedRedPacket type; all other behaviour comes from
 * DefaultCustomAttachment.
 */
package com.galdarix.haibian.nimusage.session;

/**
 * 拆红包消息: nothing here shows it, so its payload is kept as received and sent on unchanged.
 */
public class RedPacketOpenedAttachment extends DefaultCustomAttachment {

    public RedPacketOpenedAttachment() {
        type = CustomAttachmentType.OpenedRedPacket;
    }
}
