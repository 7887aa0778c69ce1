/*
 * Marks a custom attachment as the Sticker type; everything else comes from
 * DefaultCustomAttachment.
 */
package com.galdarix.haibian.nimusage.session;

/**
 * 贴图消息: nothing here shows it, so its payload is kept as received and sent on unchanged.
 */
public class StickerAttachment extends DefaultCustomAttachment {

    public StickerAttachment() {
        type = CustomAttachmentType.Sticker;
    }
}
