package com.netease.nimlib.ysf;

import android.text.TextUtils;

import com.netease.nimlib.SDKCache;
import com.netease.nimlib.invocation.NotificationCenter;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.session.IMMessageImpl;
import com.netease.nimlib.session.MsgDBHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the NetEase IM SDK's delivery of a customer-service message to this client: stored
 * as received, counted unread unless its attachment says not, and handed to the receive and
 * recent-session observers.
 */
public class YsfMessageReceiver {

    public static void receive(IMMessage message) {
        IMMessageImpl m = (IMMessageImpl) message;
        m.setDirect(MsgDirectionEnum.In);
        m.setStatus(MsgStatusEnum.unread);
        m.setServerId(MsgDBHelper.nextServerId());
        boolean unread = !(m.getAttachment() instanceof com.netease.nimlib.ysf.a.a.a)
                || ((com.netease.nimlib.ysf.a.a.a) m.getAttachment()).countToUnread();
        if (!unread) {
            CustomMessageConfig config = m.getConfig() == null ? new CustomMessageConfig() : m.getConfig();
            config.enableUnreadCount = false;
            m.setConfig(config);
        }
        MsgDBHelper.saveMessage(m);
        MsgDBHelper.updateRecent(m, unread && !TextUtils.equals(m.getFromAccount(), SDKCache.getAccount()));
        List<IMMessage> list = new ArrayList<>();
        list.add(m);
        NotificationCenter.notify(NotificationCenter.RECEIVE_MESSAGE, list);
    }
}
