/*
 * Resolves chat accounts to display names and avatars for the IM SDK's user-info and notification
 * lookups. getUserInfo checks an in-memory map first, then builds an entry for the current account
 * or reads the staff record from the database, and caches the result. saveStaffInfo writes both
 * the database and the map, so later lookups find the saved entry. The notifier methods ask the
 * provider registered in SDKCache rather than reading this map directly.
 */
package com.qiyukf.unicorn.ysfkit.unicorn.model;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.netease.nimlib.SDKCache;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.uinfo.UserInfoProvider;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;
import com.qiyukf.unicorn.ysfkit.uikit.ImageLoaderKit;
import com.qiyukf.unicorn.ysfkit.uikit.NimUIKit;
import com.qiyukf.unicorn.ysfkit.unicorn.db.UnicornDBHelper;
import com.qiyukf.unicorn.ysfkit.unicorn.log.YsfLog;
import com.qiyukf.unicorn.ysfkit.unicorn.util.ScreenUtils;

import java.util.HashMap;
import java.util.Map;

public class StaffManager implements UserInfoProvider {

    private static final String STAFF_ID_ROBOT = "QIYU_ROBOT";
    private static final String STAFF_ID_GROUP = "STAFF_GROUP";

    /**
     * The appKey suffix gives each app its own robot account id.
     */
    public static String getRobotNimId(String appKey) {
        return STAFF_ID_ROBOT + appKey;
    }

    public static String getGroupNimId(String appKey) {
        return STAFF_ID_GROUP + appKey;
    }

    /**
     * In-memory cache keyed by account; entries persist for this object's lifetime, including
     * empty placeholders.
     */
    private Map<String, UnicornUser> staffs = new HashMap<>();

    @Override
    public UserInfo getUserInfo(String account) {
        UnicornUser staff = staffs.get(account);
        if (staff == null) {
            if (TextUtils.equals(account, NimUIKit.getAccount())) {
                // 自身
                staff = getSelf();
            } else {
                // 其它人(群、客服、机器人)
                staff = getStaff(account);
            }

            // Even a blank placeholder is cached, so the database is not queried again for this
            // account until saveStaffInfo replaces the entry.
            staffs.put(account, staff);
        }

        return staff;
    }

    @Override
    public String getDisplayNameForMessageNotifier(String account, String sessionId, SessionTypeEnum sessionType) {

        // If no provider is registered, or it knows nothing of the account, the raw account string
        // is used as the display name.
        UserInfoProvider ysfUserPorvider = SDKCache.getYsfUserPorvider();
        if (ysfUserPorvider != null) {
            UserInfo userInfo = ysfUserPorvider.getUserInfo(account);
            if (userInfo != null) {
                account = userInfo.getName();
            }
        }
        return account;
    }

    @Override
    public Bitmap getAvatarForMessageNotifier(SessionTypeEnum sessionType, String account) {

        if (SDKCache.getYsfUserPorvider() == null) {
            return null;
        }
        String avatar = null;
        UserInfo userInfo = SDKCache.getYsfUserPorvider().getUserInfo(account);
        if (userInfo != null) {
            avatar = userInfo.getAvatar();
        }
        if (TextUtils.isEmpty(avatar)) {
            return null;
        } else {
            try {
                // This is a pixel size, despite the variable name; at density 2 it is 144.
                int resId = ScreenUtils.dp2px(72);

                Bitmap defaultBitmap =  ImageLoaderKit.loadUnicornHeadSync(avatar);
                if (defaultBitmap == null) {
                    defaultBitmap = ImageLoaderKit.loadBitmapSync(avatar, resId, resId);
                }
                if (defaultBitmap != null) {
                    // Only images far from the target are rescaled; with a target of 144, widths
                    // from 96 to 216 are kept as they are.
                    if (defaultBitmap.getWidth() < (resId * 2 / 3) ||
                            defaultBitmap.getWidth() > (resId * 3 / 2)) {
                        defaultBitmap = Bitmap.createScaledBitmap(defaultBitmap, resId, resId, false);
                    }

                }

                if (defaultBitmap == null){
                    // When neither synchronous load produced a bitmap, an asynchronous load is
                    // started and this call returns null.
                    ImageLoaderKit.loadBitmap(avatar, resId, resId,null);
                }

                return defaultBitmap;
            }catch (Throwable throwable) {
                throwable.printStackTrace();
                YsfLog.i("MN", "user custom image loader exception");
                return null;
            }

        }
    }

    @Override
    public String getDisplayTitleForMessageNotifier(IMMessage message) {
        return null;
    }

    /*
     * 保存staff到DB和内存
     */
    public void saveStaffInfo(String staffNimId, String staffName, String staffAvatar) {
        saveStaffInfo(staffNimId, staffName, staffAvatar, "");
    }
    public void saveStaffInfo(String staffNimId, String staffName, String staffAvatar, String msguuid) {
        // The stored id joins staffNimId and msguuid, so each message uuid can keep its own name
        // and avatar for the same staff member.
        UnicornUser staff = new UnicornUser(staffNimId + msguuid, staffName, staffAvatar);
        UnicornDBHelper.saveStaffInfo(staff);
        // With an empty msguuid both branches use the same key.
        if (TextUtils.isEmpty(msguuid)) {
            staffs.put(staffNimId, staff);
        }else {
            staffs.put(staffNimId + msguuid, staff);
        }
    }

    /*
     * 获取自身信息
     */
    private UnicornUser getSelf() {
        return new UnicornUser(NimUIKit.getAccount(), "", "");
    }

    /*
     * 获取staff信息
     */
    private UnicornUser getStaff(String staffNimId) {
        UnicornUser staff = UnicornDBHelper.queryStaffInfo(staffNimId);
        if (staff == null) {
            // An unknown account gets a placeholder with empty name and avatar, never null.
            staff = new UnicornUser(staffNimId, "", "");
        }
        return staff;
    }
}
