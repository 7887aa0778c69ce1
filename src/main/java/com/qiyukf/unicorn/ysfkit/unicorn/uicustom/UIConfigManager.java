/*
 * Keeps the company's UI customization settings in one shared instance. Init starts a background
 * request for them, and the result replaces the stored settings only when it is non-null. Until
 * then, readers fall back to a default object. Views are tinted with the configured dialog colour
 * only when customization is switched on.
 */
package com.qiyukf.unicorn.ysfkit.unicorn.uicustom;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.View;

import com.qiyukf.unicorn.ysfkit.unicorn.log.YsfLog;
import com.qiyukf.unicorn.ysfkit.unicorn.model.CompanySettingResponse;
import com.qiyukf.unicorn.ysfkit.unicorn.protocol.YSFClient;
import com.qiyukf.unicorn.ysfkit.unicorn.util.AsyncExecutor;

/**
 * UI属性配置管理类
 */
public class UIConfigManager {

    public static final String TAG = "UIConfigManager";

    private static UIConfigManager instance;

    private CompanySettingResponse companySettingResponse;

    public static UIConfigManager getInstance() {
        if (instance == null) {
            instance = new UIConfigManager();
        }
        return instance;
    }

    private UIConfigManager() {

    }

    /**
     * 初始化，拉取配置接口
     */
    public void init() {
        YsfLog.i(TAG, "is init...");
        getUIConfigBody();
    }

    public void getUIConfigBody() {
        // The request runs off the calling thread, so right after init the getter still returns
        // the default settings.
        new AsyncExecutor<Void, CompanySettingResponse>("Unicorn-HTTP") {
            @Override
            protected CompanySettingResponse doInBackground(Void... params) {
                return YSFClient.getCompanySetting();
            }

            @Override
            protected void onPostExecute(CompanySettingResponse result) {
                if (result != null) {
                    companySettingResponse = result;
                }
            }
        }.execute();
    }

    public CompanySettingResponse getCompanySettingResponse() {
        // Callers never get null, because a default object is created and kept here until a
        // successful fetch replaces it.
        if (companySettingResponse == null) {
            companySettingResponse = new CompanySettingResponse();
        }
        return companySettingResponse;
    }

    public boolean isOpenUICustom() {
        // Any value other than 1 leaves customization off.
        return getCompanySettingResponse().getOpen() == 1;
    }

    /**
     * 处理Style色卡
     */
    public void processStyleColor(View view){
        // SRC_IN keeps the background's shape and alpha but replaces its colours with the dialog
        // colour, and parseColor throws on a malformed colour string.
        if (isOpenUICustom()&& view.getBackground()!=null) {
            //处理背景颜色
            view.getBackground().setColorFilter(Color.parseColor(UIConfigManager.getInstance().
                    getCompanySettingResponse().getDialogColor()), PorterDuff.Mode.SRC_IN);
        }
    }

}
