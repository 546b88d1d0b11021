package com.lannofen.dongfnagjian.app;

import android.app.Application;
import android.content.Context;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * The application: keeps itself for the screens that need a context outside an activity, and the
 * WeChat API that the login and pay screens share.
 */
public class TSApplication extends Application {
    private static TSApplication instance;
    private static IWXAPI msgApi;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        msgApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        msgApi.registerApp("YOUR_WECHAT_APP_ID");
    }

    public static TSApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance.getApplicationContext();
    }

    public static IWXAPI getMsgApi() {
        return msgApi;
    }
}
