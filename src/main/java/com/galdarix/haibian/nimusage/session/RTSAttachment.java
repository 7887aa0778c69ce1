/*
 * Marks a custom attachment as the RTS type; everything else comes from DefaultCustomAttachment.
 */
package com.galdarix.haibian.nimusage.session;

/**
 * 白板消息: nothing here shows it, so its payload is kept as received and sent on unchanged.
 */
public class RTSAttachment extends DefaultCustomAttachment {

    public RTSAttachment() {
        type = CustomAttachmentType.RTS;
    }
}
