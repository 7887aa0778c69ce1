package com.qiyukf.unicorn.ysfkit.unicorn.db;

import android.content.Context;
import android.content.SharedPreferences;

import com.netease.nimlib.util.JSONHelper;
import com.qiyukf.unicorn.ysfkit.unicorn.UnicornImpl;
import com.qiyukf.unicorn.ysfkit.unicorn.cache.PreferencesUtil;
import com.qiyukf.unicorn.ysfkit.unicorn.model.UnicornUser;

import org.json.JSONObject;

/** Stand-in for the customer-service kit's local store of staff cards (name and avatar by account). */
public class UnicornDBHelper {

    private static SharedPreferences sp() {
        return UnicornImpl.getContext().getSharedPreferences("UnicornStaff", Context.MODE_PRIVATE);
    }

    public static void saveStaffInfo(UnicornUser user) {
        JSONObject json = new JSONObject();
        JSONHelper.put(json, "name", user.getName());
        JSONHelper.put(json, "avatar", user.getAvatar());
        PreferencesUtil.saveString(sp(), user.getAccount(), json.toString());
    }

    public static UnicornUser queryStaffInfo(String account) {
        JSONObject json = JSONHelper.parse(sp().getString(account, null));
        return json == null ? null : new UnicornUser(account, JSONHelper.getString(json, "name"), JSONHelper.getString(json, "avatar"));
    }
}
