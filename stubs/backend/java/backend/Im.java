/*
 * Backend stand-in, IM side: what the app's server registers with the IM service. Every account and
 * assistant has a user card with its name and avatar (an assistant's with its kind, userType 3);
 * every group is a team (owner, managers, members, name, icon, announcement, and the server's JSON
 * about it: id and type), pushed again on each change, and a change leaves the team notification the
 * IM server sends into the group's session. The server and the IM SDK stand-in run in one process
 * (tests, the start command), so this writes the IM stand-in's stores directly. Part of Backend.
 */
package backend;

import com.google.gson.JsonObject;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.session.IMMessageImpl;
import com.netease.nimlib.session.MsgDBHelper;
import com.netease.nimlib.team.TeamDBHelper;

import java.util.ArrayList;
import java.util.List;

import static backend.Backend.*;

final class Im {
    private final Backend b;

    Im(Backend b) {
        this.b = b;
    }

    void user(JsonObject u) {
        UserService.saveUserInfo(s(u, "accid"), s(u, "name"), s(u, "headImg"), null);
    }

    /** An assistant's card: its kind, userType 3, in the extension, where the app reads it. */
    void assistant(JsonObject a) {
        UserService.saveUserInfo(s(a, "accid"), s(a, "name"), s(a, "icon"), GSON.toJson(obj("userType", 3)));
    }

    String accid(long userId) {
        return s(b.users.get(userId), "accid");
    }

    List<String> accids(List<Long> userIds) {
        List<String> out = new ArrayList<>();
        for (long id : userIds) out.add(accid(id));
        return out;
    }

    /** The group as the IM server holds it; a dismissed group keeps no members. */
    void team(JsonObject g) {
        String owner = null;
        List<String> members = new ArrayList<>(), managers = new ArrayList<>();
        for (JsonObject m : list(g.getAsJsonArray("members"))) {
            String acc = accid(n(m, "enUserId"));
            if (n(m, "roleLevel") == 0) owner = acc;
            if (n(m, "roleLevel") == 1) managers.add(acc);
            if (!has(g, "dismissed")) members.add(acc);
        }
        TeamDBHelper.saveTeam(s(g, "tid"), s(g, "tname"), s(g, "icon"), s(g, "announcement"), owner, members, managers,
                GSON.toJson(obj("id", n(g, "id"), "type", n(g, "type"))));
    }

    /** The group pushed, then the team notification of the change the user made to it. */
    void changed(JsonObject g, JsonObject by, MsgAttachment change) {
        team(g);
        IMMessageImpl m = new IMMessageImpl();
        m.setSessionId(s(g, "tid"));
        m.setSessionType(SessionTypeEnum.Team);
        m.setMsgType(MsgTypeEnum.notification);
        m.setFromAccount(s(by, "accid"));
        m.setAttachment(change);
        CustomMessageConfig config = new CustomMessageConfig();
        config.enableUnreadCount = false;
        m.setConfig(config);
        MsgDBHelper.receive(m);
    }
}
