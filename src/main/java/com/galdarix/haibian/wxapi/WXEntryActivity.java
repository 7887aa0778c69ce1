/*
 * Receives WeChat SDK callbacks. onCreate gives the launching intent to a newly created IWXAPI,
 * which dispatches it to onReq or onResp on this handler. onResp acts only on share-message
 * responses: it turns errCode into the stored code and posts "share_result".
 */
package com.galdarix.haibian.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.galdarix.dcmsdk.util.ShareUtil;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信回调：微信分享结束后打开本页，把结果记入 ShareResultConfig（"0" 成功，"1" 失败或取消）
 * 并发出 "share_result"，由发起分享的网页接口回传。
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IWXAPI api = WXAPIFactory.createWXAPI(this, ShareUtil.INSTANCE.getAPP_ID(), false);
        api.handleIntent(getIntent(), this);
        // The page exists only to take the callback, so it closes as soon as the intent has been
        // handed over and never stays on screen.
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
            // Every errCode other than ERR_OK, including a cancel, maps to "1". The code is stored
            // before the event is posted, so a listener reads the current result.
            ShareResultConfig.setCode(resp.errCode == BaseResp.ErrCode.ERR_OK ? "0" : "1");
            LiveEventBus.get("share_result").post(true);
        }
    }
}
