/*
 * Carries command 28 with a session id, a msgidClient string, an int timestamp, an int result code
 * and two texts under message and withdrawalmsg; every field has a plain getter and setter that do
 * no checking.
 */
package com.qiyukf.unicorn.ysfkit.unicorn.protocol.attach.notification;

import com.netease.nimlib.ysf.attach.constant.AttachTag;
import com.qiyukf.unicorn.ysfkit.unicorn.protocol.attach.YsfAttachmentBase;
import com.qiyukf.unicorn.ysfkit.unicorn.protocol.attach.constant.CmdId;

@CmdId(28)
public class NotifyMsgWithdrawalAttachment extends YsfAttachmentBase {

    /**
     * The session id is a String here, unlike the long session ids in the evaluation and input
     * notifications, so code comparing ids across these types must convert one side.
     */
    @AttachTag("sessionid")
    private String sessionid;
    @AttachTag("msgidClient")
    private String msgidClient;
    /**
     * Held as a 32-bit int, so any value above 2147483647 cannot be stored in this field.
     */
    @AttachTag("timestamp")
    private int timestamp;
    @AttachTag("result")
    private int result;
    @AttachTag("message")
    private String message;
    @AttachTag("withdrawalmsg")
    private String withdrawalMsg;

    public String getWithdrawalMsg() {
        return withdrawalMsg;
    }

    public String getSessionid() {
        return sessionid;
    }

    public void setSessionid(String sessionid) {
        this.sessionid = sessionid;
    }

    public String getMsgidClient() {
        return msgidClient;
    }

    public void setMsgidClient(String msgidClient) {
        this.msgidClient = msgidClient;
    }

    public int getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(int timestamp) {
        this.timestamp = timestamp;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setWithdrawalMsg(String withdrawalMsg) {
        this.withdrawalMsg = withdrawalMsg;
    }
}
