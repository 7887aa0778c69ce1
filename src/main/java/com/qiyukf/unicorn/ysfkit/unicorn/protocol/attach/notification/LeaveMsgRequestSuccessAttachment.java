/*
 * Carries command 87 holding one int, read under the key auditResult and returned by getResult; no
 * setter is declared.
 */
package com.qiyukf.unicorn.ysfkit.unicorn.protocol.attach.notification;

import com.netease.nimlib.ysf.attach.constant.AttachTag;
import com.qiyukf.unicorn.ysfkit.unicorn.protocol.attach.YsfAttachmentBase;
import com.qiyukf.unicorn.ysfkit.unicorn.protocol.attach.constant.CmdId;

@CmdId(87)
public class LeaveMsgRequestSuccessAttachment extends YsfAttachmentBase {

	@AttachTag("auditResult")
	private int result;

	public int getResult() {
		return result;
	}
}
