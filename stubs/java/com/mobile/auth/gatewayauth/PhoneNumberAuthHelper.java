/**
 * Stand-in for Aliyun's one-click number login (sign-in through the carrier): keeps the page setup;
 * with no SIM here, every token request fails with code 600007 and no login page is shown.
 */
package com.mobile.auth.gatewayauth;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;

public class PhoneNumberAuthHelper {
    private TokenResultListener tokenListener;
    private final Map<String, AuthRegisterViewConfig> registerViews = new LinkedHashMap<>();
    private AuthUIControlClickListener uiClickListener;
    private AuthUIConfig authUIConfig;

    private PhoneNumberAuthHelper(TokenResultListener tokenListener) {
        this.tokenListener = tokenListener;
    }

    /**
     * Each call builds a new helper rather than returning the SDK's shared instance, so a listener
     * set on one helper is not seen by another.
     */
    public static PhoneNumberAuthHelper getInstance(Context context, TokenResultListener listener) {
        return new PhoneNumberAuthHelper(listener);
    }

    /**
     * The timeout is ignored and the failure arrives synchronously, before getLoginToken returns,
     * where the real SDK answers later.
     */
    public void getLoginToken(Context context, int timeout) {
        if (tokenListener != null) {
            tokenListener.onTokenFailed("{\"code\":\"600007\",\"msg\":\"未检测到sim卡\"}");
        }
    }

    public void setAuthListener(TokenResultListener listener) {
        tokenListener = listener;
    }

    public void setUIClickListener(AuthUIControlClickListener listener) {
        uiClickListener = listener;
    }

    public void removeAuthRegisterXmlConfig() {
    }

    public void removeAuthRegisterViewConfig() {
        registerViews.clear();
    }

    public void addAuthRegistViewConfig(String name, AuthRegisterViewConfig config) {
        registerViews.put(name, config);
    }

    public void setAuthUIConfig(AuthUIConfig config) {
        authUIConfig = config;
    }

    public void quitLoginPage() {
    }
}
