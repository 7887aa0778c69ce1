/*
 * Builds a fresh payload map for each outgoing message, holding two string values: the session
 * type and the session id. DemoMixPushMessageHandler reads the same key constants back when the
 * notification is tapped.
 */
package com.galdarix.haibian.nimusage;

import com.netease.nim.uikit.api.model.main.CustomPushContentProvider;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.HashMap;
import java.util.Map;

/**
 * Push settings of sent messages: the text is left to the SDK, the payload names the session so a
 * tap on the notification can open it (see DemoMixPushMessageHandler).
 */
public class DemoPushContentProvider implements CustomPushContentProvider {

    @Override
    public String getPushContent(IMMessage message) {
        return null;
    }

    /**
     * The receiver's session with the sender: the team for team messages, the sender's account
     * for one-to-one messages.
     */
    @Override
    public Map<String, Object> getPushPayload(IMMessage message) {
        if (message == null) {
            return null;
        }
        Map<String, Object> payload = new HashMap<>();
        // Stored as the decimal string of the enum's numeric value, because the tap handler
        // receives the payload as a map of strings.
        payload.put(DemoMixPushMessageHandler.PAYLOAD_SESSION_TYPE, String.valueOf(message.getSessionType().getValue()));
        if (message.getSessionType() == SessionTypeEnum.Team) {
            payload.put(DemoMixPushMessageHandler.PAYLOAD_SESSION_ID, message.getSessionId());
        } else {
            // Any session type other than Team, not only one-to-one, takes the sender's account
            // here.
            payload.put(DemoMixPushMessageHandler.PAYLOAD_SESSION_ID, message.getFromAccount());
        }
        return payload;
    }
}
