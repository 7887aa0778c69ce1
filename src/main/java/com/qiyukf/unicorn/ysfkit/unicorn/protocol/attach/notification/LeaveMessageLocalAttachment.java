/*
 * Carries command 89757 with a field list kept as a raw JSON array string that this class never
 * parses, plus an int media count; both can be set.
 */
package com.qiyukf.unicorn.ysfkit.unicorn.protocol.attach.notification;

import com.netease.nimlib.ysf.attach.constant.AttachTag;
import com.qiyukf.unicorn.ysfkit.unicorn.protocol.attach.YsfAttachmentBase;
import com.qiyukf.unicorn.ysfkit.unicorn.protocol.attach.constant.CmdId;

@CmdId(89757)
public class LeaveMessageLocalAttachment extends YsfAttachmentBase {

	@AttachTag("jsonArray")
	private String fieldJsonArrayStr;

	@AttachTag("mediaNumber")
	private int mediaNumber;

	public String getFieldJsonArrayStr() {
		return fieldJsonArrayStr;
	}

	public void setFieldJsonArrayStr(String fieldJsonArrayStr) {
		this.fieldJsonArrayStr = fieldJsonArrayStr;
	}

	public int getMediaNumber() {
		return mediaNumber;
	}

	/**
	 * Writes mediaNumber, the same field that getMediaNumber reads.
	 */
	public void setMediaNumbe(int mediaNumbe) {
		this.mediaNumber = mediaNumbe;
	}
}
