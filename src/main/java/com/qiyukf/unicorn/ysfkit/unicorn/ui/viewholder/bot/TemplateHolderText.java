/*
 * Shows a bot template message as text by reading the label from whichever of three template
 * attachment types the message carries. The label goes through emoticon and tag replacement, then
 * web-link replacement, and is set on the bubble's TextView in place of the shared text holder's
 * own text step.
 */
package com.qiyukf.unicorn.ysfkit.unicorn.ui.viewholder.bot;

import android.text.SpannableString;
import android.widget.TextView;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.qiyukf.unicorn.ysfkit.uikit.session.emoji.MoonUtil;
import com.qiyukf.unicorn.ysfkit.uikit.session.helper.SpanUtil;
import com.qiyukf.unicorn.ysfkit.uikit.session.viewholder.MsgViewHolderText;
import com.qiyukf.unicorn.ysfkit.unicorn.protocol.attach.bot.notification.TextNotifyTemplate;
import com.qiyukf.unicorn.ysfkit.unicorn.protocol.attach.bot.request.MixReplyRequestTemplate;
import com.qiyukf.unicorn.ysfkit.unicorn.protocol.attach.bot.request.TextRequestTemplate;

/**
 * 文本模版消息
 */

public class TemplateHolderText extends MsgViewHolderText {

    @Override
    protected void setText(TextView tv) {
        // Stays empty when the attachment is none of the three template types, so the bubble shows
        // no text.
        String label = "";
        MsgAttachment msgAttachment = message.getAttachment();
        if (msgAttachment instanceof TextNotifyTemplate) {
            label = ((TextNotifyTemplate) msgAttachment).getLabel();
        } else if (msgAttachment instanceof TextRequestTemplate) {
            label = ((TextRequestTemplate) msgAttachment).getLabel();
        } else if (msgAttachment instanceof MixReplyRequestTemplate) {
            label = ((MixReplyRequestTemplate) msgAttachment).getLabel();
        }
        // Emoticon and tag replacement runs first because link replacement takes its spannable
        // result.
        SpannableString spannable = MoonUtil.replaceEmoticonAndATags(context, label, message.getSessionId());
        tv.setText(SpanUtil.replaceWebLinks(context, spannable));
    }
}
