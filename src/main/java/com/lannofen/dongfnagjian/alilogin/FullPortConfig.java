/*
 * Configures a full-screen, portrait, one-tap phone-number login page on the
 * PhoneNumberAuthHelper, using the helper, activity and context fields inherited from
 * BaseUIConfig. Nothing is applied until configAuthPage runs. It first registers a listener that
 * reacts to the SDK's click codes for built-in controls. It then swaps every previously registered
 * custom view for a single "switch_msg" view that leads to LogincodeActivity. Finally it applies
 * texts, sizes, colors, privacy links, resource names and the orientation in one AuthUIConfig.
 */
package com.lannofen.dongfnagjian.alilogin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;
import android.widget.ImageView;
import android.widget.Toast;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.mobile.auth.gatewayauth.AuthRegisterViewConfig;
import com.mobile.auth.gatewayauth.AuthUIConfig;
import com.mobile.auth.gatewayauth.AuthUIControlClickListener;
import com.mobile.auth.gatewayauth.CustomInterface;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.lannofen.dongfnagjian.activity.LogincodeActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class FullPortConfig extends BaseUIConfig {
    private final String TAG = "全屏竖屏样式";

    public FullPortConfig(Activity activity, PhoneNumberAuthHelper authHelper) {
        super(activity, authHelper);
    }

    public void configAuthPage() {
        this.mAuthHelper.setUIClickListener(new AuthUIControlClickListener() {
            // The SDK passes a click code and a JSON payload. Codes 700000 to 700004 map to
            // indexes 0 to 4, and any other code leaves the index at -1, so no case runs.
            public void onClick(String code, Context context, String jsonString) {
                try {
                    // Parsing happens before either switch, so a malformed payload skips all
                    // handling; a missing key in a later case also ends in the catch without
                    // further effect.
                    JSONObject jsonObject = new JSONObject(jsonString);
                    int index = -1;
                    switch (code) {
                        case "700000":
                            index = 0;
                            break;
                        case "700001":
                            index = 1;
                            break;
                        case "700002":
                            index = 2;
                            break;
                        case "700003":
                            index = 3;
                            break;
                        case "700004":
                            index = 4;
                            break;
                    }

                    switch (index) {
                        case 0:
                            Log.e("全屏竖屏样式", "点击了授权页默认返回按钮");
                            // Quitting the auth page and finishing the host activity together
                            // leave the login flow completely.
                            FullPortConfig.this.mAuthHelper.quitLoginPage();
                            FullPortConfig.this.mActivity.finish();
                            break;
                        case 1:
                            Log.e("全屏竖屏样式", "点击了授权页默认切换其他登录方式");
                            break;
                        case 2:
                            // For code 700002, a payload whose isChecked is false shows a short
                            // toast (duration 0), which is then also passed to VdsAgent.
                            if (!jsonObject.getBoolean("isChecked")) {
                                Toast toast = Toast.makeText(FullPortConfig.this.mContext, "同意服务条款才可以登录", 0);
                                toast.show();
                                VdsAgent.showToast(toast);
                            }
                            break;
                        case 3:
                            Log.e("全屏竖屏样式", "checkbox状态变为" + jsonObject.getBoolean("isChecked"));
                            break;
                        case 4:
                            // Code 700004 carries the clicked agreement's name and url in its
                            // payload.
                            Log.e("全屏竖屏样式", "点击协议，name: " + jsonObject.getString("name") + ", url: " + jsonObject.getString("url"));
                    }
                } catch (JSONException e) {
                }

            }
        });
        // Both registries are cleared before the view is added, so calling configAuthPage again
        // does not stack duplicate custom views.
        this.mAuthHelper.removeAuthRegisterXmlConfig();
        this.mAuthHelper.removeAuthRegisterViewConfig();
        // The base class builds the view from initSwitchView(510). Its click starts
        // LogincodeActivity for result with request code 1002, so the result returns to mActivity,
        // and then closes the auth page.
        this.mAuthHelper.addAuthRegistViewConfig("switch_msg", (new AuthRegisterViewConfig.Builder()).setView(this.initSwitchView(510)).setRootViewId(0).setCustomInterface(new CustomInterface() {
            public void onClick(Context context) {
                Intent intent = new Intent(FullPortConfig.this.mActivity, LogincodeActivity.class);
                FullPortConfig.this.mActivity.startActivityForResult(intent, 1002);
                FullPortConfig.this.mAuthHelper.quitLoginPage();
            }
        }).build());
        int orientation;
        // API level 26 gets orientation 3 and every other level gets 7; the value is passed to
        // setScreenOrientation below.
        if (Build.VERSION.SDK_INT == 26) {
            orientation = 3;
        } else {
            orientation = 7;
        }

        // Image, background and animation settings take resource names such as top_close_icon and
        // login_logo, not ids. The same in/out animation pair is used for both opening and closing
        // the page. The checkbox is hidden, and the two privacy links appear with the given prefix
        // and suffix after the "登录即表明同意" text.
        this.mAuthHelper.setAuthUIConfig((new AuthUIConfig.Builder()).setAppPrivacyOne("《用户协议》", "http://app.example/protocol/index.html?type=0").setAppPrivacyTwo("《隐私协议》", "http://app.example/protocol/index.html?type=1").setAppPrivacyColor(-7829368, Color.parseColor("#002E00")).setSwitchAccHidden(true).setLogBtnToastHidden(false).setLogBtnText("本机号码一键登录").setLogBtnHeight(45).setLogBtnWidth(300).setLogBtnTextSize(16) .setNavReturnImgPath("top_close_icon").setNavReturnImgHeight(15).setNavReturnImgWidth(15).setNavReturnScaleType(ImageView.ScaleType.CENTER_CROP).setLogoHidden(false).setSloganTextSize(12).setSloganTextColor(Color.parseColor("#666666")).setNumberSize(21).setNavColor(Color.parseColor("#ffffff")).setLightColor(true).setWebNavTextSize(20).setAuthPageActIn("in_activity", "out_activity").setAuthPageActOut("in_activity", "out_activity").setVendorPrivacyPrefix("《").setVendorPrivacySuffix("》").setPageBackgroundPath("page_background_color").setPrivacyTextSize(10).setPrivacyBefore("登录即表明同意").setCheckboxHidden(true).setLogoImgPath("login_logo").setLogoWidth(214).setLogoHeight(23).setLogoOffsetY(100).setLogBtnBackgroundPath("background_green_radius20") .setScreenOrientation(orientation).create());
    }
}
