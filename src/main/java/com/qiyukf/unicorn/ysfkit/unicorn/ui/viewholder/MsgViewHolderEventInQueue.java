/*
 * Binds a queue notification. The attachment text is shown as HTML in the title, limited to a
 * 202dp width, and the button offers to cancel queueing. Once the attachment is marked cancelled,
 * the button is disabled and greyed. Otherwise a click marks it cancelled, asks the adapter's
 * click-event listener to quit the queue, and saves the updated message so later binds show the
 * disabled state.
 */
package com.qiyukf.unicorn.ysfkit.unicorn.ui.viewholder;

import android.view.View;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.ysf.YsfService;
import com.qiyukf.unicorn.ysfkit.R;
import com.qiyukf.unicorn.ysfkit.unicorn.protocol.attach.notification.InQueueAttachment;
import com.qiyukf.unicorn.ysfkit.unicorn.util.HtmlEx;
import com.qiyukf.unicorn.ysfkit.unicorn.util.ScreenUtils;

/**
 * 排队中通知
 */
public class MsgViewHolderEventInQueue extends MsgViewHolderEventBase {

    @Override
    protected void bindContentView() {
        super.bindContentView();
        final InQueueAttachment attachment = (InQueueAttachment) message.getAttachment();
        HtmlEx.displayHtmlText(ysfTvMsgEventBaseTitle, attachment.getContentStr(), ScreenUtils.dp2px(202f), message.getSessionId());
        ysfBtnMsgEventBase.setText(attachment.getContentStr());
        if (attachment.isCancel()) {
            ysfBtnMsgEventBase.setEnabled(false);
            ysfBtnMsgEventBase.setTextColor(context.getResources().getColor(R.color.ysf_grey_999999));
            ysfBtnMsgEventBase.setText(context.getString(R.string.ysf_cancel_in_queue));
        } else {
            ysfBtnMsgEventBase.setEnabled(true);
            ysfBtnMsgEventBase.setTextColor(context.getResources().getColor(R.color.ysf_grey_666666));
            ysfBtnMsgEventBase.setText(context.getString(R.string.ysf_cancel_in_queue));
            ysfBtnMsgEventBase.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Nothing happens without an adapter listener, so the attachment is only
                    // marked cancelled when the quit request is actually made. The flag is set
                    // before updateMessage so the stored message carries it.
                    if (getAdapter().getViewHolderClickEventListener() != null) {
                        attachment.setCancel(true);
                        getAdapter().getViewHolderClickEventListener().quitQueueEvent();
                        NIMClient.getService(YsfService.class)
                                .updateMessage(message, true);
                    }
                }
            });
        }
    }
}
