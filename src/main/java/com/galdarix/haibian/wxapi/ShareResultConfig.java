/*
 * Process-wide static state that links the screen starting a share with the callback that ends it.
 * WXEntryActivity stores the code and then posts "share_result", so a listener for that event sees
 * the new value. All fields are static, which means a second share overwrites the first unless
 * reset() runs between them.
 */
package com.galdarix.haibian.wxapi;

/**
 * 分享结果：一次分享的渠道和结果，分享完成后随 "share_result" 事件交给发起分享的网页。
 * androidInterface 记下发起分享的网页接口，只有它会回传结果；timeStamp 是网页调用时带的时间戳。
 * channel: 0 海尔人，1 微信，2 朋友圈，3 浏览器打开；code: "0" 成功，"1" 失败。
 */
public class ShareResultConfig {
    public static String androidInterface;
    public static String timeStamp = "";
    public static int channel = 0;
    public static String code = "";

    public static void setChannel(int channel) {
        ShareResultConfig.channel = channel;
    }

    public static void setCode(String code) {
        ShareResultConfig.code = code;
    }

    /**
     * 不是网页发起的分享：清掉上一次网页分享留下的接口和结果，结果不再回传。
     */
    public static void reset() {
        androidInterface = null;
        timeStamp = "";
        channel = 0;
        code = "";
    }
}
