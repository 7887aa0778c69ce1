/*
 * Reports an analytics event by wrapping the type and properties in an attachment tied to the
 * account's session id, then sending it as a custom notification.
 */
package com.qiyukf.unicorn.ysfkit.unicorn.buriedpoint;

import com.qiyukf.unicorn.ysfkit.unicorn.log.YsfLog;
import com.qiyukf.unicorn.ysfkit.unicorn.protocol.attach.request.BuriedPointAttchament;
import com.qiyukf.unicorn.ysfkit.unicorn.session.SessionHelper;
import com.qiyukf.unicorn.ysfkit.unicorn.session.SessionManager;

import org.json.JSONObject;

public class BuriedPointUtil {

    public static final String AI_BOT_DIRECT_BUTTON_CLICK = "ai_bot_direct_button_click";

    public static void onBuriedPointUtilEvent(String account, String type, JSONObject props) {
        try {
            BuriedPointAttchament attchament = new BuriedPointAttchament();
            attchament.setType(type);
            attchament.setProp(props);
            // The session id is looked up for this account at send time.
            attchament.setSid(SessionManager.getInstance().getSessionId(account));
            SessionHelper.sendCustomNotification(attchament, account, false);
        } catch (Exception e) {
            YsfLog.i("埋点失败，失败原因", e.toString());
        }
    }
}
