package com.netease.nimlib.sdk.team.model;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the NetEase IM SDK's team notification about members joining or leaving, or the
 * owner handing the team over (the target is the new owner).
 */
public class MemberChangeAttachment implements MsgAttachment {
    public static final int INVITE = 0;
    public static final int KICK = 1;
    public static final int LEAVE = 2;
    public static final int TRANSFER_OWNER = 3;

    private final int kind;
    private final ArrayList<String> targets;

    public MemberChangeAttachment(int kind, List<String> targets) {
        this.kind = kind;
        this.targets = targets == null ? new ArrayList<>() : new ArrayList<>(targets);
    }

    /** {@link #INVITE}, {@link #KICK}, {@link #LEAVE} or {@link #TRANSFER_OWNER}. */
    public int getKind() {
        return kind;
    }

    public ArrayList<String> getTargets() {
        return targets;
    }

    @Override
    public String toJson(boolean send) {
        JSONObject o = new JSONObject();
        try {
            o.put("kind", kind);
            o.put("ids", new JSONArray(targets));
        } catch (JSONException ignored) {
        }
        return o.toString();
    }
}
