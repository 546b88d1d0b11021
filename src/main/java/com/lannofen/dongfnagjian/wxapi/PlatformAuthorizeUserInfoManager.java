/*
 * Starts ShareSDK authorization and user-info requests for a given Platform, with shortcuts for
 * the two WeChat platforms. Each doAuthorize and doUserInfo call does nothing when the platform is
 * null. Otherwise it calls authorize or showUser, and results arrive through the platform's
 * listener. Most overloads first install that listener, either the shared inner one or one the
 * caller passes in. The inner listener reports each outcome with a long toast posted onto the held
 * activity's UI thread, so that activity must still be usable while a request is pending.
 */
package com.lannofen.dongfnagjian.wxapi;

import android.app.Activity;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.mob.MobSDK;

import java.util.HashMap;

public class PlatformAuthorizeUserInfoManager {
    /**
     * Used only for runOnUiThread in the listener callbacks; the toasts themselves are built with
     * MobSDK's context.
     */
    private Activity activity;
    /**
     * One listener is created per manager and reused by every overload that takes no listener
     * argument.
     */
    private MyPlatformActionListener myPlatformActionListener = null;
    public PlatformAuthorizeUserInfoManager(Activity activity) {
        this.activity = activity;
        myPlatformActionListener = new MyPlatformActionListener();
    }

    /**
     * Looks up the WeChat friends platform by name and hands it to the single-argument
     * doAuthorize; a null lookup makes the call a no-op.
     */
    public void WeiXinAuthorize(){
        doAuthorize(ShareSDK.getPlatform(Wechat.NAME));
    }
    public void whatMomentsAuthorize(){
        doAuthorize(ShareSDK.getPlatform(WechatMoments.NAME));
    }
    /**
     * 授权
     * @param platform
     * @return void
     */
    public void doAuthorize(Platform platform) {
        if(platform != null) {//如果已经授权，则移除授权，以便进行多帐号登录
            // The listener is installed before the validity check so that either the account
            // removal or the authorization that follows reports through it.
            platform.setPlatformActionListener(myPlatformActionListener);
            // When authorization is still valid, this call only removes the account and returns;
            // authorize runs only on a later call that finds authorization invalid.
            if(platform.isAuthValid()) {
                platform.removeAccount(true);
                return;
            }
            platform.authorize();
        }
    }

    /**
     * 授权
     * @param platform
     * @param activity
     * @return void
     */
    public void doAuthorize(Platform platform, Activity activity) {
        if(platform != null) {//如果已经授权，则移除授权，以便进行多帐号登录
            platform.setPlatformActionListener(myPlatformActionListener);
            if(platform.isAuthValid()) {
                platform.removeAccount(true);
                return;
            }
            // Unlike the single-argument overload, this one sets ShareSDK's activity before
            // authorizing; the removal branch above returns before reaching it.
            ShareSDK.setActivity(activity);
            platform.authorize();
        }
    }

    /**
     * 授权
     * @param platform
     * @param platformActionListener
     * @return void
     */
    public void doAuthorize(Platform platform,PlatformActionListener platformActionListener) {
        if(platform != null) {//移除已有授权后重新授权，以便进行多帐号登录
            // Here the removal is unconditional and authorize always follows, so one call both
            // clears and re-requests authorization, reporting to the caller's listener.
            platform.setPlatformActionListener(platformActionListener);
            platform.removeAccount(true);
            platform.authorize();
        }
    }

    /**
     * 显示用户信息
     * @param platform
     * @param activity
     * @return void
     */
    public void doUserInfo(Platform platform, Activity activity) {
        if(platform != null) {
            // This overload sets no listener, so the result goes to whichever listener was last
            // set on this platform, for example by an earlier doAuthorize.
            ShareSDK.setActivity(activity);
            platform.showUser(null);
        }
    }


    /**
     * 显示用户信息
     * @param platform
     * @return void
     */
    public void doUserInfo(Platform platform, PlatformActionListener platformActionListener) {
        if(platform != null) {
            platform.setPlatformActionListener(platformActionListener);
            platform.showUser(null);
        }
    }


    /**
     * 显示用户信息
     * @param platform
     * @return void
     */
    public void doUserInfo(Platform platform, String userId) {
        if(platform != null) {
            // No listener or activity is set here; the call relies on whatever was installed
            // earlier on this platform.
            platform.showUser(userId);
        }
    }

    /**
     * 显示用户信息
     * @param platform
     * @return void
     */
    public void doUserInfo(Platform platform, String userId , PlatformActionListener platformActionListener) {
        if(platform != null) {

            platform.setPlatformActionListener(platformActionListener);
            platform.showUser(userId);
        }
    }

    /**
     * 授权回调接口
     */
    class MyPlatformActionListener implements PlatformActionListener {

        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            // The toast work is posted to the activity's UI thread rather than run on the thread
            // that delivered the callback.
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    try {
                        Toast toast = Toast.makeText(MobSDK.getContext(),"Authorize Complete",Toast.LENGTH_LONG);
                        toast.show();
                        VdsAgent.showToast(toast);
                    }catch(Exception e) {
                        e.printStackTrace();
                        Toast toast = Toast.makeText(MobSDK.getContext(),"Authorize Complete",Toast.LENGTH_LONG);
                        toast.show();
                        VdsAgent.showToast(toast);

                    }
                    // Only a platform named ShortMessage with a non-null result map gets a second
                    // toast listing the map's contents; the map is read when run executes, not
                    // when onComplete is called.
                    if(platform.getName().equals("ShortMessage") && hashMap != null ){
                        Toast toast = Toast.makeText(MobSDK.getContext(),"ShoreMessage Login Info:" + hashMap.toString(),Toast.LENGTH_LONG);
                        toast.show();
                        VdsAgent.showToast(toast);
                    }
                }
            });

        }

        @Override
        public void onError(Platform platform, int i, Throwable throwable) {
            // The stack trace is printed on the callback's own thread, before the failure toast is
            // queued for the UI thread.
            throwable.printStackTrace();
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    try {
                        Toast toast = Toast.makeText(MobSDK.getContext(),"Authorize Failure",Toast.LENGTH_LONG);
                        toast.show();
                        VdsAgent.showToast(toast);
                    }catch(Exception e) {
                        e.printStackTrace();
                        Toast toast = Toast.makeText(MobSDK.getContext(),"Authorize Failure",Toast.LENGTH_LONG);
                        toast.show();
                        VdsAgent.showToast(toast);
                    }
                }
            });
        }
        @Override
        public void onCancel(Platform platform, int i) {
            // Like onComplete and onError, this toast is posted to the activity's UI thread.
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    try {
                        Toast toast = Toast.makeText(MobSDK.getContext(),"Cancel Authorize",Toast.LENGTH_LONG);
                        toast.show();
                        VdsAgent.showToast(toast);
                    }catch(Exception e) {
                        e.printStackTrace();
                        Toast toast = Toast.makeText(MobSDK.getContext(),"Cancel Authorize",Toast.LENGTH_LONG);
                        toast.show();
                        VdsAgent.showToast(toast);
                    }
                }
            });
        }
    }

}
