package com.qiyukf.unicorn.ysfkit.uikit.session.module.list;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.ysf.YsfService;
import com.qiyukf.unicorn.ysfkit.uikit.session.helper.SendImageHelper;

/**
 * Stand-in for the customer-service kit's message list adapter, as its rows see it: what the chat
 * screen does for them. Without a screen's listener, rows may send and their messages go out
 * through the SDK.
 */
public class MsgAdapter {
    private ViewHolderEventListener eventListener = new ViewHolderEventListener() {
        @Override
        public boolean isAllowSendMessage() {
            return true;
        }

        @Override
        public void shouldCollapseInputPanel() {
        }

        @Override
        public void sendMessage(IMMessage message) {
            NIMClient.getService(YsfService.class).sendMessage(message, false);
        }

        @Override
        public void onPickImage(SendImageHelper.Callback callback) {
        }
    };
    private ViewHolderClickEventListener clickEventListener;

    public ViewHolderEventListener getEventListener() {
        return eventListener;
    }

    public void setEventListener(ViewHolderEventListener eventListener) {
        this.eventListener = eventListener;
    }

    public ViewHolderClickEventListener getViewHolderClickEventListener() {
        return clickEventListener;
    }

    public void setViewHolderClickEventListener(ViewHolderClickEventListener listener) {
        this.clickEventListener = listener;
    }

    public interface ViewHolderEventListener {
        boolean isAllowSendMessage();

        void shouldCollapseInputPanel();

        void sendMessage(IMMessage message);

        void onPickImage(SendImageHelper.Callback callback);
    }

    public interface ViewHolderClickEventListener {
        void quitQueueEvent();
    }
}
