/*
 * Marks a custom attachment as the Guess type; everything else comes from DefaultCustomAttachment.
 */
package com.galdarix.haibian.nimusage.session;

/**
 * 猜拳消息: nothing here shows it, so its payload is kept as received and sent on unchanged.
 */
public class GuessAttachment extends DefaultCustomAttachment {

    public GuessAttachment() {
        type = CustomAttachmentType.Guess;
    }
}
