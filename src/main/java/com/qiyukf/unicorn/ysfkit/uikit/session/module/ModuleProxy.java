/*
 * Callback contract that the input panel uses to reach its host: it asks whether sending is
 * allowed, sends or stores messages locally, collapses the panel, and queries long-click support.
 */
package com.qiyukf.unicorn.ysfkit.uikit.session.module;

import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * 输入面板回调接口
 */
public interface ModuleProxy {

    /**
     * 是否允许发消息，满足一定条件后，可以禁止发送消息
     *
     * @return true允许发送，false不允许
     */
    boolean isAllowSendMessage(boolean canSendMessage);

    /**
     * 发送消息。
     *
     * @param message 消息数据
     */
    boolean sendMessage(IMMessage message, boolean isOpenSession);

    /**
     * 界面要求收起输入面板
     */
    void shouldCollapseInputPanel();

    boolean isLongClickEnabled();

    void saveMessageToLocal(IMMessage message, boolean notify, boolean withSender);
}
