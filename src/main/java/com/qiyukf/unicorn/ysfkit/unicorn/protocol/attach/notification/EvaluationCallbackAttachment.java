/*
 * Carries command 55: an int code in body, a session id, a description and a message, each tagged
 * with its key. Body, session id and message can be read, and only the message can be replaced.
 */
package com.qiyukf.unicorn.ysfkit.unicorn.protocol.attach.notification;

import com.netease.nimlib.ysf.attach.constant.AttachTag;
import com.qiyukf.unicorn.ysfkit.unicorn.protocol.attach.YsfAttachmentBase;
import com.qiyukf.unicorn.ysfkit.unicorn.protocol.attach.constant.CmdId;

@CmdId(55)
public class EvaluationCallbackAttachment extends YsfAttachmentBase {

	/**
	 * Four fixed codes, 411 to 414; nothing in this class compares body against them.
	 */
	public static final int EVALUATION_ALREADY = 411;
	public static final int EVALUATION_OVERTIME = 412;
	public static final int EVALUATION_ALLOW = 413;
	public static final int EVALUATION_NOT_ALLOW = 414;

	@AttachTag("body")

	private int body;

	@AttachTag("sessionid")

	private long sessionid;

	@AttachTag("desc")

	private String desc;

	@AttachTag("message")
	private String richMessage;

	public int getBody() {
		return body;
	}

	public long getSessionid() {
		return sessionid;
	}

	public String getRichMessage() {
		return richMessage;
	}

	public void setRichMessage(String richMessage) {
		this.richMessage = richMessage;
	}
}
