package com.qiyukf.unicorn.ysfkit.unicorn.ui.viewholder.bot;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.qiyukf.unicorn.ysfkit.R;
import com.qiyukf.unicorn.ysfkit.uikit.session.viewholder.MsgViewHolderBase;
import com.qiyukf.unicorn.ysfkit.unicorn.UnicornImpl;
import com.qiyukf.unicorn.ysfkit.unicorn.api.OnMessageItemClickListener;
import com.qiyukf.unicorn.ysfkit.unicorn.bot.BotNotifyAttachment;
import com.qiyukf.unicorn.ysfkit.unicorn.bot.BotRequestAttachment;
import com.qiyukf.unicorn.ysfkit.unicorn.bot.BotTemplateBase;
import com.qiyukf.unicorn.ysfkit.unicorn.protocol.attach.bot.request.TextRequestTemplate;
import com.qiyukf.unicorn.ysfkit.unicorn.session.SessionManager;

/**
 * Stand-in for the customer-service kit's row of a bot template: the template is the message's
 * attachment; its buttons act only while the message belongs to the session now open, and a
 * button's answer goes back to the bot as a text request message.
 */
public abstract class TemplateHolderBase extends MsgViewHolderBase {

    protected abstract void bindContent();

    @Override
    protected void bindContentView() {
        if (!shouldAddBg()) {
            contentContainer.setBackground(null);
        }
        bindContent();
    }

    /** Whether the template sits in the chat bubble. */
    protected boolean shouldAddBg() {
        return true;
    }

    /** The service session the template came in (0 when it carries none). */
    protected long getMsgSessionId() {
        if (message.getAttachment() instanceof BotTemplateBase
                && ((BotTemplateBase) message.getAttachment()).getAttachment() instanceof BotNotifyAttachment) {
            return ((BotNotifyAttachment) ((BotTemplateBase) message.getAttachment()).getAttachment()).getSessionId();
        }
        return 0;
    }

    protected boolean isTmpBtnIsClick() {
        return getMsgSessionId() == SessionManager.getInstance().getSessionId(message.getSessionId());
    }

    /** The app's link hook if it set one, else the browser. */
    protected void onClickUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        OnMessageItemClickListener listener = UnicornImpl.getOptions().onMessageItemClickListener;
        if (listener != null) {
            listener.onURLClicked(context, url);
            return;
        }
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            com.qiyukf.unicorn.ysfkit.unicorn.util.ToastUtil.showToast(R.string.ysf_file_open_fail);
        }
    }

    /** Sends the label as the user's words, with the target and params the bot asked for. */
    protected void sendCustomTextMessage(String target, String params, String label) {
        TextRequestTemplate template = new TextRequestTemplate();
        template.setLabel(label);
        BotRequestAttachment attachment = new BotRequestAttachment();
        attachment.setTarget(target);
        attachment.setParams(params);
        attachment.setTemplate(template.getTemplate());
        template.setAttachment(attachment);
        getAdapter().getEventListener().sendMessage(
                MessageBuilder.createCustomMessage(message.getSessionId(), SessionTypeEnum.Ysf, template));
    }

    public void onActionPopup(String target, String params) {
    }

    public void onActionFloat() {
    }
}
