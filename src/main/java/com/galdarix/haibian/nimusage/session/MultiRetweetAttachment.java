/*
 * Marks a custom attachment as the MultiRetweet type; everything else comes from
 * DefaultCustomAttachment.
 */
package com.galdarix.haibian.nimusage.session;

/**
 * 合并转发消息: nothing here shows it, so its payload is kept as received and sent on unchanged.
 */
public class MultiRetweetAttachment extends DefaultCustomAttachment {

    public MultiRetweetAttachment() {
        type = CustomAttachmentType.MultiRetweet;
    }
}
