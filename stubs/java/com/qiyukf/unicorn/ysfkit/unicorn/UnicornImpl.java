package com.qiyukf.unicorn.ysfkit.unicorn;

import android.content.Context;

import com.netease.nimlib.SDKCache;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.ysf.YsfService;
import com.qiyukf.unicorn.ysfkit.unicorn.api.YSFOptions;
import com.qiyukf.unicorn.ysfkit.unicorn.cache.PersistentOptions;
import com.qiyukf.unicorn.ysfkit.unicorn.model.StaffManager;
import com.qiyukf.unicorn.ysfkit.unicorn.protocol.attach.YsfNotificationParser;
import com.qiyukf.unicorn.ysfkit.unicorn.util.ToastUtil;

/**
 * Stand-in for the customer-service kit's core: keeps the app context, key and options; at set-up
 * the kit's attachment parser and staff cards are given to the IM SDK, and the options are saved.
 */
public class UnicornImpl {
    private static Context context;
    private static YSFOptions options;

    public static void init(Context ctx, String key, YSFOptions opts) {
        context = ctx.getApplicationContext();
        if (opts == null) {
            PersistentOptions saved = PersistentOptions.read(context);
            opts = saved == null ? new YSFOptions() : saved.getOptions();
        } else {
            PersistentOptions.save(context, key, opts);
        }
        options = opts;
        ToastUtil.init(context);
        NIMClient.getService(YsfService.class).registerAttachmentParser(SessionTypeEnum.Ysf.getValue(),
                YsfNotificationParser.getInstance());
        SDKCache.setYsfUserProvider(new StaffManager());
    }

    public static boolean isInit() {
        return context != null;
    }

    public static YSFOptions getOptions() {
        if (options == null) {
            options = new YSFOptions();
        }
        return options;
    }

    public static Context getContext() {
        return context;
    }
}
