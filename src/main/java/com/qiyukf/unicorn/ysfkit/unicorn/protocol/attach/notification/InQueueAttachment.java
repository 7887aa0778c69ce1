/*
 * Carries command 89758: queue content text, an entrance-changed int and a boolean read under the
 * key status, each with a setter.
 */
package com.qiyukf.unicorn.ysfkit.unicorn.protocol.attach.notification;

import com.netease.nimlib.ysf.attach.constant.AttachTag;
import com.qiyukf.unicorn.ysfkit.unicorn.protocol.attach.YsfAttachmentBase;
import com.qiyukf.unicorn.ysfkit.unicorn.protocol.attach.constant.CmdId;

@CmdId(89758)
public class InQueueAttachment extends YsfAttachmentBase {

	@AttachTag("entranceChanged")
	private int entranceChanged;

	@AttachTag("content")
	private String content;

	@AttachTag("status")
	private boolean isCancel;

	/**
	 * Overrides the base content accessor to return the raw content string; getContentStr returns
	 * the very same field.
	 */
	@Override
	public String getContent() {
		return content;
	}

	public String getContentStr() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public boolean isCancel() {
		return isCancel;
	}

	public void setCancel(boolean cancel) {
		isCancel = cancel;
	}

	public int getEntranceChanged() {
		return entranceChanged;
	}

	public void setEntranceChanged(int entranceChanged) {
		this.entranceChanged = entranceChanged;
	}

	/**
	 * Returns false for every instance, whatever the fields hold.
	 */
	public boolean countToUnread() {
		return false;
	}

}
