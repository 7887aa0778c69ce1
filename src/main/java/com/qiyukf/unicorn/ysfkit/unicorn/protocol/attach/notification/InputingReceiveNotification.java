/*
 * Carries command 59 holding only a long session id, exposed read-only; the type and that id are
 * all an instance conveys.
 */
package com.qiyukf.unicorn.ysfkit.unicorn.protocol.attach.notification;

import com.netease.nimlib.ysf.attach.constant.AttachTag;
import com.qiyukf.unicorn.ysfkit.unicorn.protocol.attach.YsfAttachmentBase;
import com.qiyukf.unicorn.ysfkit.unicorn.protocol.attach.constant.CmdId;

@CmdId(59)
public class InputingReceiveNotification extends YsfAttachmentBase {

	@AttachTag("sessionid")

	private long sessionid;

	public long getSessionid() {
		return sessionid;
	}
}
