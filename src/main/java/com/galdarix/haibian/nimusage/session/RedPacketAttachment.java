/*
 * Marks a custom attachment as the RedPacket type; everything else comes from
 * DefaultCustomAttachment.
 */
package com.galdarix.haibian.nimusage.session;

/**
 * 红包消息: nothing here shows it, so its payload is kept as received and sent on unchanged.
 */
public class RedPacketAttachment extends DefaultCustomAttachment {

    public RedPacketAttachment() {
        type = CustomAttachmentType.RedPacket;
    }
}
