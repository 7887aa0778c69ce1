/*
 * Marks command 108; it declares no fields or methods of its own, so only its type carries
 * meaning.
 */
package com.qiyukf.unicorn.ysfkit.unicorn.protocol.attach.notification;

import com.qiyukf.unicorn.ysfkit.unicorn.protocol.attach.YsfAttachmentBase;
import com.qiyukf.unicorn.ysfkit.unicorn.protocol.attach.constant.CmdId;

@CmdId(108)
public class EvaluatorOpenAttachment extends YsfAttachmentBase {

}
