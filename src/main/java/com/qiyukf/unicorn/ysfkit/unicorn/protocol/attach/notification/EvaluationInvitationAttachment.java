/*
 * Carries command 50 with a session id, an evaluation count, an auto-popup flag stored as an int,
 * and an invitation message, all exposed read-only through getters.
 */
package com.qiyukf.unicorn.ysfkit.unicorn.protocol.attach.notification;

import com.netease.nimlib.ysf.attach.constant.AttachTag;
import com.qiyukf.unicorn.ysfkit.unicorn.protocol.attach.YsfAttachmentBase;
import com.qiyukf.unicorn.ysfkit.unicorn.protocol.attach.constant.CmdId;

@CmdId(50)
public class EvaluationInvitationAttachment extends YsfAttachmentBase {

	@AttachTag("sessionid")
	private long sessionId;

	@AttachTag("evaluationTimes")
	private int evaluationTimes;

	@AttachTag("evaluation_auto_popup")
	private int evaluationAutoPopup;

	@AttachTag("message")
	private String messageInvite;

	public int getEvaluationTimes() {
		return evaluationTimes;
	}

	public long getSessionId() {
		return sessionId;
	}

	/**
	 * Only the exact value 1 gives true; 0, 2 or any other number gives false.
	 */
	public boolean isEvaluationAutoPopup() {
		return evaluationAutoPopup == 1;
	}

	public String getMessageInvite() {
		return messageInvite;
	}
}
