package com.netease.nim.uikit.business.session.helper;

import android.content.Context;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.Serializable;

/**
 * DCM 消息辅助类
 */
public abstract class DCMMsgHelper implements Serializable {
    /**
     * 重新发送消息
     *
     * @param message     消息实体类
     * @param sessionType 会话类型
     * @param context     上下文
     */
    public abstract void onResend(IMMessage message, SessionTypeEnum sessionType, Context context);
}
